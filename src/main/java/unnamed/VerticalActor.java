/*
 * Actor that moves along its column one row per world shift, with the opposite speed signs from
 * the row-sliding actor. step picks the next row and queues the actor, advance slides it 4 pixels
 * per tick in y and re-places it on the board on landing, and it wraps off either end of the
 * column.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VerticalActor extends Actor
{
    public Image imageIdle;
    public Image imageShadow;
    public Image imageDown;
    public Image imageUp;

    public VerticalActor(int col, int row, Grid layout)
    {
        init(col, row, layout);
    }

    public final void init(int col, int row, Grid layout)
    {
        imageIdle = ResourceLoader.getBlockTile((byte) 0);
        imageShadow = ResourceLoader.getCachedImage((byte) 3);
        imageDown = ResourceLoader.getBlockTile((byte) 2);
        imageUp = ResourceLoader.getBlockTile((byte) 6);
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
        // The target becomes the current pixel position, and the actor is put offset rows from its
        // start with speed +4. advance then adds 4 to y each tick until the actor is back at its
        // start position.
        targetPos.copyFrom(pixelPos);
        cell.col = startCell.col;
        cell.row = (startCell.row + offset);
        pixelPos = layout.toScreen(cell);
        speed = 4;
    }

    public boolean isMoving()
    {
        if (pixelPos.pixelY != targetPos.pixelY)
        {
            return true;
        }
        return false;
    }

    public void advance(int offset, World world)
    {
        if (pixelPos.pixelY != targetPos.pixelY)
        {
            pixelPos.pixelY += speed;
            // Snaps once closer than one step, so uneven distances still end exactly on the
            // target.
            if (Math.abs(pixelPos.pixelY - targetPos.pixelY) < 4)
            {
                pixelPos.pixelY = targetPos.pixelY;
                cell = world.layout.toCell(pixelPos.pixelX, pixelPos.pixelY);
                // Wrap around to the last row.
                if (cell.row == -1)
                {
                    // The board is square, so mapWidth is also the row count.
                    cell.row = (world.mapWidth - 1);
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
        next.col = cell.col;
        // Offset 1 moves to a lower row index and -1 to a higher one.
        next.row = (cell.row - offset);
        // Example with mapWidth 6, row 5 and offset -1: next becomes 6, so it is set to 0 and the
        // actor is placed at row -1 to slide in from beyond row 0.
        if (next.row == world.mapWidth)
        {
            next.row = 0;
            cell.row = -1;
            pixelPos = layout.toScreen(cell);
        }
        // Dead actors, and moves that start and end off the board, jump straight to the new cell
        // and are not queued.
        if ((dead) || ((!world.board.isInBounds(next)) && (!world.board.isInBounds(cell))))
        {
            cell.col = next.col;
            cell.row = next.row;
            pixelPos = layout.toScreen(cell);
            targetPos.copyFrom(pixelPos);
        }
        else
        {
            // Speed is +4 for offset 1 and -4 otherwise, the reverse of the horizontal actor.
            if (offset == 1)
            {
                speed = 4;
            }
            else
            {
                speed = -4;
            }
            targetPos = layout.toScreen(next);
            frame = 0;
            world.addMoving(this);
        }
    }

    public void draw(Graphics graphics)
    {
        // Frames 2 and 8 select the down and up tiles; any other value draws the idle tile.
        if (frame == 2)
        {
            graphics.drawImage(imageDown, pixelPos.pixelX, pixelPos.pixelY, Graphics.TOP | Graphics.LEFT);
        }
        else if (frame == 8)
        {
            graphics.drawImage(imageUp, pixelPos.pixelX, pixelPos.pixelY, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            graphics.drawImage(imageIdle, pixelPos.pixelX, pixelPos.pixelY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void drawShadow(Graphics graphics)
    {
        // The shadow sits 3 pixels above the bottom of the idle tile.
        graphics.drawImage(imageShadow, pixelPos.pixelX, pixelPos.pixelY + imageIdle.getHeight() - 3, Graphics.TOP | Graphics.LEFT);
    }
}
