/*
 * Opens Help from the menu and visits its four topics in turn: How to Play, Bonuses, Contact Info
 * and Credits. For each topic it checks pageMode, then returns to the main menu with the left soft
 * key. Each arrow press comes after a painted frame, so the paging works on text laid out for the
 * screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class HelpTest
{
    private static void show()
    {
        // Paints one frame into an off-screen 120 by 160 image, the screen size these tests use.
        Phone.midlet.gameCanvas.paint(Image.createImage(120, 160).getGraphics());
    }

    @Test
    public void selectOpensEachTopicAndTheArrowsPageThroughIt()
    {
        Phone.play();
        Phone.press(Phone.LEFT_SOFT);
        Phone.keys("D"); // Help
        Phone.press(Phone.RIGHT_SOFT);
        HelpScreen help = Phone.midlet.gameCanvas.helpState;
        assertSame(help, Phone.screen());

        Phone.press(Phone.RIGHT_SOFT); // How to Play
        assertEquals(0, help.pageMode);
        // a phone with a larger font wraps the first line into more than six lines
        Graphics large = Image.createImage(120, 160).getGraphics();
        large.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        help.paint(large);
        for (int i = 0; i < 5; i++)
        {
            show();
            Phone.keys("R");
        }
        // Five right presses stop at page 3, so paging holds at the last page, and five left
        // presses bring it back to 0.
        assertEquals(3, help.howToPage);
        Phone.keys("LLLLL");
        assertEquals(0, help.howToPage);

        Phone.keys("D");
        Phone.press(Phone.RIGHT_SOFT); // Bonuses
        assertEquals(1, help.pageMode);
        List<Integer> seen = new ArrayList<Integer>();
        for (int i = 0; i < 8; i++)
        {
            show();
            Phone.keys("R");
            seen.add((int) help.bonusIndex);
        }
        // Eight right presses walk indexes 1 to 7 and wrap to 0, and one left press from 0 wraps
        // back to 7.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 0), seen);
        Phone.keys("L");
        assertEquals(7, help.bonusIndex);

        Phone.keys("D");
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, help.pageMode); // Contact Info
        show();
        // From Contact Info, two presses down move the marker to Credits.
        Phone.keys("DD");
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, help.pageMode); // Credits
        show();

        // The left soft key leaves Help for the main menu.
        Phone.press(Phone.LEFT_SOFT);
        assertSame(Phone.midlet.gameCanvas.menuState, Phone.screen());
    }
}
