/*
 * Starts from the splash and checks how the arrows move the main menu's marker, which opens on
 * Options. The left soft key then returns to the board.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MainMenuTest
{
    @Test
    public void arrowsMoveTheMarkerAndLeftSoftKeyReturnsToTheGame()
    {
        Phone.start();
        Phone.press(Phone.LEFT_SOFT); // from the splash
        Phone.waitFor("the canvas shows", () -> Phone.midlet.display.getCurrent() == Phone.midlet.gameCanvas);
        MainMenuScreen menu = Phone.midlet.gameCanvas.menuState;
        assertSame(menu, Phone.screen());
        assertEquals(3, menu.selectedItem); // Options

        Phone.keys("L");
        assertEquals(0, menu.selectedItem);
        Phone.keys("UDD");
        assertEquals(2, menu.selectedItem);
        // Right from item 2 lands on 5, and a further press down leaves it on 5, so down holds at
        // the last item.
        Phone.keys("R");
        assertEquals(5, menu.selectedItem);
        Phone.keys("D");
        assertEquals(5, menu.selectedItem);
        Phone.keys("UL");
        assertEquals(1, menu.selectedItem);

        Phone.press(Phone.LEFT_SOFT);
        assertSame(Phone.level(), Phone.screen());
    }
}
