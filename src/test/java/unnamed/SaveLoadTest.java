/*
 * Checks that Load with nothing saved shows a notice, that Save stores world, stage and totals,
 * and that Load restores them and opens their level.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SaveLoadTest
{
    @Test
    public void saveWritesTheProgressAndLoadRestoresItWithItsLevel()
    {
        Phone.play();
        Phone.press(Phone.LEFT_SOFT);
        MainMenuScreen menu = Phone.midlet.gameCanvas.menuState;
        Phone.keys("U"); // Load, with nothing saved yet
        Phone.press(Phone.RIGHT_SOFT);
        assertArrayEquals(new String[] {"You have no", "Saved Games."}, menu.statusLines);

        GameStats.stage = 3;
        GameStats.totalProgress = 150;
        GameStats.totalEfficiency = 420;
        Phone.keys("U"); // Save
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("Game Saved!", menu.statusLines[0]);

        // Overwriting the saved values makes a working Load visible in the asserts below.
        GameStats.stage = 1;
        GameStats.totalProgress = 0;
        GameStats.totalEfficiency = 0;
        Phone.keys("D"); // Load
        // Loading world 1 stage 3 opens level 3, as its first red block at (6,3) confirms.
        Phone.loading(() -> Phone.press(Phone.RIGHT_SOFT));

        assertSame(Phone.level(), Phone.screen());
        assertEquals(1, GameStats.world);
        assertEquals(3, GameStats.stage);
        assertEquals(150, GameStats.totalProgress);
        assertEquals(420, GameStats.totalEfficiency);
        // level 3 has its first red block at (6,3)
        assertEquals(6, Phone.world().horizontalActors.get(0).startCell.col);
    }
}
