/*
 * Abstract base for the board's actors. Each keeps a start cell for restarts, a current cell, a
 * drawn pixel position and a target position it slides toward, and each subclass chooses the axis
 * it moves along.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Actor
{
    public boolean dead = false;
    public boolean foreground = false;
    public boolean activated = false;
    public byte frame = 0;
    /**
     * Pixels added per advance; the sign sets the direction.
     */
    public int speed;
    public GridPos startCell;
    public GridPos cell;
    public Point pixelPos;
    public Point targetPos;

    public abstract boolean isMoving();

    public abstract void init(int col, int row, Grid layout);

    public abstract void restart(Grid layout);

    public abstract void prepareMove(int offset, Grid layout);

    public abstract void advance(int offset, World world);

    public abstract void step(int offset, Grid layout, World world);

    public abstract void draw(Graphics graphics);

    public abstract void drawShadow(Graphics graphics);
}
