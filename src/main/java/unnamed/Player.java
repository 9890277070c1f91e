package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images are static, so each new Player reloads them for every instance.
 */
public class Player
{
    public static Image imageIdle;
    public static Image imageWalk;
    public static Image imageHurt;
    public GridPos cell;
    public Point pixelPos;
    public Point targetPos;
    public int stepX = 0;
    public int stepY = 0;
    public boolean walking = false;
    public boolean locked = false;
    public boolean hurt = false;
    public boolean queued = false;

    public Player(int col, int row, Grid grid)
    {
        imageWalk = ResourceLoader.getCachedImage((byte) 1);
        imageIdle = ResourceLoader.getCachedImage((byte) 0);
        imageHurt = ResourceLoader.getCachedImage((byte) 2);
        cell = new GridPos(col, row);
        // Screen positions use the grid's homeIndex variant of toScreen.
        pixelPos = grid.toScreen(cell, grid.homeIndex);
        targetPos = new Point();
        targetPos.copyFrom(pixelPos);
    }

    public final void reset(Grid grid)
    {
        cell.col = 0;
        cell.row = 0;
        pixelPos = grid.toScreen(cell, grid.homeIndex);
        targetPos.pixelX = pixelPos.pixelX;
        targetPos.pixelY = pixelPos.pixelY;
        walking = false;
        hurt = false;
        queued = false;
    }

    public final void draw(Graphics graphics)
    {
        if (walking)
        {
            graphics.drawImage(imageWalk, pixelPos.pixelX, pixelPos.pixelY, Graphics.VCENTER | Graphics.HCENTER);
        }
        else if (hurt)
        {
            graphics.drawImage(imageHurt, pixelPos.pixelX, pixelPos.pixelY, Graphics.VCENTER | Graphics.HCENTER);
        }
        else
        {
            graphics.drawImage(imageIdle, pixelPos.pixelX, pixelPos.pixelY, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    public final void move(int dx, int dy, Grid grid)
    {
        cell.col += dx;
        cell.row += dy;
        targetPos = grid.toScreen(cell, grid.homeIndex);
        stepX = (dx * 4);
        // Row steps are negated, so dy 1 moves up 4 pixels per tick, and dx 1 moves right 4.
        stepY = (-dy * 4);
        // A locked player takes the move but does not show the walking image.
        if (locked)
        {
            walking = false;
        }
    }

    public final boolean isMoving()
    {
        if ((targetPos.pixelX == pixelPos.pixelX) && (targetPos.pixelY == pixelPos.pixelY))
        {
            return false;
        }
        return true;
    }

    public final void advance(int offset)
    {
        if ((targetPos.pixelX != pixelPos.pixelX) || (targetPos.pixelY != pixelPos.pixelY))
        {
            pixelPos.pixelX += stepX;
            pixelPos.pixelY += stepY;
            // Snap to the target once within one step.
            if (Math.abs(targetPos.pixelX - pixelPos.pixelX) < 4)
            {
                pixelPos.pixelX = targetPos.pixelX;
            }
            if (Math.abs(targetPos.pixelY - pixelPos.pixelY) < 4)
            {
                pixelPos.pixelY = targetPos.pixelY;
            }
        }
    }
}
