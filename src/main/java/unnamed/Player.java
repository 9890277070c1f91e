/*
 * Tracks the player's grid cell and animates its pixel position. move sets the new cell, the
 * target and the per-tick step, and advance walks the pixel position toward the target each tick,
 * snapping each axis on its own.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player
{
    /**
     * These images are static, so every player shares them, and each constructor reloads them from
     * the image cache.
     */
    public static Image imageIdle;
    public static Image imageInvincible;
    public static Image imageMine;
    public GridPos cell;
    public Point pixelPos;
    public Point targetPos;
    public int stepX = 0;
    public int stepY = 0;
    public boolean invincible = false;
    public boolean invincibleUsed = false;
    public boolean hasMine = false;
    public boolean diagonal = false;

    public Player(int col, int row, Grid grid)
    {
        imageInvincible = ResourceLoader.getCachedImage((byte) 1);
        imageIdle = ResourceLoader.getCachedImage((byte) 0);
        imageMine = ResourceLoader.getCachedImage((byte) 2);
        cell = new GridPos(col, row);
        // Screen positions come from the grid's toScreen with its homeIndex, here and in reset and
        // move.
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
        invincible = false;
        hasMine = false;
        diagonal = false;
    }

    public final void draw(Graphics graphics)
    {
        // Invincibility takes precedence over the mine, and the mine over the idle image; each is
        // centred on pixelPos.
        if (invincible)
        {
            graphics.drawImage(imageInvincible, pixelPos.pixelX, pixelPos.pixelY, Graphics.VCENTER | Graphics.HCENTER);
        }
        else if (hasMine)
        {
            graphics.drawImage(imageMine, pixelPos.pixelX, pixelPos.pixelY, Graphics.VCENTER | Graphics.HCENTER);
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
        // Steps are 4 pixels per tick, and y is negated, so dx 1 with dy -1 gives stepX 4 and
        // stepY 4.
        stepX = (dx * 4);
        stepY = (-dy * 4);
        // Once a hit has used the invincibility up, the next move ends it.
        if (invincibleUsed)
        {
            invincible = false;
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

    /**
     * The offset is not read.
     */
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
