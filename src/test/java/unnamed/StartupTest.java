/*
 * Starts the MIDlet from scratch and walks the first pages: state 102, then a left soft key that
 * turns on both effects and music, then state 5, then the six-item main menu in state 2.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;

public class StartupTest {
    @Test
    public void startUpPagesAskForSoundThenSplashThenMainMenu() throws Exception {
        GameCanvas game = start();
        assertEquals(102, game.state);
        waitFor(2, 10000);
        press(LEFT_SOFT);
        assertTrue(game.sfxEnabled && game.musicEnabled);
        waitState(5, 5000);
        waitState(2, 60000);
        String[] t = game.gameData.texts;
        assertArrayEquals(new String[] { t[0], t[2], t[8], t[7], t[9], t[10] }, game.gameData.menuItems);
        press(DOWN);
        assertEquals(1, game.menuIndex);
        // The menu wraps: two UPs from index 1 go past 0 to 5, and DOWN from 5 returns to 0.
        press(UP, UP);
        assertEquals(5, game.menuIndex);
        press(DOWN);
        assertEquals(0, game.menuIndex);
    }
}
