/*
 * Checks that the low-fuel and damage warnings stop the flight as a message (state 16) and that
 * fire resumes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;

public class FlightMessagesTest {
    @Test
    public void warningsStopPlayAndFireResumesWithTheClocksCorrected() throws Exception {
        GameCanvas game = flyMissionOne();
        String[] texts = game.gameData.texts;
        long paused = game.pausedTotal;
        game.fuel = 5;
        waitState(16, 1000);
        assertEquals(texts[130], game.message);
        long deadline = game.missionDeadline;
        int x = game.player.x;
        int y = game.player.y;
        // The plane stays still while the message is up; after fire the mission deadline and
        // pausedTotal have both moved on by at least the time it stood.
        Thread.sleep(1500);
        assertEquals(x, game.player.x);
        assertEquals(y, game.player.y);
        press(FIRE);
        assertEquals(1, game.state);
        assertTrue(game.missionDeadline - deadline >= 1500);
        assertTrue(game.pausedTotal - paused >= 1500);

        // Health 3 raises the damage warning, text 129.
        game.player.health = 3;
        waitState(16, 1000);
        assertEquals(texts[129], game.message);
        dismiss();
        assertEquals(1, game.state);
    }
}
