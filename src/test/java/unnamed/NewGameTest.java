/*
 * Starts a new game from the main menu and follows both answers to the tutorial question. Yes
 * leads to mission one's typed title and its briefing menu, and no leads to the scrolling tutorial
 * intro. The setup leaves the canvas in state 34, and each test presses one soft key from there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Before;
import org.junit.Test;

/** New game on a fresh record store: the campaign item asks whether to skip the tutorial. */
public class NewGameTest {
    GameCanvas game;
    String[] texts;

    @Before
    public void toTheQuestion() throws Exception {
        game = toMainMenu(RIGHT_SOFT);
        texts = game.gameData.texts;
        press(FIRE);
        assertEquals(3, game.state);
        press(FIRE);
        assertEquals(34, game.state);
    }

    @Test
    public void yesTypesMissionOneTitleThenItsBriefing() throws Exception {
        press(LEFT_SOFT);
        assertEquals(4, game.state);
        assertEquals(1, game.level);
        waitText(texts[147]);
        press(FIRE);
        assertEquals(6, game.state);
        assertEquals(0, game.menuState);
        press(FIRE);
        assertTrue(game.gameData.textFinished);
        press(FIRE);
        assertEquals(2, game.menuState);
        // The array is read once but changed in place, so the later asserts on items[1] see the
        // toggled text without reading it again.
        String[] items = game.gameData.menuItems;
        assertEquals(texts[24], items[0]);
        assertEquals(texts[4], items[1]);
        assertEquals(texts[7], items[4]);
        // DOWN then FIRE toggles the second item from texts[4] to texts[3]. Three more DOWNs reach
        // the fifth item, which opens state 25.
        press(DOWN, FIRE);
        assertEquals(texts[3], items[1]);
        press(DOWN, DOWN, DOWN, FIRE);
        assertEquals(25, game.state);
        press(RIGHT_SOFT);
        assertEquals(6, game.state);
    }

    @Test
    public void noScrollsTheTutorialIntro() throws Exception {
        press(RIGHT_SOFT);
        assertEquals(10, game.state);
        assertEquals(0, game.level);
        int y = game.gameData.textY;
        Thread.sleep(300);
        // A smaller textY after 300 ms shows the intro text moving up the screen.
        assertTrue(game.gameData.textY < y);
    }

    private void waitText(String text) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, then asserts so that a timeout fails
        // showing both texts.
        for (int i = 0; i < 100 && !text.equals(game.gameData.visibleText1); i++) {
            Thread.sleep(50);
        }
        assertEquals(text, game.gameData.visibleText1);
    }
}
