package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelFilesTest
{
    /** Counts the level's blocks in the list, not the spawner's bonus, checking where they start. */
    private static int countBlocks(String level, ItemList actors, int minCol, int maxCol, int minRow, int maxRow)
    {
        int count = 0;
        for (int i = 0; i < actors.size(); i++)
        {
            // The spawner's bonus shares the list with the blocks, and counting it would change
            // the totals.
            if (actors.get(i) instanceof Trigger) continue;
            GridPos start = actors.get(i).startCell;
            assertTrue(level, start.col >= minCol && start.col <= maxCol && start.row >= minRow && start.row <= maxRow);
            count++;
        }
        return count;
    }

    @Test
    public void everyLevelFileLoadsIntoTheFiveByFiveBoard()
    {
        if (Phone.midlet == null) Phone.start();
        for (int number = 1; number <= 18; number++)
        {
            String level = "level " + number;
            // loadLevel replaces the spawner, so a new one marks the level as loaded.
            Spawner before = Phone.world().spawner;
            Phone.level().loadLevel((byte) number, Phone.level());
            Phone.waitFor(level + " loads", () -> Phone.world().spawner != before);

            assertEquals(level, 6, Phone.world().mapWidth);
            assertEquals(level, 5, Phone.world().board.size);
            assertEquals(level, 20, Phone.world().layout.cellSize);
            // eight moves reach the goal, and Lim Moves ends the round at the last one
            assertTrue(level, GameStats.maxMoves >= 10);
            // red blocks start on a board row, at most in the column beyond the outer one;
            // blue blocks start in a board column, at most in the row beyond the outer one
            int red = countBlocks(level, Phone.world().horizontalActors, 1, 6, 0, 4);
            int blue = countBlocks(level, Phone.world().verticalActors, 0, 4, 1, 6);
            assertTrue(level, red >= 2 && blue >= 1);
        }
    }

    @Test
    public void aLevelIsReportedReadyOnlyWhenWholeAndWithItsSpawner()
    {
        if (Phone.midlet == null) Phone.start();
        final Spawner[] atReady = new Spawner[1];
        // Cleared first, so a spawner seen in onReady can only be the one this load set up.
        Phone.world().spawner = null;
        new LevelLoader((byte) 2, Phone.world(), new GameListener()
        {
            public void onEnter() { }

            public void onReady() { atReady[0] = Phone.world().spawner; }

            public void onProgress(int percent) { }
        }).run();
        assertNotNull(atReady[0]);

        // there is no level 19: the screen keeps loading on the level it had
        Spawner before = Phone.world().spawner;
        // run() is called on this thread, so both checks below see the loader's finished state.
        new LevelLoader((byte) 19, Phone.world(), Phone.level()).run();
        assertTrue(LevelScreen.loading);
        assertSame(before, Phone.world().spawner);
    }
}
