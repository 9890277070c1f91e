package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpringBlock extends 
	VerticalActor implements Trigger {
	
	/**
	 * Effect type applied when collected
	 */
	public int blockType;
	
	/**
	 * Effect amount
	 */
	public int amount = -1;
	
	/**
	 * The animation shown while activated
	 */
	public Animation animation;
	
	
	/**
	 * The type and amount come first, then the column and row.
	 */
	public SpringBlock(int type, int amount, int col, int row, Grid grid) {
		//Initialize state
		super(col, row, grid);
		
		// set idle image
		imageIdle = ResourceLoader.getBlockTile((byte) 4);
		
		// set shadow
		imageShadow = ResourceLoader.getCachedImage((byte) 4);
		
		// set down image
		imageDown = ResourceLoader.getBlockTile((byte) 7);
		
		// set up image
		imageUp = ResourceLoader.getBlockTile((byte) 5);
		
		this.amount = amount;
		
		this.blockType = type;
		// The animation follows the type, so it is rebuilt whenever the type changes.
		this.animation = ResourceLoader.createAnimation(blockType, this);
	}
	
	/**
	 * Sets the cell and screen position of the block
	 * @param c column
	 * @param r row
	 * @param grid grid used for the conversion
	 */
	public final void setPosition(int c, int r, Grid grid) {
		cell.col = c;
		cell.row = r;
		
		//set the initial position
		pixelPos = grid.toScreen(cell);
		//set the destination
		targetPos = grid.toScreen(cell);
	}
	
	/**
	 * Resets the block for a new level
	 */
	public final void restart(Grid grid) {
		super.restart(grid);
		
		// no longer activated
		activated = false;
		
		// mark as no longer part of the foreground
		foreground = false;
	}
	
	/**
	 * The effect is applied before the block is marked dead for removal.
	 */
	public final void collect() {
		activated = false;
		Spawner.applyEffect(this);
		
		//Activate for removal
		dead = true;
		
		//Disable foreground render
		foreground = false;
	}
	
	/**
	 * Retrieves the trigger type
	 * @return the specific trigger type
	 */
	public final int getType() {
		return blockType;
	}
	
	public final void setType(int type) {
		blockType = type;
		animation = ResourceLoader.createAnimation(blockType, this);
	}
	
	/**
	 * Sets the trigger amount
	 * @param amount the value of the effect
	 */
	public final void setAmount(int amount) {
		this.amount = amount;
	}
	
	public final int getAmount() {
		return amount;
	}
	
	/**
	 * Activated blocks always count as moving
	 */
	public final boolean isMoving() {
		// An active animation counts as moving so others wait until it ends.
		if (activated) {
			return true;
		}
		// Only vertical travel is checked because this block moves up and down.
		return this.pixelPos.pixelY != this.targetPos.pixelY;
	}
	
	//Start the activated animation
	public final void activate() {
		activated = true;
	}
	
	public final void advance(int time, World world) {
		super.advance(time, world);
		//Play next animation in the sequence
		if (activated) {
			animation.update(time);
		}
	}
	
	public final void draw(Graphics g) {
		if (activated) {
			//draw the animation centered on the block
			animation.draw(g, this.pixelPos.pixelX + (imageIdle.getWidth() >> 1),
					this.pixelPos.pixelY + (imageIdle.getHeight() >> 1));
		}
		else {
			super.draw(g);
		}
	}
	
	/**
	 * Marks the block as part of the foreground
	 */
	public final void onHit(World world) {
		foreground = true;
	}
	
}
