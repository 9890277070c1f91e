/*
 * Keeps a square grid of actors one cell larger on each axis than the playable size, so the extra
 * outer row and column can hold actors whose shadows are painted separately. Actors are put in,
 * taken out and swapped by their own cell position, and a placement or removal can change an
 * actor's frame instead of only moving references. Painting is split in two passes: paintCells
 * draws the inner size-by-size area and paintEdges draws shadows along the outer row and column.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Board
{
	public byte size, gridSize; // size == gridSize-1
	public Actor[][] cells;

	/**
	 * The array gets gridSize cells per side, so a size of 5 gives a 6 by 6 array with indices 0
	 * to 5.
	 */
	public Board(byte size)
	{
		this.size = size;
		this.gridSize = (byte) (size+1);
		cells = new Actor[gridSize][gridSize];
	}

	public final void clear()
	{
		for (int row = 0; row < gridSize; row++)
		{
			for (int col = 0; col < gridSize; col++)
			{
				cells[row][col] = null;
			}
		}
	}

	/**
	 * Checks against gridSize rather than size, so the outer row and column count as in bounds.
	 */
	public final boolean isInBounds(GridPos index)
	{
		int x = index.col;
		int y = index.row;

		if ( (x >= 0 && y >= 0) && (x < gridSize && y < gridSize) ) return true;

		return false;
	}

	/**
	 * Cells are indexed column first here; whatever already sits in the cell is overwritten after
	 * its type sets the newcomer's frame.
	 */
	public final void place(Actor a)
	{
		// Are we placing into a Trigger?
		Actor existing = cells[a.cell.col][a.cell.row];
		if (existing != null)
		{
			// An actor landing on a Trigger gets frame 8, one landing on any other actor gets
			// frame 2, and one landing on an empty cell keeps its frame.
			if (existing instanceof Trigger) a.frame = 8;
			else
			{
				a.frame = 2;
			} 
		}
		cells[a.cell.col][a.cell.row] = a;
	}

	public final void remove(Actor a, boolean reset)
	{
		Actor match = cells[a.cell.col][a.cell.row];
		// When another actor holds the cell and reset is false, the cell is left as is and only
		// that actor's frame goes back to 0; otherwise the cell is emptied.
		if (match != a && !reset) match.frame = 0;
		else cells[a.cell.col][a.cell.row] = null;
	}

	public final void replace(Actor oldA, Actor newA)
	{
		// A null newA simply empties the old actor's cell.
		if (newA != null) newA.frame = 0;
		cells[oldA.cell.col][oldA.cell.row] = newA;
	}

	public final Actor get(GridPos index)
	{
		return cells[index.col][index.row];
	}

	/**
	 * Stops at size, so the outer row and column are left to paintEdges; dead actors are skipped.
	 */
	public final void paintCells(Graphics g)
	{
		// Draw grid
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				if (cells[row][col] != null && (!cells[row][col].dead) ) cells[row][col].draw(g);
			}
		}
	}

	public final void paintEdges(Graphics g)
	{
		// Draw shadows of the cells whose second index is the outer one
		for (int i = 0; i < gridSize; i++)
		{
			if (cells[i][size] != null && (!cells[i][size].dead) ) cells[i][size].drawShadow(g);
		}

		// Draw shadows of the cells whose first index is the outer one
		for (int i = 0; i < gridSize; i++)
		{
			if (cells[size][i] != null && (!cells[size][i].dead) ) cells[size][i].drawShadow(g);
		}
	}
}
