package unnamed;

import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import Agony.AgonyMain;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode inside the test's JVM and presses its
 * keys, as the phone would.
 */
public class Phone
{
    public static final int LEFT_SOFT = -20;
    public static final int RIGHT_SOFT = -21;

    public static AgonyMain midlet;

    /** Starts the MIDlet and waits until the splash has loaded level 1. */
    public static AgonyMain start()
    {
        // The system class loader gives the tests and the MIDlet one copy of each static class, so
        // tests can read and set the game's state.
        Headless.main(new String[] {"--usesystemclassloader", "--device", "agony/device.xml", "Agony.AgonyMain"});
        waitFor("the splash loads level 1",
                () -> MIDletBridge.getCurrentMIDlet() instanceof AgonyMain && MenuScreen.progressValue == 81);
        midlet = (AgonyMain) MIDletBridge.getCurrentMIDlet();
        // Tests read world().spawner, which stays null until the level has started.
        waitFor("the spawner starts", () -> world().spawner != null);
        return midlet;
    }

    /** Starts the MIDlet, opens the board with the right soft key and waits for the first move. */
    public static void play()
    {
        start();
        press(RIGHT_SOFT);
        waitFor("the board shows", () -> midlet.display.getCurrent() == midlet.gameCanvas);
        // Quieted before settling, so no bonus of the spawner's own arrives before the test's
        // first move.
        quiet();
        waitSettled();
    }

    public static void press(int keyCode)
    {
        Displayable current = midlet.display.getCurrent();
        // Menu screens are Displayables of their own; every other screen is drawn on the game
        // canvas.
        if (current instanceof MenuScreen) ((MenuScreen) current).keyPressed(keyCode);
        else ((GameCanvas) current).keyPressed(keyCode);
    }

    /** Presses the arrow keys named by U, D, L and R. */
    public static void keys(String names)
    {
        // Letters map to game actions, and the canvas gives the device's key code for each, so
        // tests never depend on the device's codes. Any letter other than U, D, L or R fails with
        // an index out of bounds.
        int[] actions = {Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT};
        for (int i = 0; i < names.length(); i++)
        {
            press(midlet.gameCanvas.getKeyCode(actions["UDLR".indexOf(names.charAt(i))]));
        }
    }

    /** Presses the arrows named by U, D, L and R on the board, each once it has come to rest. */
    public static void arrows(String names)
    {
        for (int i = 0; i < names.length(); i++)
        {
            // Waiting before and after each key keeps it from reaching the board in the middle of
            // a shift.
            waitSettled();
            keys(names.substring(i, i + 1));
            waitSettled();
        }
    }

    public static LevelScreen level()
    {
        return midlet.gameCanvas.levelState;
    }

    public static World world()
    {
        return level().gameState;
    }

    public static LevelController controller()
    {
        return level().controller;
    }

    public static ScreenPanel screen()
    {
        return midlet.gameCanvas.currentState;
    }

    /** Keeps the spawner from dropping bonuses of its own into a test. */
    public static void quiet()
    {
        // With the largest idle limit, the spawner never reaches it during a test.
        world().spawner.idleLimit = Integer.MAX_VALUE;
    }

    /** Does what loads a level (a key, or loadLevel) and waits until the board takes a move. */
    public static void loading(Runnable start)
    {
        // Taken before the load starts, since each load replaces the spawner and the new one marks
        // the load done.
        Spawner before = world().spawner;
        start.run();
        waitFor("a level loads", () -> world().spawner != before);
        quiet();
        waitSettled();
    }

    /** Loads a level as Load and Next do and waits until the board takes a move. */
    public static void load(int number)
    {
        loading(() -> level().loadLevel((byte) number, level()));
    }

    /**
     * Waits until the round's end has brought up the score screen and the frame that follows has
     * been painted: switchState sets the screen before its onShow has filled it in.
     */
    public static ScoreScreen waitScoreScreen()
    {
        ScoreScreen score = midlet.gameCanvas.scoreState;
        waitFor("the score screen shows", () -> screen() == score && !midlet.gameCanvas.redrawBackground);
        return score;
    }

    public static void waitSettled()
    {
        waitFor("the board comes to rest", () -> {
            int state = controller().state;
            return !LevelScreen.loading && state != LevelController.MOVING && state != LevelController.EFFECTS
                    && world().spawner != null && !world().hasMoving() && !world().player.isMoving();
        });
    }

    /**
     * Lets the spawner drop one bonus as soon as the last one has left, its random draws scripted so that it picks this cell,
     * this type, its second amount and the sliding (Timed) or dropping (Spring) block.
     */
    public static Trigger spawn(int type, int col, int row, boolean drops)
    {
        // Draws in the spawner's order: column, row, type, then for Points, Moves and Time an
        // amount (1 picks the second), then the block kind (3 drops, 0 slides).
        final int[] draws = (type == 0 || type == 6 || type == 7)
                ? new int[] {col, row, type, 1, drops ? 3 : 0}
                : new int[] {col, row, type, drops ? 3 : 0};
        Spawner logic = world().spawner;
        // Scripted only once the last bonus has gone, so the one before cannot take these draws.
        waitFor("the last bonus leaves", () -> logic.current == null);
        logic.random = new Random()
        {
            int next = 0;

            public int nextInt()
            {
                // Each call takes the next draw in order. More calls than draws fail with an index
                // out of bounds.
                return draws[next++] * 2;
            }
        };
        // An idle limit of 0 lets the spawner drop at once. It is raised again right after so no
        // second bonus follows.
        logic.idleLimit = 0;
        waitFor("a bonus spawns", () -> logic.current != null);
        logic.idleLimit = Integer.MAX_VALUE;
        return (Trigger) logic.current;
    }

    /** Paints the board's actors and ball alone, as LevelScreen does into its buffer. */
    public static Image paintBoard()
    {
        Image image = Image.createImage(106, 106);
        world().paint(image.getGraphics(), world().layout);
        return image;
    }

    public static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so tests compare plain RGB values.
        return rgb[0] & 0xFFFFFF;
    }

    public static void waitFor(String what, BooleanSupplier condition)
    {
        // Each wait gives up after 20 seconds, polling every 20 ms, so a stuck state fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting until " + what);
            sleep(20);
        }
    }

    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // Turning the interrupt into an AssertionError spares every caller a throws clause.
            throw new AssertionError(e);
        }
    }
}
