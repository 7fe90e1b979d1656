/*
 * Checks how the saved record is written and read back. A fresh store gets the default table,
 * reaching a briefing records the mission, and a hand-written record is parsed into sorted high
 * scores, unlocked missions and save info. Records are '#'-separated fields: six triples of name,
 * score and a third field, then ten level entries where '*' keeps a mission locked, then the
 * save-info fields.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHost.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class SavedDataTest {
    static final String DEFAULT = "---#0#0#---#0#0#---#0#0#---#0#0#---#0#0#---#0#0#*#*#*#*#*#*#*#*#*#*#*#0#";

    @Test
    public void freshStoreGetsTheDefaultTableAndTheBriefingSavesTheMission() throws Exception {
        GameCanvas game = toMainMenu(RIGHT_SOFT);
        // In the default, every level entry and the first save-info field are '*', which the
        // asserts below read as locked missions and a saveInfo of '*'.
        assertEquals(DEFAULT, GameUtil.readRecord(GameCanvas.saveRecordName).readUTF());
        assertArrayEquals(new String[] { "---", "0", "0" }, game.highScores[5]);
        assertEquals("*", game.saveInfo[0]);
        assertTrue(game.missionLocked[0]);
        press(FIRE, FIRE, LEFT_SOFT);
        assertEquals(4, game.state);
        press(FIRE);
        assertEquals(6, game.state);
        // Reaching the briefing rewrites the record so that the first save-info field becomes 1,
        // the mission just opened.
        assertTrue(GameUtil.readRecord(GameCanvas.saveRecordName).readUTF().endsWith("*#1#0#"));

        game = toMainMenu(RIGHT_SOFT);
        assertEquals("1", game.saveInfo[0]);
        assertEquals(game.gameData.texts[1], game.gameData.menuItems[1]);
        press(DOWN, FIRE);
        assertEquals(4, game.state);
        assertEquals(1, game.level);
    }

    @Test
    public void savedScoresAreReadBackSortedAndUnlockTheirMissions() throws Exception {
        toMainMenu(RIGHT_SOFT);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Scores 300, 900, 0 and 1500 come back ordered 1500, 900, 300, so dan, bob and ann fill
        // the first three rows. The level entries 2400 and 1800 unlock the first two missions,
        // while '*' keeps the third locked.
        new DataOutputStream(bytes).writeUTF("ann#300#0#bob#900#0#cy#0#0#dan#1500#0#---#0#0#---#0#0#"
                + "2400#1800#*#*#*#*#*#*#*#*#3#0#");
        GameUtil.writeRecord(GameCanvas.saveRecordName, bytes);

        GameCanvas game = toMainMenu(RIGHT_SOFT);
        assertEquals("dan", game.highScores[0][0]);
        assertEquals("bob", game.highScores[1][0]);
        assertEquals("ann", game.highScores[2][0]);
        assertEquals("300", game.highScores[2][1]);
        assertFalse(game.missionLocked[0]);
        assertFalse(game.missionLocked[1]);
        assertTrue(game.missionLocked[2]);
        assertEquals("3", game.saveInfo[0]);
        press(FIRE);
        String[] t = game.gameData.texts;
        // With saveInfo 3, the menu opened by FIRE shows these three items.
        assertArrayEquals(new String[] { t[11], t[12], t[30] }, game.gameData.menuItems);
    }
}
