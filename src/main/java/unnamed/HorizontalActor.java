/*
 * Actor that moves along its row one column per world shift. step picks the next column and queues
 * the actor, advance slides it 4 pixels per tick and re-places it on the board when it lands, and
 * it wraps off either end of the row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HorizontalActor extends Actor
{
    public Image imageIdle;
    public Image imageShadow;

    public HorizontalActor(int col, int row, Grid layout)
    {
        init(col, row, layout);
    }

    public final void init(int col, int row, Grid layout)
    {
        imageIdle = ResourceLoader.getBlockTile((byte) 1);
        imageShadow = ResourceLoader.getCachedImage((byte) 5);
        startCell = new GridPos(col, row);
        cell = new GridPos(col, row);
        pixelPos = layout.toScreen(cell);
        targetPos = layout.toScreen(cell);
        dead = false;
        frame = 0;
    }

    public void restart(Grid layout)
    {
        cell.col = startCell.col;
        cell.row = startCell.row;
        pixelPos = layout.toScreen(cell);
        targetPos.copyFrom(pixelPos);
        dead = false;
        frame = 0;
    }

    public final void prepareMove(int offset, Grid layout)
    {
        // The current pixel position becomes the target, and the actor is then put offset columns
        // from its start, so advance slides it back by changing x by -4 a tick. World.update calls
        // this after restart, with the board size as the offset.
        targetPos.copyFrom(pixelPos);
        cell.col = (startCell.col + offset);
        cell.row = startCell.row;
        pixelPos = layout.toScreen(cell);
        speed = -4;
    }

    public boolean isMoving()
    {
        if (pixelPos.pixelX != targetPos.pixelX)
        {
            return true;
        }
        return false;
    }

    public void advance(int offset, World world)
    {
        if (pixelPos.pixelX != targetPos.pixelX)
        {
            pixelPos.pixelX += speed;
            // Snaps once closer than one step, so distances that aren't multiples of 4 still end
            // exactly on the target.
            if (Math.abs(pixelPos.pixelX - targetPos.pixelX) < 4)
            {
                pixelPos.pixelX = targetPos.pixelX;
                // The cell is recomputed from pixels only on landing, so during the slide cell
                // still holds the column the slide started from.
                cell = world.layout.toCell(pixelPos.pixelX, pixelPos.pixelY);
                // Wrap around to the last column.
                if (cell.col == -1)
                {
                    cell.col = (world.mapWidth - 1);
                    pixelPos = world.layout.toScreen(cell);
                    targetPos.copyFrom(pixelPos);
                }
                if (world.board.isInBounds(cell))
                {
                    world.board.place(this);
                }
            }
        }
    }

    public final void step(int offset, Grid layout, World world)
    {
        GridPos next = new GridPos();
        // Offset 1 moves to a lower column and -1 to a higher one.
        next.col = (cell.col - offset);
        next.row = cell.row;
        // Example with mapWidth 5, col 4 and offset -1: next becomes 0 and the actor is placed at
        // column -1, so it slides in from beyond column 0.
        if (next.col == world.mapWidth)
        {
            next.col = 0;
            cell.col = -1;
            pixelPos = layout.toScreen(cell);
        }
        // Dead actors, and moves that start and end off the board, jump straight to the new cell
        // with no animation and are not queued.
        if ((dead) || ((!world.board.isInBounds(next)) && (!world.board.isInBounds(cell))))
        {
            cell.col = next.col;
            cell.row = next.row;
            pixelPos = layout.toScreen(cell);
            targetPos.copyFrom(pixelPos);
        }
        else
        {
            if (offset == 1)
            {
                speed = -4;
            }
            else
            {
                speed = 4;
            }
            targetPos = layout.toScreen(next);
            frame = 0;
            world.addMoving(this);
        }
    }

    public void draw(Graphics graphics)
    {
        graphics.drawImage(imageIdle, pixelPos.pixelX, pixelPos.pixelY, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawShadow(Graphics graphics)
    {
        graphics.drawImage(imageShadow, pixelPos.pixelX, pixelPos.pixelY, Graphics.TOP | Graphics.LEFT);
    }
}
