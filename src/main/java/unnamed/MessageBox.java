/*
 * Two-line message panel drawn at a fixed center point, with a top line that can blink and expire
 * while the bottom line always shows. update advances its timers by the elapsed time, and once the
 * duration has passed it calls its listener's reset instead. setMessage restarts the timers for a
 * new top line and keeps the bottom one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MessageBox
{
	public static Point center = new Point(60,122);

	public String topText;
	public String bottomText;
	public int textColor;
	public int duration;
	public int elapsed;

	public boolean repeatBlink;
	public boolean blinkOn;
	public int blinkTimer;
	public int blinkInterval = 700;

	public ScreenPanel listener;

	public MessageBox(String top,String bottom,int tColor,boolean blink,int interval,ScreenPanel l)
	{
		topText = top;
		bottomText = bottom;
		textColor = tColor;
		// An interval of -2 means the message never expires.
		if (interval == -2) duration = Integer.MAX_VALUE;
		else duration = interval;
		elapsed = 0;
		repeatBlink = blink;
		blinkOn = true;
		blinkTimer = 0;
		listener = l;
	}


	public final void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(center.pixelX - 53,center.pixelY,105,25);
		g.setColor(0xffffff);
		g.drawRect(center.pixelX - 53,center.pixelY,105,25);
		g.setColor(0xADADAD);
		g.drawRect(center.pixelX - 52,center.pixelY + 1,103,23);
		g.setColor(0x565656);
		g.drawLine(center.pixelX - 51,center.pixelY + 24,center.pixelX + 51,center.pixelY + 24);
		g.drawLine(center.pixelX + 51,center.pixelY + 2,center.pixelX + 51,center.pixelY + 23);


		g.setColor(textColor);
		// The top line is only drawn while time remains and the blink phase is on.
		if (elapsed < duration && blinkOn) g.drawString(topText, center.pixelX, center.pixelY + 3, Graphics.TOP | Graphics.HCENTER);
		g.drawString(bottomText, center.pixelX, center.pixelY + 3 + 11, Graphics.TOP | Graphics.HCENTER);
	}

	public final void update(long t)
	{
		// After expiry, elapsed stops growing, so every later update calls listener.reset again.
		if (elapsed > duration)
		{
			if (listener != null) listener.reset();
			return;
		}

		// The blink timer is checked before it is advanced, so a toggle happens on the first
		// update after more than 700 ms.
		if (repeatBlink && blinkTimer > blinkInterval)
		{
			blinkOn = !blinkOn;
			blinkTimer = 0;
		}

		blinkTimer += t;
		elapsed += t;
	}



	/**
	 * Same timer and blink setup as the constructor, with the bottom text left unchanged.
	 */
	public final void setMessage(String top, int color, boolean blink, int interval,ScreenPanel l)
	{
		// AND RESET TIMER, etc
		topText = top;
		textColor = color;
		listener = l;
		if (interval == -2) duration = Integer.MAX_VALUE;
		else duration = interval;
		elapsed = 0;
        repeatBlink = blink;
        blinkOn = true;
        blinkTimer = 0;

	}

}
