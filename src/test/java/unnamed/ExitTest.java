/*
 * Chooses Exit from the main menu after switching Lim Moves on, waits for the MIDlet to end, then
 * reads the stored options back with loadOptions as a new start would.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void exitEndsTheMidletAndANewStartFindsTheOptions()
    {
        Phone.play();
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT); // Options: Lim Moves on
        Phone.keys("DDR");
        Phone.press(Phone.LEFT_SOFT);
        Phone.keys("DD"); // Exit
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);

        // what a new start reads
        GameOptions.limitMovesOn = false;
        // Clearing limitMovesOn just above means only the stored options can turn it back on.
        GameOptions.loadOptions();
        assertTrue(GameOptions.limitMovesOn);
        assertFalse(GameOptions.timedOn);
    }
}
