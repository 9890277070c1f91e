/*
 * Runs the game as a MIDlet. The first startApp builds a GameCanvas and shows a MenuScreen
 * wrapping it, and the menu's softkeys later call startGame to run the canvas on a new thread and
 * make it current. Resuming only flags redraws, pausing pauses the canvas, and destroying saves
 * options before stopping it.
 */
package Agony;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.GameOptions;
import unnamed.MenuScreen;

public class AgonyMain extends MIDlet
{
    public Display display;
    public GameCanvas gameCanvas;

    private final void initGame()
    {
        gameCanvas = new GameCanvas(display, this);
        Canvas menu = new MenuScreen(gameCanvas);
        display.setCurrent(menu);
        // Repainting and servicing at once gets the splash painted right away, and the menu begins
        // loading from its first paint.
        menu.repaint();
        menu.serviceRepaints();
    }

    public final void startGame()
    {
        gameCanvas.start();
        // GameCanvas is handed to a Thread, so it runs as a Runnable on a new thread each time
        // startGame is called.
        new Thread(gameCanvas).start();
        display.setCurrent(gameCanvas);
    }

    public final void startApp() throws MIDletStateChangeException
    {
        // startApp also runs on resume; only the first call builds the display and canvas, later
        // calls ask for a full redraw of the background and of the board's HUD.
        if (gameCanvas == null)
        {
            display = Display.getDisplay(this);
            initGame();
        }
        else
        {
            gameCanvas.redrawBackground = true;
            if (gameCanvas.levelState != null) gameCanvas.levelState.needsRedraw = true;
        }
    }

    public final void pauseApp()
    {
        if (gameCanvas != null)
        {
            gameCanvas.pause();
        }
    }

    public final void destroyApp(boolean unconditional)
    {
        GameOptions.saveOptions();
        if (gameCanvas != null)
        {
            gameCanvas.stop();
        }
    }
}
