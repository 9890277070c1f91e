package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each kind of bonus, spawned by the spawner and brought onto the ball by the board's shift.
 * Level 1: red blocks from (1,2) and (5,4), a blue one from (0,2); a bonus sliding in from (2,0)
 * meets the ball on its first move right.
 */
public class BonusTest
{
    /**
     * The MIDlet and its static state outlive each test, so every test starts from whatever board
     * the previous one left.
     */
    @Before
    public void onTheBoard()
    {
        // A round left ended shows the score screen, which takes no arrows, so Replay brings back
        // the board first.
        if (Phone.midlet == null) Phone.play();
        else if (Phone.level().roundEnded)
        {
            // Replay is pressed only once the score screen is filled in.
            Phone.waitScoreScreen();
            Phone.press(Phone.LEFT_SOFT); // Replay
        }
    }

    @After
    public void plainOptions()
    {
        // The options are static fields, so one a test turns on would carry into the next test.
        GameOptions.limitMovesOn = false;
        GameOptions.timedOn = false;
    }

    /**
     * Returns the bonus once collected. It must be a sliding TimedBlock in column 2 for the first
     * shift to carry it onto the ball at (1,0).
     */
    private static Trigger collectOnFirstMoveRight(int type)
    {
        Phone.load(1);
        Trigger bonus = Phone.spawn(type, 2, 0, false);
        assertTrue(bonus instanceof TimedBlock);
        assertEquals(2, ((Actor) bonus).cell.col);
        Phone.arrows("R");
        assertTrue(((Actor) bonus).dead);
        return bonus;
    }

    private static Actor red(int index)
    {
        return Phone.world().horizontalActors.get(index);
    }

    private static Actor blue(int index)
    {
        return Phone.world().verticalActors.get(index);
    }

    @Test
    public void pointsRaiseTheScoreByTheirAmount()
    {
        collectOnFirstMoveRight(0);
        assertEquals("Bonus Points !", Phone.level().messageBox.topText);
        // 11 is the second amount, which the scripted draws pick for Points.
        assertEquals(11, GameStats.bonusScore);
        assertEquals(2 * 1 + 11, GameStats.score);
    }

    /** Level 2: red blocks from (5,4) and (5,3), a blue one from (4,5); the ball ends at (0,3). */
    private static void collectInvincibleOnLevelTwo()
    {
        Phone.load(2);
        Phone.arrows("UU");
        // Spawned with the ball at (0,2), so the next shift brings it onto the ball's new cell.
        Phone.spawn(1, 1, 3, false);
        Phone.arrows("U");
        assertEquals("Invincible !", Phone.level().messageBox.topText);
        assertTrue(Phone.world().player.invincible);
    }

    @Test
    public void invincibleLetsOneBlockLandOnTheBall()
    {
        collectInvincibleOnLevelTwo();
        Phone.arrows("R"); // the red block from (5,3) lands on the ball at (1,3)
        assertEquals(LevelController.INPUT, Phone.controller().state);
        assertEquals(1, red(1).cell.col);
        assertEquals(3, red(1).cell.row);
        // the ball is drawn over the block, with the Invincible image, in the middle of its cell
        assertEquals(0xFFD700, Phone.pixel(Phone.paintBoard(), 33, 33));

        // Invincible covers a single landing, and the next one squishes the ball as usual.
        Phone.arrows("L"); // the same block lands again at (0,3)
        assertEquals(LevelController.COLLISION, Phone.controller().state);
    }

    @Test
    public void invincibleProtectsAgainEachTimeItIsCollected()
    {
        collectInvincibleOnLevelTwo();
        Phone.arrows("R"); // the first landing, at (1,3)
        Phone.arrows("R");
        // By now the protection is spent, so the next collection has to set it again.
        assertFalse(Phone.world().player.invincible);
        // Spawned at (4,3) so the next move right brings it onto the ball.
        Phone.spawn(1, 4, 3, false);
        Phone.arrows("R");
        assertTrue(Phone.world().player.invincible);
        Phone.arrows("R"); // a red block lands on the ball at (4,3)
        assertEquals(LevelController.INPUT, Phone.controller().state);
    }

