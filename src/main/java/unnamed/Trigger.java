package unnamed;

/**
 * Implemented by the spawned blocks, which Spawner positions and applies.
 */
public interface Trigger {

	/**
	 * Retrieves the trigger type
	 * @return the specific trigger type
	 */
	int getType();
	
	void setType(int type);
	
	/**
	 * Retrieve the trigger amount
	 * @return the value of the effect
	 */
	int getAmount();
	
	void setAmount(int amount);
	
	//Start the activated animation
	void activate();

	//Called when the block is hit
	void onHit(World world);
	
	void setPosition(int c, int r, Grid grid);

	/**
	 * Applies the effect and marks the block for removal.
	 */
	void collect();
}
