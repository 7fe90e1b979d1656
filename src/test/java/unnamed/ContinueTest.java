/*
 * Checks that a mission quit to the menu reopens through the continue item, and that the campaign
 * item, with a save present, passes two prompts (states 36 and 34) before starting mission 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameHost.*;

import org.junit.Test;

public class ContinueTest {
    @Test
    public void continueOpensTheSavedMissionAndTheCampaignItemOffersARestart() throws Exception {
        GameCanvas game = flyMission(3);
        quitToMainMenu();
        // Item 1 now shows the continue text.
        assertEquals(game.gameData.texts[1], game.gameData.menuItems[1]);
        press(DOWN, FIRE);
        waitState(4, 3000);
        assertEquals(3, game.level);
        assertEquals(0, game.gameMode);
        press(FIRE);
        waitState(6, 3000);
        assertEquals(game.gameData.texts[49], game.gameData.introText1);

        game = toMainMenu(RIGHT_SOFT);
        press(FIRE, FIRE);
        assertEquals(36, game.state);
        press(LEFT_SOFT);
        assertEquals(34, game.state);
        press(LEFT_SOFT);
        waitState(4, 3000);
        assertEquals(1, game.level);
    }
}
