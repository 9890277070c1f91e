/*
 * Runs the board's actor simulation. shift calls step on every actor, which queues those that
 * animate; tick advances the player, the queued actors and the spawner; and paint draws either the
 * animating actors or, once all have landed, the board cells. Landing actors place themselves back
 * on the board, which shift and update clear first. init must run before initLogic, because the
 * spawner is built from this world.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the actors, the occupancy board and the player; actors being animated are kept in
 * movingActors.
 */
public class World
{
    /**
     * Set from init's rows argument; actors use it as the wrap limit for both columns and rows.
     */
    public byte mapWidth;
    public byte cellSize;
    public Board board;
    public Grid layout;
    public Player player;
    /**
     * One-shot flag: the next shift negates its direction and clears it.
     */
    public boolean reversed = false;
    public ItemList verticalActors;
    public ItemList horizontalActors;
    public ItemList movingActors;
    public Spawner spawner;

    public final void init(byte rows, byte cellSize, byte size)
    {
        verticalActors = new ItemList(10);
        horizontalActors = new ItemList(10);
        movingActors = new ItemList(10);
        mapWidth = rows;
        this.cellSize = cellSize;
        board = new Board(size);
        layout = new Grid(mapWidth, size, cellSize);
        player = new Player(0, 0, layout);
    }

    public final void initLogic()
    {
        spawner = new Spawner(this);
        spawner.reset(this);
    }

    /**
     * Each actor returns to its start cell. Those on the board are then moved board.size cells
     * away along their axis, with the target left at the start position, so ticks slide them back
     * in.
     */
    public final void update()
    {
        board.clear();
        movingActors.clear();
        for (int i = 0; i < horizontalActors.size(); i++)
        {
            Actor actor = horizontalActors.get(i);
            actor.restart(layout);
            if (board.isInBounds(actor.cell))
            {
                actor.prepareMove(board.size, layout);
                // Queues the actor into movingActors, the list that tick and paint animate.
                addMoving(actor);
            }
        }
        for (int i = 0; i < verticalActors.size(); i++)
        {
            Actor actor = verticalActors.get(i);
            actor.restart(layout);
            if (board.isInBounds(actor.cell))
            {
                actor.prepareMove(board.size, layout);
                addMoving(actor);
            }
        }
    }

    public final void addActor(Actor actor)
    {
        // Anything that is not a HorizontalActor goes to the vertical list, and off-board actors
        // are listed but not placed on the board.
        if ((actor instanceof HorizontalActor))
        {
            horizontalActors.add(actor);
            if (board.isInBounds(actor.cell))
            {
                board.place(actor);
            }
        }
        else
        {
            verticalActors.add(actor);
            if (board.isInBounds(actor.cell))
            {
                board.place(actor);
            }
        }
    }

    public final void addMoving(Actor actor)
    {
        movingActors.add(actor);
    }

    /**
     * A cell is free when neither a board actor nor the player occupies it; cells off the board
     * count as free unless the player stands there.
     */
    public final boolean isFree(GridPos pos)
    {
        Actor actor = null;
        if (board.isInBounds(pos))
        {
            actor = board.get(pos);
        }
        if (actor != null)
        {
            return false;
        }
        if ((player.cell.col == pos.col) && (player.cell.row == pos.row))
        {
            return false;
        }
        return true;
    }

    public final void collectAt(GridPos pos, ItemList result)
    {
        // The caller's list is cleared and refilled, so it can be reused between calls.
        result.clear();
        // Only actors in the moving list are searched, and dead ones are skipped.
        for (int i = 0; i < movingActors.length(); i++)
        {
            Actor candidate = movingActors.get(i);
            if ((!candidate.dead) && (candidate.cell.col == pos.col) && (candidate.cell.row == pos.row))
            {
                result.add(candidate);
            }
        }
    }

