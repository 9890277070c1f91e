package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class SpawnRuleTest
{
    /** The kinds of many spawns on level 1, each bonus leaving before the next comes. */
    private static Set<Integer> kindsSpawned()
    {
        Spawner logic = Phone.world().spawner;
        // A fixed seed makes the 300 spawns repeat the same kinds on every run.
        logic.random = new Random(7);
        Set<Integer> kinds = new TreeSet<Integer>();
        for (int i = 0; i < 300; i++)
        {
            // One tick past the idle limit forces a spawn, and one past the active limit clears
            // it.
            logic.update(logic.idleLimit + 1);
            kinds.add(((Trigger) logic.current).getType());
            logic.update(logic.activeLimit + 1);
        }
        return kinds;
    }

    @Test
    public void diagonalSpawnsInEveryModeAndTimeOnlyInTimedMode()
    {
        // before the board opens nothing else ticks the world: bring its blocks to rest by hand
        Phone.start();
        while (Phone.world().hasMoving()) Phone.world().tick(80);

        assertEquals(new TreeSet<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5)), kindsSpawned());

        // The world stays shared, so the second pass differs only by Timed being on.
        GameOptions.toggleOption((byte) 3, false); // Timed
        assertEquals(new TreeSet<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7)), kindsSpawned());
    }
}
