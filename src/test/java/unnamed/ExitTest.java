/*
 * Checks the exit question: up from the first menu item reaches exit, the right soft key returns
 * to the menu (state 2) and the left soft key ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;

public class ExitTest {
    @Test
    public void noReturnsToTheMenuAndYesEndsTheMidlet() throws Exception {
        GameCanvas game = toMainMenu(RIGHT_SOFT);
        press(UP, FIRE);
        assertEquals(21, game.state);
        press(RIGHT_SOFT);
        assertEquals(2, game.state);
        press(UP, FIRE);
        assertTrue(midlet.running);
        press(LEFT_SOFT);
        assertFalse(midlet.running);
    }
}
