/*
 * Turns timed mode on through the options page, then samples the time bar every 10 ms until the
 * first move is counted or 8 seconds pass. The bar must step 3, 2, 1, 0, and the empty bar must
 * count one move, refill to 3 and drop level 1's blue block a row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TimedModeTest
{
    @Test
    public void theTimeBarRunsDownBySecondsAndShiftsTheBoardWhenEmpty()
    {
        Phone.play();
        // Options page: Timed on, Level from Easy back to Hard, then back to the board
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.keys("DDDRDL");
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(Phone.level(), Phone.screen());
        assertTrue(GameOptions.timedOn);
        assertEquals(3, LevelController.timeBarSegments);

        long start = System.currentTimeMillis();
        List<Integer> bar = new ArrayList<Integer>();
        bar.add(LevelController.timeBarSegments);
        // The 8000 ms cap ends the loop if no move is ever counted.
        while (GameStats.movesUsed == 0 && System.currentTimeMillis() - start < 8000)
        {
            int now = LevelController.timeBarSegments;
            // Only changes are appended, so the list holds each distinct segment count once, in
            // order.
            if (now != bar.get(bar.size() - 1)) bar.add(now);
            Phone.sleep(10);
        }
        long took = System.currentTimeMillis() - start;

        assertEquals(Arrays.asList(3, 2, 1, 0), bar);
        // Three steps from 3 down to 0 take at least 3000 ms, and the 5000 ms bound leaves room
        // for scheduling delay.
        assertTrue("took " + took, took >= 3000 && took < 5000);
        assertEquals(1, GameStats.movesUsed);
        assertEquals(3, LevelController.timeBarSegments);
        // Lets the board come to rest before the block's row is read.
        Phone.waitSettled();
        // the blue block of level 1 dropped one row from (0,2)
        assertEquals(1, Phone.world().verticalActors.get(0).cell.row);
    }
}
