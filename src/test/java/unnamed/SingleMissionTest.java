/*
 * Flies mission two, quits, and starts single missions from the level-select screen in state 7. A
 * mission started there runs with gameMode 1 and returns to level select when it ends. A digit
 * code typed on the main menu sets godMode, which lets a locked mission open and keeps heat at 0
 * while firing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameHost.*;

import org.junit.Test;

public class SingleMissionTest {
    @Test
    public void anUnlockedMissionIsFlownAndReturnsToTheLevelSelect() throws Exception {
        GameCanvas game = flyMission(2);
        quitToMainMenu();
        press(FIRE, FIRE);
        assertEquals(36, game.state);
        press(RIGHT_SOFT);
        press(FIRE, DOWN, FIRE);
        assertEquals(7, game.state);
        assertEquals(0, game.menuIndex);
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertEquals(9, game.menuIndex);
        // FIRE on the locked tenth mission leaves the screen in state 7.
        assertEquals(true, game.missionLocked[9]);
        press(FIRE);
        assertEquals(7, game.state);
        press(LEFT, LEFT, LEFT, LEFT, LEFT, FIRE);
        waitState(4, 3000);
        assertEquals(1, game.level);
        assertEquals(1, game.gameMode);
        fromTitleIntoFlight();
        game.missionDeadline = System.currentTimeMillis();
        waitState(24, 1000);
        dismiss();
        dismiss();
        waitState(9, 5000);
        press(FIRE);
        // Ending by time limit leads back to state 7, where the campaign in mission one moves on
        // to state 4.
        waitState(7, 5000);
    }

    @Test
    public void theGodModeCodeOpensALockedMissionAndKeepsTheGunsCool() throws Exception {
        GameCanvas game = flyMission(2);
        quitToMainMenu();
        press('1', '3', '1', '7', '9', '7', '7', '9', '7');
        assertEquals(true, game.godMode);
        press(FIRE, FIRE, RIGHT_SOFT, FIRE, DOWN, FIRE);
        assertEquals(7, game.state);
        press(RIGHT, RIGHT, FIRE);
        waitState(4, 3000);
        assertEquals(3, game.level);
        fromTitleIntoFlight();
        hold(FIRE, 2000);
        assertEquals(0, game.heat);
    }
}
