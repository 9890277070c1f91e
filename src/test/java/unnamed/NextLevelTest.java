/*
 * Presses Next on the score screen across stage ends: within world 1, from world 1's sixth stage
 * into world 2, and from world 3's fifth stage to level 18. Level 18's round end reports lastLevel
 * and offers Menu instead of Next. The level number follows from world and stage as (world - 1) *
 * 6 + stage, so world 2 stage 1 is level 7.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NextLevelTest
{
    /**
     * Ends the round with the given arrows and checks this is not the final level. It then presses
     * Next and returns once the new level is loaded and settled.
     */
    private static void squishThenNext(String arrows)
    {
        Phone.arrows(arrows);
        assertFalse(Phone.waitScoreScreen().lastLevel);
        Phone.loading(() -> Phone.press(Phone.RIGHT_SOFT)); // Next
        assertSame(Phone.level(), Phone.screen());
    }

    private static void assertFirstRedBlockAt(int col, int row)
    {
        assertEquals(col, Phone.world().horizontalActors.get(0).startCell.col);
        assertEquals(row, Phone.world().horizontalActors.get(0).startCell.row);
    }

    @Test
    public void nextLoadsTheFollowingLevelsAndTheLastOneEndsTheGame()
    {
        Phone.play();
        squishThenNext("U");
        assertEquals(1, GameStats.world);
        assertEquals(2, GameStats.stage);
        assertTrue(Phone.level().loadProgress > 8); // the loading bar filled
        assertFirstRedBlockAt(5, 4); // level 2

        // With stage 6 set, Next moves on to world 2 stage 1 rather than stage 7.
        GameStats.stage = 6; // as on the last level of world 1
        squishThenNext("UUUR");
        assertEquals(2, GameStats.world);
        assertEquals(1, GameStats.stage);
        assertFirstRedBlockAt(6, 4); // level 7

        GameStats.world = 3;
        GameStats.stage = 5;
        squishThenNext("U");
        assertEquals(6, GameStats.stage);
        assertFirstRedBlockAt(1, 0); // level 18

        Phone.arrows("U");
        ScoreScreen score = Phone.waitScoreScreen();
        assertTrue(score.lastLevel);
        int letter = score.letterIndex;
        // Waiting for letterIndex to change shows the GAME OVER animation is running before Menu
        // is pressed.
        Phone.waitFor("the GAME OVER letters pulse", () -> score.letterIndex != letter);
        Phone.press(Phone.RIGHT_SOFT); // Menu
        assertSame(Phone.midlet.gameCanvas.menuState, Phone.screen());
        assertNull(Phone.midlet.gameCanvas.overlay);
    }
}
