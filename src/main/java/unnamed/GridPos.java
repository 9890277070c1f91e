/*
 * Mutable column and row pair used as a grid cell position.
 */
package unnamed;

public class GridPos
{
	public int col; /* X */
	public int row; /* Y */

	public GridPos() { }

	public GridPos(int x, int y)
	{
		col = x;
		row = y;
	}
}
