/*
 * Flies missions 2 and 3 from a saved campaign and checks how each is won, lost and scored.
 * fightUntilTheEnd keeps the pilot at full health and attacks ground units before planes, so each
 * win comes from the test's own shooting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;

/** Missions 2 (airships) and 3 (tanks that come one by one). */
public class AttackMissionsTest {
    @Test
    public void fourteenAirshipsDestroyedWinMissionTwo() throws Exception {
        GameCanvas game = flyMission(2);
        assertEquals(14, game.groundUnits.length);
        fightUntilTheEnd(180000);
        assertTrue(game.missionSuccess);
        assertEquals(14, game.kills);
        // Airships score 150 each and downed planes 100 each, so taking off 100 per plane down
        // leaves 14 × 150 = 2100.
        assertEquals(14 * 150, game.killScore - 100 * countDown(game.enemies));
        dismiss();
        assertEquals(27, game.state);
        dismiss();
        waitState(9, 5000);
        press(FIRE);
        // Fire on the results page (state 9) moves on to the next mission's title.
        waitState(4, 5000);
        assertEquals(3, game.level);
    }

    @Test
    public void theTimeLimitFailsMissionTwo() throws Exception {
        GameCanvas game = flyMission(2);
        game.missionDeadline = System.currentTimeMillis();
        waitState(24, 1000);
        assertTrue(game.missionFailed);
    }

    @Test
    public void sevenTanksDestroyedWinMissionThreeAndTwoGettingThroughLoseIt() throws Exception {
        GameCanvas game = flyMission(3);
        assertEquals(0, game.groundUnits[0].state);
        // The second tank waits on a mission timer (state 5) while the first moves.
        assertEquals(5, game.groundUnits[1].state);
        fightUntilTheEnd(180000);
        assertTrue(game.missionSuccess);
        assertTrue(game.kills >= 7);

        game = flyMission(3);
        long end = System.currentTimeMillis() + 120000;
        // Nothing is attacked here and only health is kept up, so the tanks get through; the
        // mission fails once two have.
        while (game.state != 24 && System.currentTimeMillis() < end) {
            game.player.health = 100;
            if (game.state == 16) {
                dismiss();
            }
            Thread.sleep(100);
        }
        assertTrue(game.missionFailed);
        assertEquals(2, game.phaseCount);
        assertEquals(0, game.kills);
    }

    private static int countDown(Aircraft[] planes) {
        int down = 0;
        for (Aircraft plane : planes) {
            down += plane.state == 3 ? 1 : 0;
        }
        return down;
    }
}
