/*
 * Drives one round as a small state machine over the World it is given. Arrow directions come in
 * through move, which starts a player step and enters MOVING; tick then advances the optional time
 * bar and, once motion stops, counts the move, shifts the board and checks what the player landed
 * on. Results are written to GameStats and to state, which LevelScreen reads each tick to end the
 * round or show a bonus name. A call to reset before play restores counters and the player, and
 * move is ignored while anything is still moving or the round has ended.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

public class LevelController
{
	// STATES
	public static final byte INPUT = 0;
	public static final byte MOVING = 1;
	public static final byte EFFECTS = 2;
	public static final byte AT_GOAL = 3;
	public static final byte TARGETS = 4;
	public static final byte COLLISION = 5;
	public static final byte OUT_OF_MOVES = 6;

	/**
	 * Holds one of the byte constants above; LevelScreen ends the round when it sees AT_GOAL,
	 * COLLISION or OUT_OF_MOVES.
	 */
	public int state = INPUT;

	/**
	 * Static, so the bar's remaining segments are shared by every controller and are also read by
	 * LevelScreen when painting.
	 */
	public static int timeBarSegments = GameOptions.maxTimeBarSegments;
	public static int tickInterval = 1000;

	public World gameState;
	/**
	 * Reused each EFFECTS check to receive the actors found at the player's cell.
	 */
	public ItemList scratchList;
	public int tickCounter;



	/**
	 * Set when a non-foreground bonus fires; LevelScreen shows its name and sets it back to null.
	 */
	public Trigger pendingBonus;




	public LevelController(World world)
	{
		gameState = world;
		scratchList = new ItemList(2);
	}


	/**
	 * Score starts at 1, not 0, and the player is only reset and rescored when one exists.
	 */
	public final void reset()
	{
		timeBarSegments = GameOptions.maxTimeBarSegments;
		state = TARGETS;

		GameStats.score = 1;
		GameStats.movesUsed = 0;
		GameStats.bonusScore = 0;
		GameStats.efficiencyPercent = 0;

		if (gameState.player != null)
		{
			gameState.update();
			gameState.player.reset(gameState.layout);
			updateScore();
		}
	}

	/**
	 * Directions are 1 row+1, 2 row-1, 3 col-1, 4 col+1, each bounded by size-1; with the diagonal
	 * flag set a move becomes a diagonal step, for example 1 goes (-1,+1), and the flag is cleared
	 * after that one step.
	 */
	public final void move(int dir,Grid grid)
	{
		if (LevelScreen.loading || state == COLLISION || state == OUT_OF_MOVES) return;
		if (gameState.player.isMoving() || gameState.hasMoving() ) return;

		switch(dir)
		{
			case 1:
			{
				if (gameState.player.cell.row < gameState.board.size - 1)
				{
					if (gameState.player.diagonal)
					{
						if (gameState.player.cell.col > 0)
						{
							gameState.player.move(-1,1,gameState.layout);
							gameState.player.diagonal = false;
						}
					}
					else gameState.player.move(0,1,gameState.layout);
				}
				
			} break;
			case 2:
			{
				if (gameState.player.cell.row > 0)
				{
					if (gameState.player.diagonal)
					{
						if (gameState.player.cell.col < gameState.board.size - 1)
						{
							gameState.player.move(1,-1,gameState.layout);
							gameState.player.diagonal = false; 
						}
					}
					else gameState.player.move(0,-1,gameState.layout);
				}
			} break;
			case 3:
			{
				if (gameState.player.cell.col > 0)
				{
					if (gameState.player.diagonal)
					{
						if (gameState.player.cell.row > 0)
						{
							gameState.player.move(-1,-1,gameState.layout);
							gameState.player.diagonal = false; 
						}
					}
					else gameState.player.move(-1,0,gameState.layout);
				}
			} break;
			case 4:
			{
				if (gameState.player.cell.col < gameState.board.size - 1) 
				{
					if (gameState.player.diagonal)
					{
						if (gameState.player.cell.row < gameState.board.size - 1)
						{
							gameState.player.move(1,1,gameState.layout);
							gameState.player.diagonal = false; 
						}
					}
					else gameState.player.move(1,0,gameState.layout);
				}
			} break;
		}


		// State only leaves its current value when the player actually began moving, so a blocked
		// direction changes nothing.
		if (gameState.player.isMoving()) state = MOVING;
	}


	public final boolean atGoal()
	{
		// The goal is the bottom-right playable cell, (size-1, size-1).
		if (gameState.player.cell.col == gameState.board.size-1 && gameState.player.cell.row == gameState.board.size-1) return true;
		else return false;
	}


	public final void updateScore()
	{
		// Score is the product of the one-based column and row plus the bonus; column 2, row 3 and
		// bonus 5 give 3*4+5 = 17.
		GameStats.score = ( (gameState.player.cell.col + 1) * (gameState.player.cell.row + 1)) + GameStats.bonusScore;
	}


	public final void tick(int t)
	{
		if (GameOptions.timedOn && !gameState.hasMoving())
		{
			// Time bar ran out: count a move and shift the board
			if (timeBarSegments == 0)
			{
				// An expired bar counts as a move and shifts the board just like a finished player
				// step, then refills.
				GameStats.movesUsed++;
				gameState.shift(1, gameState.layout);
				state = EFFECTS;
				timeBarSegments = GameOptions.maxTimeBarSegments;
			}

			tickCounter += t;
			// Elapsed time accumulates until it exceeds tickInterval, so with 1000 one segment
			// drops after just over a second.
			if (tickCounter > tickInterval)
			{
				tickCounter = 0;
				timeBarSegments -= 1;
			}
		}


		// CHECK COLLISION
		switch (state)
		{
			case (MOVING):
			{
				if (!gameState.player.isMoving()) // player has stopped, so check collision
				{
					// With Lim Moves on, the move limit applies, and the last allowed move ends
					// the round instead of being counted.
					if (GameOptions.limitMovesOn && GameStats.movesUsed == GameStats.maxMoves-1)
					{
						// With maxMoves 10, the step that finishes with movesUsed at 9 ends the
						// round here instead of shifting.
						state = OUT_OF_MOVES;
						updateScore();
					}
					else
					{
						GameStats.movesUsed++;

						gameState.shift(1, gameState.layout);

						state = EFFECTS;// check interaction
						timeBarSegments = GameOptions.maxTimeBarSegments;
					}
				}
			} break;

			case (EFFECTS):
			{
				// IF EVERYONE HAS STOPPED MOVING
				if (!gameState.hasMoving())
				{
					// CHECK TRIGGERS
					gameState.collectAt(gameState.player.cell,scratchList);

					// Nothing was found, but the code below still runs, so atGoal can still
					// replace INPUT with AT_GOAL.
					if (scratchList.length() == 0)
					{
						updateScore();
						state = INPUT;
					}

					// Check if we picked up a Bonus
					Trigger collected = null;
					for (int i = 0; i < scratchList.length(); i++)
					{
						// The first non-Trigger found is handled as a block and stops the whole
						// check; when several Triggers are found, the last one wins.
						if (!(scratchList.get(i) instanceof Trigger))
						{
							handleBlocked(scratchList.get(i));
							timeBarSegments = GameOptions.maxTimeBarSegments;
							return;
						}
						else
						{
							if (GameOptions.soundOn) AlertType.CONFIRMATION.playSound(GameCanvas.display);
							collected = (Trigger) scratchList.get(i);
						}
					}


					if (collected != null) // if trigger(collectable or bonus) not null
					{
						collected.activate();
						updateScore();

						// Foreground triggers are only activated; background ones also apply their
						// effect and are reported as the pending bonus.
						if (!((Actor) collected).foreground) // ONLY TRIGGER NON-FOREGROUND BONUSES
						{
							collected.onHit(gameState);
							updateScore();

							pendingBonus = collected;
							state = INPUT;
						}
					}
					else if (atGoal())
					{
						state = AT_GOAL;
						if (GameOptions.soundOn) AlertType.INFO.playSound(GameCanvas.display);

						GameStats.movesUsed++;
						updateScore();
					}
				}
			} break;
		}
	}

	/**
	 * Invincibility leaves the blocker in place and marks the power as used, a mine destroys the
	 * blocker and is consumed, and with neither the round ends in COLLISION.
	 */
	private final void handleBlocked(Actor blocker)
	{

		// Invincible is checked before the mine, so an invincible player keeps any mine for
		// later.
		if ( gameState.player.invincible)
		{
			gameState.player.invincibleUsed = true;

			updateScore();
			state = INPUT;
		}
		else if (gameState.player.hasMine)
		{
			blocker.dead = true;
			// reset is true, so the blocker's cell is emptied even if another actor has taken it.
			gameState.board.remove(blocker, true);

			// the mine is used up
			gameState.player.hasMine = false;
			updateScore();
			state = INPUT;
		}
		else
		{
			if (GameOptions.soundOn) AlertType.WARNING.playSound(GameCanvas.display);
			state = COLLISION;
		}
	}
}
