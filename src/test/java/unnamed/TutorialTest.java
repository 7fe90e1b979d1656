/*
 * Plays the tutorial from the main menu to its end and checks that a win moves on to mission one.
 * Messages appear in state 16 and are dismissed before flying resumes. The turning lesson is
 * passed by holding RIGHT in short bursts until texts[85] shows. The tutorial enemy then leaves
 * state 5 and is attacked until state 24.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;

public class TutorialTest {
    @Test
    public void pagesTeachThenTheEnemyIsShotDownAndMissionOneFollows() throws Exception {
        GameCanvas game = toMainMenu(RIGHT_SOFT);
        String[] texts = game.gameData.texts;
        press(FIRE, FIRE, RIGHT_SOFT);
        assertEquals(10, game.state);
        press(FIRE);
        waitState(15, 5000);
        assertEquals(0, game.level);
        dismiss();
        press(FIRE);
        assertEquals(17, game.state);
        waitState(16, 8000);
        assertEquals(texts[57], game.message);
        dismiss();
        dismiss();
        assertEquals(texts[59], game.message);
        dismiss();
        assertEquals(22, game.state);
        // Holding LEFT for 200 ms is enough to move the game from state 22 to 23.
        hold(LEFT, 200);
        assertEquals(23, game.state);
        waitState(16, 4000);
        assertEquals(texts[60], game.message);
        while (!texts[85].equals(game.message)) {
            if (game.state == 16) {
                dismiss();
            } else {
                hold(RIGHT, 100);
                waitState(16, 4000);
            }
        }
        assertEquals(5, game.enemies[0].state);
        dismiss();
        assertEquals(0, game.enemies[0].state);
        assertEquals(22, game.state);
        attack(game.enemies[0], () -> game.state == 24, 60000);
        assertTrue(game.missionSuccess);
        assertEquals(texts[125], game.message);
        dismiss();
        waitState(9, 5000);
        press(FIRE);
        waitState(4, 5000);
        // Level is 1 here, after the tutorial ran at level 0.
        assertEquals(1, game.level);
    }
}
