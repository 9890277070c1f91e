package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest
{
    @Test
    public void optionsAreEditedWithTheArrowsAndHoldWhenTheMenuOpensAgain()
    {
        Phone.play();
        GameOptions.saveOptions(); // the defaults, as an earlier session left them
        // Cheats is on: the red block waiting in the outer column at row 4 shows its shadow
        assertEquals(0xE02020, Phone.pixel(Phone.paintBoard(), 104, 10));

        Phone.press(Phone.LEFT_SOFT);
        MainMenuScreen menu = Phone.midlet.gameCanvas.menuState;
        Phone.press(Phone.RIGHT_SOFT); // Select on Options
        assertTrue(menu.editingOptions);
        // While options are edited, the menu shows no second button.
        assertNull(menu.buttons[1]);

        // D then R reaches option 1, Cheats, and switches it off.
        Phone.keys("DR");
        assertEquals(1, menu.selectedOption);
        assertEquals("Off", GameOptions.getOptionLabel((byte) 1));
        Phone.keys("DDDD");
        assertEquals(4, menu.selectedOption);
        // Right steps the difficulty Easy, Medium, Hard and back to Easy, and left steps back. The
        // bar length follows at once: 7, 5, 3.
        Phone.keys("R");
        assertEquals("Medium", GameOptions.getOptionLabel((byte) 4));
        assertEquals(5, LevelController.timeBarSegments);
        Phone.keys("R");
        assertEquals("Hard", GameOptions.getOptionLabel((byte) 4));
        assertEquals(3, LevelController.timeBarSegments);
        Phone.keys("R");
        assertEquals("Easy", GameOptions.getOptionLabel((byte) 4));
        assertEquals(7, LevelController.timeBarSegments);
        Phone.keys("L");
        assertEquals(3, LevelController.timeBarSegments);

        Phone.press(Phone.LEFT_SOFT); // the editing ends
        assertFalse(menu.editingOptions);
        Phone.press(Phone.LEFT_SOFT); // back to the game
        assertSame(Phone.level(), Phone.screen());
        // With Cheats off, the waiting red block's shadow is no longer drawn there.
        assertEquals(0xFFFFFF, Phone.pixel(Phone.paintBoard(), 104, 10));

        Phone.press(Phone.LEFT_SOFT); // the menu opens again and reads the stored options
        assertSame(menu, Phone.screen());
        // Hard is difficulty 2, with a bar of 3 segments.
        assertFalse(GameOptions.cheatsOn);
        assertEquals(2, GameOptions.difficulty);
        assertEquals(3, GameOptions.maxTimeBarSegments);
    }
}
