package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MoveTest
{
    private static void assertCell(int col, int row, Actor actor)
    {
        assertEquals("column", col, actor.cell.col);
        assertEquals("row", row, actor.cell.row);
    }

    @Test
    public void eachMoveShiftsTheBoardOneStepAndWrapsThroughTheOuterColumn()
    {
        Phone.play();
        // level 1: red blocks from (1,2) and (5,4), a blue one from (0,2)
        Actor red = Phone.world().horizontalActors.get(0);
        Actor blue = Phone.world().verticalActors.get(0);
        assertCell(1, 2, red);

        // Each arrow moves the ball one cell and shifts red blocks one column left and blue ones
        // one row down.
        Phone.arrows("R");
        assertEquals(1, Phone.world().player.cell.col);
        assertEquals(0, Phone.world().player.cell.row);
        assertEquals(1, GameStats.movesUsed);
        assertCell(0, 2, red);
        assertCell(0, 1, blue);

        Phone.arrows("U");
        assertEquals(2, GameStats.movesUsed);
        // off the left edge the red block waits in the outer column, the blue one reaches the bottom
        assertCell(5, 2, red);
        // The board indexes the outer column too, so a waiting block is still found by its cell.
        assertSame(red, Phone.world().board.get(new GridPos(5, 2)));
        assertCell(0, 0, blue);

        Phone.arrows("U");
        // The red block comes back from column 5 to 4; the blue one wraps from row 0 to 5.
        assertCell(4, 2, red);
        assertCell(0, 5, blue);
        assertEquals(LevelController.INPUT, Phone.controller().state);
    }
}
