package unnamed;

import java.util.Random;

/**
 * Spawns a horizontal or vertical trigger block
 * at a random location on the board
 */
public class Spawner {
	
	/**Idle time (time between spawns*/
	public int idleLimit = 2000;
	/**
	 * Times are in ms: spawns come after 2 s idle and leave after 4 s active.
	 */
	public int activeLimit = 4000;
	public int idleTime;
	public int activeTime;
	
	/**Math random*/
	public Random random = new Random();
	
	/**Two types of spawners*/
	public Actor horizontalBonus;
	public Actor verticalBonus;
	public Actor current;
	
	//SpawnPath
	public Actor currentPath;
	/**
	 * Static so applyEffect can reach the world without an instance.
	 */
	public static World world;
	
	
	public Spawner(World world) {
		horizontalBonus = new TimedBlock(0, 0, 100, 100,
				world.layout);
		verticalBonus = new SpringBlock(0, 0, 100, 100,
				world.layout);
	}
	
	public final void reset(World world) {
		current = null;
		currentPath = null;
		Spawner.world = world;
		// Both blocks start dead and are reused for every spawn.
		horizontalBonus.dead = true;
		verticalBonus.dead = true;
		world.addActor(horizontalBonus);
		world.addActor(verticalBonus);
		idleTime = 0;
		activeTime = 0;
	}
	
	/**
	 * Find a destination for the current spawned block
	 */
	public final void refreshPath() {
		if (current != null && !current.dead) {
			currentPath = world.findOther(current, 
					current.targetPos);
		}
	}
	
	public final void update(long time) {
		// The timers pause while anything moves.
		if (world.hasMoving()) {
			return;
		}
		//Spawn on block
		if (current == null) {
			idleTime += time;
			if (idleTime > idleLimit) {
				if (spawnBlock()) {
					//add newly spawned block
					world.board.place(current);
					
					//clear the path of the block
					currentPath = null;
				}
				
				idleTime = 0;
				activeTime = 0;
			}
		}
		//Update/move next block and possibly start a new idle timer
		else {
			if (current.isMoving()) {
				//ignore if already moving
				return;
			}
			activeTime += time;
			// A block hit by the player stays until collected.
			if (activeTime > activeLimit && !current.foreground) {
				//current block is no longer needed
				if (world.board.isInBounds(current.cell)) {
					world.board.replace(current, currentPath);
				}
				
				//so remove this item from game
				current.dead = true;
				current.frame = 0;
				current = null;
				activeTime = 0;
				idleTime = 0;
			}
		}
	}
	
	/**
	 * Spawns a new block at a random location on the grid
	 * with a random property
	 * @return true if a block is spawned
	 */
	private final boolean spawnBlock() {
		int amount = 1;
		
		//Generate a random location to spawn on grid
		Point pos = findSpawnCell();
		
		//No spawn cells available
		if (pos == null) {
			return false;
		}
		
		//Generate random block type
		int type;
		// Timed mode adds types 6 and 7 to the possible spawn types.
		if (GameOptions.timedOn) {
			type = randomInt(8);
		}
		else {
			type = randomInt(6);
		}
		
		//Determine amount for the chosen type
		switch (type) {
			case 0:
				// Type 0 gives 10-14, type 6 gives 2-4, type 7 gives 1-3; other types keep 1.
				amount = randomInt(5) + 10;
				break;
			case 6:
				amount = randomInt(3) + 2;
				break;
			case 7:
				amount = randomInt(3) + 1;
				break;
			default:
		}
		
		// choose the horizontal or the vertical bonus block
		if (randomInt(6) < 3) {
			this.current = horizontalBonus;
		}
		else {
			this.current = verticalBonus;
		}
		((Trigger) this.current).setPosition(pos.pixelX, pos.pixelY,
				world.layout);
		
		// set the trigger type
		((Trigger) this.current).setType(type);
		
		// set the trigger amount
		((Trigger) this.current).setAmount(amount);
		
		this.current.dead = false;
		return true;
	}
	
	/**
	 * Find a random free cell to generate the new trigger
	 * @return the free cell as column and row, or null if none was found
	 */
	private final Point findSpawnCell() {
		//Try random coordinates on the board
		GridPos pos = new GridPos();
		
		//Start at a random spot on grid
		pos.col = randomInt(world.mapWidth - 1);
		// The row is bounded by the width too, so the board is taken as square.
		pos.row = randomInt(world.mapWidth - 1);
		// counts the cells tried, so the search wraps back to the first row and tries each once
		int tried = 0;
		
		//Loop through grid for a free gridPos
		while (true) {
			//Return if free space found
			if (world.isFree(pos)) {
				return new Point(pos.col, pos.row);
			}
			
			//Test next spot on the grid until all cells
			//are exhausted
			pos.col++;
			if (pos.col == world.mapWidth) {
				pos.col = 0;
				pos.row++;
			}
			if (pos.row == world.mapWidth) {
				pos.row = 0;
			}
			
			//Return null if done
			if (world.player.isMoving() || ++tried >= world.mapWidth * world.mapWidth) {
				return null;
			}
		}
	}
	
	/**
	 * Generates a random int given
	 * the length of the array needed
	 * @return a random int
	 */
	private final int randomInt(int length) {
		//Get rid of negatives
		return (random.nextInt() >>> 1) % length;
	}
	
	/**
	 * Based on trigger type apply effects
	 * @param trigger the collected trigger
	 */
	public static void applyEffect(Trigger trigger) {
		switch (trigger.getType()) {
			case 0:
				//Add value to collection
				GameStats.bonusScore += trigger.getAmount();
				
				//score from the player's position plus the bonus
				GameStats.score = ((world.player.cell.col + 1) *
						(world.player.cell.row + 1)) + GameStats.bonusScore;
				break;
			case 7:
				//Add value to time
				LevelController.timeBarSegments += trigger.getAmount();
				// The time bar is capped at the length the difficulty allows.
				if (LevelController.timeBarSegments > GameOptions.maxTimeBarSegments) {
					LevelController.timeBarSegments = GameOptions.maxTimeBarSegments;
				}
				break;
			case 1:
				//Make the player invincible for one turn
				world.player.invincible = true;
				world.player.invincibleUsed = false;
				break;
			case 2:
				world.markNearby((Actor) trigger);
				break;
			case 3:
				// lay a mine under the player
				world.player.hasMine = true;
				break;
			case 4:
				world.reversed = true;
				break;
			case 5:
				world.player.diagonal = true;
				break;
			case 6:
				if (GameOptions.limitMovesOn) {
					// raise the move limit by the specified value
					GameStats.maxMoves +=  trigger.getAmount();
				} 
				else {
					//Manage movesUsed
					GameStats.movesUsed -= trigger.getAmount();
					// Moves used never drops below zero.
					if (GameStats.movesUsed < 0) {
						GameStats.movesUsed = 0;
					}
				}
				break;
		}
	}
}