    @Test
    public void bombBlowsUpTheBlocksAroundTheBall()
    {
        collectOnFirstMoveRight(2);
        assertEquals("Bomb !", Phone.level().messageBox.topText);
        assertTrue(blue(0).dead); // at (0,1), beside the ball at (1,0)
        assertFalse(red(0).dead); // at (0,2), two rows up
        // With the blue block gone, this move ends in input, not a collision.
        Phone.arrows("L"); // the blue block would have landed on (0,0)
        assertEquals(LevelController.INPUT, Phone.controller().state);
    }

    @Test
    public void mineBlowsUpTheNextBlockThatLandsOnce()
    {
        // level 6: red blocks from (5,3), (5,4), (1,4), (2,1), blue ones from (0,6), (4,6)
        Phone.load(6);
        Phone.arrows("U");
        Phone.spawn(3, 1, 2, false);
        Phone.arrows("U");
        assertEquals("Mine !", Phone.level().messageBox.topText);
        assertTrue(Phone.world().player.hasMine);

        Phone.arrows("U"); // the blue block from (0,6) lands on the ball at (0,3)
        assertEquals(LevelController.INPUT, Phone.controller().state);
        assertTrue(blue(0).dead);
        assertFalse(Phone.world().player.hasMine);

        Phone.arrows("R"); // the red block from (5,3) lands at (1,3)
        assertEquals(LevelController.COLLISION, Phone.controller().state);
    }

    @Test
    public void reverseSendsTheNextShiftTheOtherWayOnce()
    {
        collectOnFirstMoveRight(4);
        assertEquals("Reverse !", Phone.level().messageBox.topText);
        assertEquals(0, red(0).cell.col);
        // The reversed shift moves red blocks right and blue ones up: red(0) goes from column 0 to
        // 1, blue(0) from row 1 to 2.
        Phone.arrows("U");
        assertEquals(1, red(0).cell.col);
        assertEquals(5, red(1).cell.col);
        assertEquals(2, blue(0).cell.row);
        // Only one shift is reversed, so this one goes left and down again.
        Phone.arrows("U");
        assertEquals(0, red(0).cell.col);
        assertEquals(1, blue(0).cell.row);
    }

    @Test
    public void diagonalTurnsTheNextArrowIntoADiagonalStepOnce()
    {
        collectOnFirstMoveRight(5);
        assertEquals("Diagonal !", Phone.level().messageBox.topText);
        // From (1,0) the diagonal step goes to (2,1), and the following arrow is a plain step
        // right to (3,1).
        Phone.arrows("R");
        assertEquals(2, Phone.world().player.cell.col);
        assertEquals(1, Phone.world().player.cell.row);
        Phone.arrows("R");
        assertEquals(3, Phone.world().player.cell.col);
        assertEquals(1, Phone.world().player.cell.row);
    }

    @Test
    public void movesUnderLimMovesLeaveMoreMoves()
    {
        // toggleOption flips the option, so this relies on the @After having left both off.
        GameOptions.toggleOption((byte) 2, false); // Lim Moves
        GameOptions.toggleOption((byte) 3, false); // Timed, which spawns Moves
        collectOnFirstMoveRight(6);
        assertEquals("Bonus Moves !", Phone.level().messageBox.topText);
        assertEquals(1, GameStats.movesUsed);
        // The level's 11 moves plus 3 from the bonus; the collecting move already counts as used.
        assertEquals(11 + 3, GameStats.maxMoves);
    }

    @Test
    public void timeRefillsTheBarUpToItsLength()
    {
        GameOptions.toggleOption((byte) 3, false); // Timed
        Phone.load(1);
        Trigger bonus = Phone.spawn(7, 2, 0, false);
        // keys, not arrows, because arrows waits for the board to settle, and by then the bonus
        // would be collected before the bar could be set.
        Phone.keys("R");
        Phone.waitFor("the bonus is hit", () -> ((Actor) bonus).activated);
        // the bar has run down to 6 of Easy's 7 while the bonus plays
        Phone.controller().tickCounter = 0;
        LevelController.timeBarSegments = 6;
        Phone.waitFor("the bonus is collected", () -> ((Actor) bonus).dead);
        assertEquals(7, LevelController.timeBarSegments);
        assertEquals("Bonus Time !", Phone.level().messageBox.topText);
    }
}
