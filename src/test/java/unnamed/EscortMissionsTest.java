/*
 * Flies the escort missions to their end or their loss, and checks that 4 leads to 9, 9 to 10, and
 * 10 to the campaign's end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import org.junit.Test;

/** Missions 4 (tanks), 9 (boats under ground flak) and 10 (transports). */
public class EscortMissionsTest {
    /**
     * Shared winning path: the mission ends after three phases, the score page (state 27) is
     * checked, and fire is pressed on the results page.
     */
    private static GameCanvas escortToTheEnd(int level) throws Exception {
        GameCanvas game = flyMission(level);
        fightUntilTheEnd(240000);
        assertTrue(game.missionSuccess);
        assertEquals(3, game.phaseCount);
        dismiss();
        assertEquals(27, game.state);
        int bonus = game.penalty == 0 ? 150 : 0;
        // The time bonus uses whole seconds and integer division: a 300 s limit flown in 100 s
        // gives 3000 - 10 × 100 = 2000.
        assertEquals(game.progressScore + game.killScore + game.penalty + bonus + 150
                + (3000 - 3000 / (game.timeLimit / 1000) * (game.missionTime / 1000)), game.missionScore);
        dismiss();
        waitState(9, 5000);
        press(FIRE);
        return game;
    }

    @Test
    public void missionFourArrivesThenMissionNineFollows() throws Exception {
        GameCanvas game = escortToTheEnd(4);
        waitState(4, 5000);
        assertEquals(9, game.level);
    }

    @Test
    public void missionNineArrivesUnderGroundFlak() throws Exception {
        GameCanvas game = escortToTheEnd(9);
        waitState(4, 5000);
        assertEquals(10, game.level);
    }

    @Test
    public void missionTenArrivesAndEndsTheCampaign() throws Exception {
        GameCanvas game = escortToTheEnd(10);
        // After the last mission the game reaches state 35 with level 11, then name entry (state
        // 30), where fire keeps the default AAA.
        waitState(35, 5000);
        assertEquals(11, game.level);
        waitState(30, 30000);
        press(FIRE);
        assertEquals(31, game.state);
        assertEquals("AAA", game.highScores[0][0]);
        assertEquals("*", game.saveInfo[0]);
    }

    @Test
    public void losingThreeTransportsFailsMissionTen() throws Exception {
        GameCanvas game = flyMission(10);
        // The transports wait on a timer (state 5) until the first sets off; only then can they be
        // destroyed.
        while (game.groundUnits[0].state == 5) {
            if (game.state == 16) {
                dismiss();
            }
            Thread.sleep(100);
        }
        for (int i = 0; i < 3 && game.state == 1; i++) {
            game.groundUnits[i].health = 0;
            game.groundUnits[i].applyDamage();
            Thread.sleep(100);
            if (game.state == 16) {
                dismiss();
            }
        }
        waitState(24, 2000);
        assertTrue(game.missionFailed);
        // Each transport lost counts as a kill.
        assertEquals(3, game.kills);
    }
}
