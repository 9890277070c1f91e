/*
 * Ends level 1's round in each of its ways: reaching the goal, a squish, and running out of moves
 * under Lim Moves, including a limit reached before any move is counted. Before each test, Replay
 * restarts level 1 from the score screen the last test left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The three ends of a round on level 1, each followed by the score screen. */
public class RoundEndTest
{
    @Before
    public void freshLevelOne()
    {
        if (Phone.midlet == null) Phone.play();
        else
        {
            // Replay is pressed from the score screen that the previous test's @After waited for.
            Phone.press(Phone.LEFT_SOFT); // Replay
            Phone.waitSettled();
        }
        assertEquals(0, GameStats.movesUsed);
    }

    @After
    public void scoreScreenFollows()
    {
        Phone.waitScoreScreen();
        GameOptions.limitMovesOn = false;
    }

    @Test
    public void reachingTheTopRightCornerIsWellDone()
    {
        // R, four U and three R take the ball from (0,0) to the corner at (4,4) in eight moves.
        Phone.arrows("RUUUURRR");
        assertEquals(LevelController.AT_GOAL, Phone.controller().state);
        assertEquals("Well Done!", Phone.level().messageBox.topText);
        assertEquals(25, GameStats.score);
    }

    @Test
    public void aBlockLandingOnTheBallSquishesIt()
    {
        Phone.arrows("U"); // the blue block drops from (0,2) onto (0,1)
        assertEquals(LevelController.COLLISION, Phone.controller().state);
        assertEquals("Got Squished!", Phone.level().messageBox.topText);
    }

    @Test
    public void limMovesEndsTheRoundAtTheLastMove()
    {
        GameOptions.toggleOption((byte) 2, false); // Lim Moves on
        // Ten moves under level 1's limit of 11 leave exactly one.
        Phone.arrows("RUUUUDUDUD");
        assertEquals(LevelController.INPUT, Phone.controller().state);
        assertEquals(1, GameStats.maxMoves - GameStats.movesUsed);
        Phone.arrows("U");
        assertEquals(LevelController.OUT_OF_MOVES, Phone.controller().state);
        assertEquals("Out of Moves!", Phone.level().messageBox.topText);
    }

    @Test
    public void aRoundEndingBeforeAnyCountedMoveStillReachesTheScoreScreen()
    {
        int levelMoves = GameStats.maxMoves;
        GameOptions.toggleOption((byte) 2, false); // Lim Moves on
        // With a limit of one, the first arrow ends the round before movesUsed counts it, so
        // efficiency stays 0.
        GameStats.maxMoves = 1; // as a level that allows a single move
        Phone.arrows("R");
        // Level 1's own limit is put back for the tests that follow.
        GameStats.maxMoves = levelMoves;
        assertEquals(LevelController.OUT_OF_MOVES, Phone.controller().state);
        assertEquals(0, GameStats.movesUsed);
        assertEquals(0, GameStats.efficiencyPercent);
    }
}
