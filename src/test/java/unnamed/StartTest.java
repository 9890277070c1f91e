/*
 * Walks the startup path: Phone.start shows the menu with level 1 already loaded, the right soft
 * key makes the level the active screen and shows the game canvas, and the left soft key from the
 * board switches to the canvas's menu state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
    @Test
    public void splashLoadsLevelOneThenRightSoftKeyOpensTheBoard()
    {
        Phone.start();
        assertTrue(Phone.midlet.display.getCurrent() instanceof MenuScreen);
        // level 1: two red blocks and one blue, plus the spawner's sliding and dropping bonus
        assertEquals(3, Phone.world().horizontalActors.size());
        assertEquals(2, Phone.world().verticalActors.size());
        assertEquals(6, Phone.world().mapWidth);
        assertEquals(11, GameStats.maxMoves);
        assertTrue(ResourceLoader.getBlockTile((byte) 1) != null);

        Phone.press(Phone.RIGHT_SOFT);
        // The level becomes the current screen at once on the key press, while the display switch
        // happens later, so the canvas is polled for afterwards.
        assertSame(Phone.level(), Phone.screen());
        Phone.waitFor("the board shows", () -> Phone.midlet.display.getCurrent() == Phone.midlet.gameCanvas);
        Phone.waitFor("the blocks slide in", () -> !Phone.world().hasMoving());

        Phone.press(Phone.LEFT_SOFT);
        assertSame(Phone.midlet.gameCanvas.menuState, Phone.screen());
    }
}
