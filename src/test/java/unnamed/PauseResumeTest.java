/*
 * Pauses and resumes the MIDlet and checks that the next frame repaints the background and the
 * HUD. It then destroys the MIDlet and reads the Timed option back from the GameOptions record
 * store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class PauseResumeTest
{
    @Test
    public void resumeRedrawsTheWholeBoardScreenAndDestroySavesTheOptions() throws Exception
    {
        Phone.play();
        Phone.midlet.gameCanvas.stop(); // hold the game loop so this test paints the next frame
        // Gives the halted loop time to finish any frame it was painting.
        Phone.sleep(300);
        Image screen = Image.createImage(120, 160);
        Phone.midlet.gameCanvas.paint(screen.getGraphics());

        Phone.midlet.pauseApp();
        Phone.midlet.startApp();
        screen = Image.createImage(120, 160);
        Phone.midlet.gameCanvas.paint(screen.getGraphics());
        assertEquals(0xC8D8E8, Phone.pixel(screen, 2, 60)); // the background
        assertEquals(0xFFFFFF, Phone.pixel(screen, 39, 4)); // the HUD's number block for GAME

        GameOptions.toggleOption((byte) 3, false); // Timed
        Phone.midlet.destroyApp(true);
        assertFalse(Phone.midlet.gameCanvas.running);
        RecordStore store = RecordStore.openRecordStore("GameOptions", false);
        GameOptions.timedOn = false;
        // Record 1 holds the option bytes that destroyApp wrote. timedOn is cleared just above, so
        // only fromBytes can set it true.
        GameOptions.fromBytes(store.getRecord(1));
        assertEquals(true, GameOptions.timedOn);
    }
}