    /**
     * Matches on targetPos, not on the current pixel position, and returns the first live match
     * other than exclude, or null.
     */
    public final Actor findOther(Actor exclude, Point pos)
    {
        for (int i = 0; i < movingActors.length(); i++)
        {
            Actor candidate = movingActors.get(i);
            if ((!candidate.dead) && (candidate != exclude) &&
                    (candidate.targetPos.pixelX == pos.pixelX) &&
                    (candidate.targetPos.pixelY == pos.pixelY))
            {
                return candidate;
            }
        }
        return null;
    }

    // Marks every actor in the 3x3 block of cells around the given actor as dead.
    public final void markNearby(Actor actor)
    {
        // The centre actor lies in its own block, so it is marked dead too if it is in either
        // list; each hit is also passed to board.remove.
        GridPos center = actor.cell;
        for (int i = 0; i < horizontalActors.size(); i++)
        {
            Actor other = horizontalActors.get(i);
            if (((other.cell.col == center.col) ||
                    (other.cell.col == center.col + 1) ||
                    (other.cell.col == center.col - 1)) &&
                    ((other.cell.row == center.row) ||
                            (other.cell.row == center.row + 1) ||
                            (other.cell.row == center.row - 1)))
            {
                other.dead = true;
                board.remove(other, true);
            }
        }
        for (int i = 0; i < verticalActors.size(); i++)
        {
            Actor other = verticalActors.get(i);
            if (((other.cell.col == center.col) ||
                    (other.cell.col == center.col + 1) ||
                    (other.cell.col == center.col - 1)) &&
                    ((other.cell.row == center.row) ||
                            (other.cell.row == center.row + 1) ||
                            (other.cell.row == center.row - 1)))
            {
                other.dead = true;
                board.remove(other, true);
            }
        }
    }

    public final void shift(int dir, Grid layout)
    {
        // Starts with a fresh moving list and an empty board: step re-queues the actors that
        // animate, and those place themselves back on the board as they land.
        movingActors = new ItemList(10);
        board.clear();
        if (reversed)
        {
            dir *= -1;
            reversed = false;
        }
        for (int i = 0; i < horizontalActors.size(); i++)
        {
            horizontalActors.get(i).step(dir, layout, this);
        }
        for (int i = 0; i < verticalActors.size(); i++)
        {
            verticalActors.get(i).step(dir, layout, this);
        }
        // refreshPath runs after all actors have picked their next cells.
        spawner.refreshPath();
    }

    public final void paint(Graphics graphics, Grid layout)
    {
        Actor foreground = null;
        // The player is drawn first, so actors drawn over it cover it; when nothing moves, an
        // invincible player is drawn again above the board.
        player.draw(graphics);
        if (hasMoving())
        {
            for (int i = 0; i < movingActors.size(); i++)
            {
                Actor actor = movingActors.get(i);
                // Dead actors stay in the list but are not drawn.
                if (!actor.dead)
                {
                    if (actor.foreground)
                    {
                        foreground = actor;
                    }
                    else
                    {
                        actor.draw(graphics);
                    }
                }
            }
            // The foreground actor is drawn last so it stays on top.
            if (foreground != null)
            {
                foreground.draw(graphics);
            }
        }
        else
        {
            board.paintCells(graphics);
            if (GameOptions.cheatsOn)
            {
                // Edges are drawn only when the Cheats option is on.
                board.paintEdges(graphics);
            }
            if (player.invincible)
            {
                player.draw(graphics);
            }
        }
    }

    public final boolean hasMoving()
    {
        // Returns true while any queued actor's pixel position differs from its target; an empty
        // list gives false.
        for (int i = 0; i < movingActors.size(); i++)
        {
            if (movingActors.get(i).isMoving())
            {
                return true;
            }
        }
        return false;
    }

    public final void tick(int offset)
    {
        // The player always advances with offset 0; the offset goes only to the actors and the spawner.
        player.advance(0);
        for (int i = 0; i < movingActors.size(); i++)
        {
            movingActors.get(i).advance(offset, this);
        }
        // The spawner updates after the actors have moved this tick.
        spawner.update(offset);
    }
}
