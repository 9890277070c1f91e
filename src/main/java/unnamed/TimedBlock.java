package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Horizontal block that carries a spawned trigger effect
 */
public class TimedBlock extends 
	HorizontalActor implements Trigger {
	
	/**
	 * Effect type applied when collected
	 */
	public int blockType;
	
	/**
	 * Effect amount
	 */
	public int amount;
	
	/**
	 * The animation shown while activated
	 */
	public Animation animation;
	
	
	/**
	 * Same parameter order as SpringBlock.
	 */
	public TimedBlock(int type, int amount, int col, int row, Grid grid) {
		super(col, row, grid);
		
		// set idle image
		imageIdle = ResourceLoader.getBlockTile((byte) 3);
		
		// set shadow
		imageShadow = ResourceLoader.getCachedImage((byte) 6);

		this.amount = amount;
		
		this.blockType = type;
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
	 * The effect is applied before removal.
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
	 * Activated blocks always count as moving
	 */
	public final boolean isMoving() {
		if (activated) {
			return true;
		}
		// Only horizontal travel is checked for this block.
		return this.pixelPos.pixelX != this.targetPos.pixelX;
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
	
	//Start the activated animation
	public final void activate() {
		activated = true;
	}
	
	public final void draw(Graphics g) {
		if (activated) {
			//draw the animation centered on the block
			animation.draw(g, this.pixelPos.pixelX + (imageIdle.getWidth() >> 1),
					this.pixelPos.pixelY + (imageIdle.getHeight() >> 1));
		}
		else {
			// Drawn without the shadow or direction images.
			g.drawImage(imageIdle, this.pixelPos.pixelX, this.pixelPos.pixelY, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	public final void advance(int time, World world) {
		super.advance(time, world);
		//Play next animation in the sequence
		if (activated) {
			animation.update(time);
		}
	}
	
	/**
	 * Marks the block as part of the foreground
	 */
	public final void onHit(World world) {
		foreground = true;
	}
	
}
