package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelFilesTest
{
    @Test
    public void everyLevelFileLoadsIntoTheFiveByFiveBoard()
    {
        Phone.start();
        for (int number = 1; number <= 18; number++)
        {
            String level = "level " + number;
            Spawner before = Phone.world().logic;
            Phone.level().loadLevel((byte) number, Phone.level());
            Phone.waitFor(level + " loads", () -> Phone.world().logic != before);

            assertEquals(level, 6, Phone.world().mapWidth);
            assertEquals(level, 5, Phone.world().grid.size);
            assertEquals(level, 20, Phone.world().layout.cellSize);
            // eight moves reach the goal, and Lim Moves ends the round at the last one
            assertTrue(level, GameStats.maxMoves >= 10);
            int red = 0;
            for (int i = 0; i < Phone.world().horizontalActors.size(); i++)
            {
                GridPos start = Phone.world().horizontalActors.get(i).startCell;
                if (Phone.world().horizontalActors.get(i) instanceof Trigger) continue;
                red++;
                assertTrue(level, start.col >= 1 && start.col <= 6 && start.row >= 0 && start.row <= 4);
            }
            int blue = 0;
            for (int i = 0; i < Phone.world().verticalActors.size(); i++)
            {
                GridPos start = Phone.world().verticalActors.get(i).startCell;
                if (Phone.world().verticalActors.get(i) instanceof Trigger) continue;
                blue++;
                assertTrue(level, start.col >= 0 && start.col <= 4 && start.row >= 1 && start.row <= 6);
            }
            assertTrue(level, red >= 2 && blue >= 1);
        }
    }
}
