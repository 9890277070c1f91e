/*
 * Plays on level 3 with made-up stage and totals, then chooses New from the menu and checks that
 * level 1 loads with world, stage, totals and moves reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class NewGameTest
{
    @Test
    public void newStartsAtLevelOneWithEveryTotalCleared()
    {
        Phone.play();
        Phone.load(3);
        GameStats.stage = 3;
        GameStats.totalProgress = 150;
        GameStats.totalEfficiency = 420;
        // One move makes movesUsed nonzero, so its reset to 0 can be seen.
        Phone.arrows("U");

        Phone.press(Phone.LEFT_SOFT);
        Phone.keys("L"); // New
        // loading waits until the spawner changes and the board settles, so the asserts below see
        // the new level.
        Phone.loading(() -> Phone.press(Phone.RIGHT_SOFT));

        assertSame(Phone.level(), Phone.screen());
        assertEquals(1, GameStats.world);
        assertEquals(1, GameStats.stage);
        assertEquals(0, GameStats.totalProgress);
        assertEquals(0, GameStats.totalEfficiency);
        assertEquals(0, GameStats.movesUsed);
        // level 1 has its first red block at (1,2)
        assertEquals(1, Phone.world().horizontalActors.get(0).startCell.col);
        assertEquals(2, Phone.world().horizontalActors.get(0).startCell.row);
    }
}
