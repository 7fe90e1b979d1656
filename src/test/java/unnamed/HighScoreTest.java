/*
 * Plays mission 1 to a failure that still scores, enters a name into the high-score table and
 * checks that the name and score survive a restart from the record store.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;

public class HighScoreTest {
    @Test
    public void aFailedCampaignAboveTheTableAsksForANameThatIsKept() throws Exception {
        final GameCanvas game = flyMissionOne();
        attack(game.enemies[0], () -> game.enemies[0].state == 3 || game.state != 1, 60000);
        waitState(1, 3000);
        // Moving the deadline to now makes the time limit run out.
        game.missionDeadline = System.currentTimeMillis();
        waitState(24, 1000);
        dismiss();
        dismiss();
        waitState(9, 5000);
        assertTrue(game.totalScore > 0);
        int total = game.totalScore;
        press(FIRE);
        waitState(30, 5000);
        // Each letter starts at A: up gives B, right moves to the next letter, down wraps A to Z,
        // and three ups turn A into D.
        press(UP, RIGHT, DOWN, RIGHT, UP, UP, UP);
        assertEquals("BZD", game.highScoreScreen.getName());
        press(FIRE);
        assertEquals(31, game.state);
        assertArrayEquals(new String[] { "BZD", String.valueOf(total), null }, new String[] { game.highScores[0][0], game.highScores[0][1], null });
        assertEquals("---", game.highScores[1][0]);

        GameCanvas restarted = toMainMenu(RIGHT_SOFT);
        assertEquals("BZD", restarted.highScores[0][0]);
        assertEquals(String.valueOf(total), restarted.highScores[0][1]);
    }
}
