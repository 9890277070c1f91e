/*
 * Wins level 1 to check the score screen's figures, the stored best and its blinking. It then
 * replays the level and loses at once, to show that a lower result leaves the stored best
 * unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ScoreScreenTest
{
    /**
     * Reads the int at the start of record 1 of the AgoScore store, where the best result is kept.
     */
    private static int storedBest() throws Exception
    {
        RecordStore store = RecordStore.openRecordStore("AgoScore", false);
        int best = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
        store.closeRecordStore();
        return best;
    }

    @Test
    public void aBetterTotalIsStoredAndBlinksThenReplayRestartsTheLevel() throws Exception
    {
        Phone.play();
        Phone.arrows("RUUUURRR");
        ScoreScreen score = Phone.waitScoreScreen();
        assertEquals(25, GameStats.parScore);
        assertEquals(11, GameStats.maxMoves); // PAR moves
        assertEquals(25, GameStats.score); // YOU
        assertEquals(9, GameStats.movesUsed); // eight moves and the goal
        // Both use integer division: 2500 / 11 = 227 and 2500 / 9 = 277.
        assertEquals(25 * 100 / 11, GameStats.progressPercent);
        assertEquals(25 * 100 / 9, GameStats.efficiencyPercent);
        assertTrue(score.newHighScore);
        assertEquals("New High", Phone.midlet.gameCanvas.overlay.topText);
        // The stored best is this round's efficiency, 277.
        assertEquals(277, storedBest());
        Phone.waitFor("the total blinks", () -> !score.blinkOn);

        Phone.press(Phone.LEFT_SOFT); // Replay
        assertSame(Phone.level(), Phone.screen());
        Phone.waitSettled();
        assertEquals(0, GameStats.movesUsed);
        assertEquals(0, Phone.world().player.cell.col);
        assertEquals(0, Phone.world().player.cell.row);

        Phone.arrows("U"); // squished at once: 1 point in 1 move
        Phone.waitScoreScreen();
        assertEquals(100, GameStats.efficiencyPercent);
        // One point in one move gives 100, below the stored 277, so no new high is reported and
        // the record keeps 277.
        assertFalse(score.newHighScore);
        assertEquals("Replay", Phone.midlet.gameCanvas.overlay.topText);
        assertEquals(277, storedBest());
        // Without a new high, blinkOn is found on after 1.2 seconds.
        Phone.sleep(1200);
        assertTrue(score.blinkOn);
    }
}
