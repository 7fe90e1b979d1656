/*
 * Opens each screen of the main menu from one shared game with sound declined and checks that it
 * returns. Because the game is shared, the @Before check requires every test to leave it on the
 * main menu with the first item selected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The screens the main menu opens; each test starts and ends on the main menu. */
public class MainMenuTest {
    static GameCanvas game;
    static String[] texts;

    @BeforeClass
    public static void startWithoutSound() throws Exception {
        game = toMainMenu(RIGHT_SOFT);
        texts = game.gameData.texts;
    }

    @Before
    public void onMainMenu() {
        assertEquals(2, game.state);
        assertEquals(0, game.menuIndex);
    }

    /**
     * Moves down from the first item to the given index, then opens it: 1 options, 2 high scores,
     * 3 help, 4 credits.
     */
    private static void open(int item) throws InterruptedException {
        for (int i = 0; i < item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    @Test
    public void optionsToggleEachSettingAndReturn() throws Exception {
        // Sound was declined at start-up, so both switches begin off; each fire flips a setting
        // and swaps its item's text.
        assertFalse(game.sfxEnabled || game.musicEnabled);
        open(1);
        assertEquals(18, game.state);
        String[] items = game.gameData.menuItems;
        assertEquals(texts[4], items[0]);
        assertEquals(texts[17], items[1]);
        press(FIRE);
        assertTrue(game.sfxEnabled);
        assertEquals(texts[3], items[0]);
        press(DOWN, FIRE);
        assertTrue(game.musicEnabled);
        assertEquals(texts[16], items[1]);
        press(DOWN, FIRE);
        assertFalse(game.vibrationOn);
        assertEquals(texts[6], items[2]);
        press(FIRE);
        assertTrue(game.vibrationOn);
        assertEquals(texts[5], items[2]);
        press(DOWN, FIRE);
        assertEquals(2, game.state);
    }

    @Test
    public void helpScrollsWithUpAndDownAndReturns() throws Exception {
        open(3);
        assertEquals(19, game.state);
        // Holding down for 400 ms must scroll; a shorter hold up must bring the offset back below
        // that, and leaving resets it to 0.
        hold(DOWN, 400);
        int scrolled = game.menuScroll;
        assertTrue(scrolled > 0);
        hold(UP, 120);
        assertTrue(game.menuScroll < scrolled);
        press(RIGHT_SOFT);
        assertEquals(2, game.state);
        assertEquals(0, game.menuScroll);
    }

    @Test
    public void textWrapsAtTheLastSpaceThatFits() {
        BitmapFont font = game.gameData.font;
        short[][] lines = font.wrapLines("one two three".toCharArray(), font.textWidth("one two".toCharArray()) * 3 / 2);
        assertEquals(6, lines[0][1]);
        assertEquals(8, lines[1][0]);
    }

    @Test
    public void creditsOpenAndReturn() throws Exception {
        open(4);
        assertEquals(32, game.state);
        press(RIGHT_SOFT);
        assertEquals(2, game.state);
    }

    @Test
    public void highScoreTableOpensAndReturns() throws Exception {
        open(2);
        assertEquals(31, game.state);
        assertEquals(6, game.highScores.length);
        press(RIGHT_SOFT);
        assertEquals(2, game.state);
    }
}
