/*
 * Drives mission one through the game host and checks five outcomes: a win by shooting down every
 * enemy, a single burst hitting a plane close ahead, a red pointer drawn at the screen edge for a
 * plane off screen, how closely spaced hits count on an enemy and on the player, and failure once
 * the time limit passes. Each test starts from flyMissionOne. It then reads or sets canvas fields
 * directly, so its checks depend on the game loop updating those fields between key presses and
 * sleeps.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MissionOneTest {
    @Test
    public void fourEnemiesShotDownWinTheMissionAndItsScoreIsSaved() throws Exception {
        final GameCanvas game = flyMissionOne();
        String[] texts = game.gameData.texts;
        // Only the first enemy starts in state 0, the state the loop below attacks; the others are
        // picked up as they change to 0.
        assertEquals(0, game.enemies[0].state);
        assertEquals(5, game.enemies[1].state);
        // Four minutes is the overall cap, and the loop ends earlier once state 24 is reached.
        long end = System.currentTimeMillis() + 240000;
        while (game.state != 24 && System.currentTimeMillis() < end) {
            if (game.state == 16) {
                dismiss();
                continue;
            }
            for (final Aircraft enemy : game.enemies) {
                if (enemy.state == 0) {
                    // Each attack stops when this enemy leaves state 0 or the game leaves state 1.
                    // A pop-up in state 16 is then dismissed on the next pass instead of being
                    // flown through.
                    attack(enemy, () -> enemy.state != 0 || game.state != 1, 30000);
                }
            }
            Thread.sleep(100);
        }
        assertTrue(game.missionSuccess);
        assertEquals(400, game.killScore);
        assertEquals(texts[125], game.message);
        dismiss();
        assertEquals(27, game.state);
        // The mission score must exceed the kill score of 400 by more than 150. The same value is
        // stored as text in the first level-score slot.
        assertTrue(game.missionScore > 400 + 150);
        assertEquals(String.valueOf(game.missionScore), game.levelScores[0]);
        assertFalse(game.missionLocked[0]);
        dismiss();
        waitState(9, 5000);
        press(FIRE);
        waitState(4, 5000);
        assertEquals(2, game.level);

        // A fresh canvas reads the scores back from storage, so the first slot now holds the
        // running total rather than the mission score.
        GameCanvas restarted = toMainMenu(RIGHT_SOFT);
        assertEquals(String.valueOf(game.totalScore), restarted.levelScores[0]);
        press(FIRE);
        assertArrayEquals(new String[] { texts[11], texts[12], texts[30] }, restarted.gameData.menuItems);
    }

    @Test
    public void aShotHitsAPlaneCloseAhead() throws Exception {
        GameCanvas game = flyMissionOne();
        Aircraft enemy = game.enemies[0];
        game.player.heading = 90;
        enemy.heading = 90;
        enemy.x = game.player.x;
        // Both planes face heading 90 and the enemy sits 300000 units along y, so the burst below
        // flies straight at it; the 600 ms wait gives the shot time to arrive.
        enemy.y = game.player.y + 300000;
        hold(FIRE, 100);
        Thread.sleep(600);
        assertEquals(5, enemy.health);
    }

    @Test
    public void anArrowOnTheScreenEdgePointsToAPlaneOffScreen() throws Exception {
        GameCanvas game = flyMissionOne();
        Aircraft enemy = game.enemies[0];
        enemy.x = game.player.x + 3000000;
        enemy.y = game.player.y;
        Image screen = Image.createImage(320, 240);
        game.paint(screen.getGraphics());
        int[] pixel = new int[1];
        // Column 305 is near the right edge of the 320-pixel frame. The row is the enemy's y
        // relative to the map origin at 10000 units per pixel. Masking drops the alpha byte, so
        // only pure red matches.
        screen.getRGB(pixel, 0, 1, 305, (enemy.y - game.map.originY) / 10000, 1, 1);
        assertEquals(0xff0000, pixel[0] & 0xffffff);
    }

    @Test
    public void aSecondHitWithinAMomentCountsOnAnEnemyButNotOnThePlayer() throws Exception {
        GameCanvas game = flyMissionOne();
        for (Aircraft plane : new Aircraft[] { game.enemies[0], game.player }) {
            // Each plane takes two hits 100 ms apart, and the asserts expect this to leave the
            // enemy at 4 and the player at 5.
            plane.takeHit(game.currentTime);
            Thread.sleep(100);
            plane.takeHit(game.currentTime);
        }
        assertEquals(4, game.enemies[0].health);
        assertEquals(5, game.player.health);
    }

    @Test
    public void theTimeLimitFailsTheMission() throws Exception {
        GameCanvas game = flyMissionOne();
        // A deadline of now fails the mission on the next check, so state 24 must follow within
        // one second and the level stays at 1 instead of advancing.
        game.missionDeadline = System.currentTimeMillis();
        waitState(24, 1000);
        assertTrue(game.missionFailed);
        assertEquals(game.gameData.texts[126], game.message);
        dismiss();
        assertEquals(27, game.state);
        dismiss();
        waitState(9, 5000);
        assertEquals(1, game.level);
    }
}
