package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class FixedHeightCanvas extends Canvas {
	/**
	 * Reports a fixed canvas height
	 */
	public final int getHeight() {
		// return the constant height
		return 160;
	}
}
