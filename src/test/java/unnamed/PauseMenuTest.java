/*
 * Pauses and resumes the MIDlet through MicroEmulator's bridge during mission one, then works the
 * pause menu that follows. hide leaves the canvas on the pause menu in state 28. Each test then
 * picks items with arrow keys and FIRE, relying on the menu index staying where the last press
 * left it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The host pauses the MIDlet during flight and restores it: the paused page, then the pause menu. */
public class PauseMenuTest {
    private static void hide(GameCanvas game) throws Exception {
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertEquals(28, game.state);
        // The 300 ms wait before FIRE also adds to the paused time checked in the first test.
        Thread.sleep(300);
        press(FIRE);
    }

    @Test
    public void resumeTogglesHelpAndRestart() throws Exception {
        GameCanvas game = flyMissionOne();
        String[] texts = game.gameData.texts;
        long deadline = game.missionDeadline;
        hide(game);
        assertEquals(28, game.state);
        assertEquals(texts[1], game.gameData.menuItems[0]);
        Thread.sleep(500);
        press(FIRE);
        assertEquals(1, game.state);
        // About 800 ms passed while paused (300 in hide plus 500 here), and the deadline must have
        // moved by at least that much.
        assertTrue(game.missionDeadline - deadline >= 800);

        hide(game);
        String[] items = game.gameData.menuItems;
        press(DOWN, DOWN, FIRE);
        assertEquals(texts[3], items[2]);
        press(DOWN, FIRE);
        assertEquals(texts[16], items[3]);
        press(DOWN, FIRE);
        assertEquals(texts[6], items[4]);
        press(DOWN, FIRE);
        assertEquals(29, game.state);
        press(RIGHT_SOFT);
        assertEquals(28, game.state);
        // After the toggles the cursor rests on the sixth entry. Four UPs bring it to the second
        // entry, whose FIRE leads to state 6 with level still 1.
        press(UP, UP, UP, UP, FIRE);
        waitState(6, 5000);
        assertEquals(1, game.level);
    }

    @Test
    public void quitAsksThenSavesAndReturnsToTheMainMenu() throws Exception {
        GameCanvas game = flyMissionOne();
        hide(game);
        // UP from the first item reaches the entry that opens state 99. RIGHT_SOFT cancels it and
        // the cursor stays there, so FIRE opens it again.
        press(UP, FIRE);
        assertEquals(99, game.state);
        press(RIGHT_SOFT);
        assertEquals(28, game.state);
        press(FIRE);
        assertEquals(99, game.state);
        press(LEFT_SOFT);
        waitState(2, 5000);
        assertEquals("1", game.saveInfo[0]);
        assertEquals(game.gameData.texts[1], game.gameData.menuItems[1]);
    }
}
