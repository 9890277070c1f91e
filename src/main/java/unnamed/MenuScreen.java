/*
 * Splash and loading screen. The first paint starts loading the menu art and the game, and
 * progress callbacks fill a bar of blocks. Once loading reports ready, the two softkeys switch the
 * canvas state and start the game.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen extends FixedHeightCanvas implements GameListener
{
    public GameCanvas gameCanvas;
    public boolean loading = true;
    public int tickCount;
    public byte progress;
    public Image splashImage;
    public Image blockBlueImage;
    public Image blockRedImage;
    /**
     * These are static, so the buttons and progressValue persist across MenuScreen instances.
     */
    public static Button[] buttons = new Button[2];
    public static int progressValue = 0;

    public MenuScreen(GameCanvas gameCanvas)
    {
        this.gameCanvas = gameCanvas;
        splashImage = ResourceLoader.loadImage("SplashBck");
        this.gameCanvas.background = ResourceLoader.loadImage("Back");
    }

    public final void start()
    {
        blockBlueImage = ResourceLoader.loadImage("BlockBlue");
        blockRedImage = ResourceLoader.loadImage("BlockRed");
        buttons[0] = new Button(ResourceLoader.loadImage("Buttons/MenuInActBtn"), (byte) 0);
        buttons[1] = new Button(ResourceLoader.loadImage("Buttons/PlayInActBtn"), (byte) 1);
        onProgress(2);
        gameCanvas.init();
        onProgress(2);
        loading = false;
        // Passes this screen as the GameListener for the level load.
        gameCanvas.levelState.loadLevel((byte) 1, this);
    }

    public final void paint(Graphics graphics)
    {
        graphics.setFont(ResourceLoader.font);
        graphics.drawImage(gameCanvas.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(splashImage, 8, 15, Graphics.TOP | Graphics.LEFT);
        if (!loading)
        {
            Image blockImage;
            if (progressValue == 81)
            {
                blockImage = blockRedImage;
            }
            else
            {
                blockImage = blockBlueImage;
            }
            // progress is progressValue / 9, so the bar holds up to 9 blocks placed 9 pixels apart
            // from x 20; for example, progressValue 40 draws 4 blue blocks.
            for (int i = 0; i < progress; i++)
            {
                graphics.drawImage(blockImage, 20 + i * 9, 119, Graphics.TOP | Graphics.LEFT);
            }
            buttons[0].draw(graphics);
            buttons[1].draw(graphics);
        }
        else
        {
            // While loading, each paint bumps tickCount and requests another paint.
            tickCount += 1;
            repaint();
        }
        // Loading starts after the splash has been painted once.
        if (tickCount == 1)
        {
            start();
            // Pushing tickCount to 2 keeps start from running again on later paints.
            tickCount += 1;
        }
    }

    public final void onEnter()
    {
    }

    public final void onReady()
    {
        progressValue = 81;
        buttons[0].setImage(ResourceLoader.loadImage("Buttons/MenuBtn"));
        buttons[1].setImage(ResourceLoader.loadImage("Buttons/PlayBtn"));
        // 81 / 9 gives the full 9 blocks, drawn red.
        progress = (byte) (progressValue / 9);
        repaint();
        serviceRepaints();
    }

    public final void onProgress(int delta)
    {
        // progressValue is a running total capped at 81. Only the bar area, 84x13 at 18,118, is
        // repainted, and it is flushed at once.
        progressValue += delta;
        if (progressValue > 81)
        {
            progressValue = 81;
        }
        progress = (byte) (progressValue / 9);
        repaint(18, 118, 84, 13);
        serviceRepaints();
    }

    public final void keyPressed(int key)
    {
        switch (key)
        {
            // Both keys act only once progressValue has reached 81. -21 switches the canvas to
            // state 3 and -20 to state 1, each before calling startGame.
            case -21:
                if (progressValue == 81)
                {
                    gameCanvas.switchState((byte) 3);
                    gameCanvas.midlet.startGame();
                }
                break;
            case -20:
                if (progressValue == 81)
                {
                    gameCanvas.switchState((byte) 1);
                    gameCanvas.midlet.startGame();
                }
                break;
        }
    }
}
