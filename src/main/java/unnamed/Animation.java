/*
 * Plays an image series frame by frame as time is fed to update, and notifies a Trigger after a
 * set number of full passes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation
{
    /**
     * Shared by every Animation; update compares the summed delta against it.
     */
    public static int frameDelay = 400;
    public Trigger listener;
    public Image[] frames;
    public int elapsed;
    public int loops;
    public int loopCount;
    public int frameIndex;
    public int lastFrame;

    public Animation(String name, int unused, int frameCount, int loops, Trigger listener)
    {
        frames = ResourceLoader.loadImageSeries(name, frameCount);
        lastFrame = (frameCount - 1);
        this.loops = loops;
        this.listener = listener;
        this.loopCount = 0;
        this.frameIndex = 0;
        this.elapsed = 0;
    }

    public final void draw(Graphics graphics, int x, int y)
    {
        graphics.drawImage(frames[frameIndex], x, y, Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Example with 3 frames and loops 2: each delay moves frameIndex to 1, then 2, then wraps it
     * to 0 with loopCount 1. After the second wrap loopCount equals loops, so collect fires and
     * all counters reset, which happens every sixth delay. With loops 0 no frame advances, and
     * collect fires every delay if a listener is set.
     */
    public final void update(int delta)
    {
        elapsed += delta;
        if (elapsed >= frameDelay)
        {
            if (loopCount < loops)
            {
                frameIndex += 1;
                if (frameIndex == (lastFrame + 1))
                {
                    loopCount += 1;
                    if (loopCount == loops)
                    {
                        listener.collect();
                        loopCount = 0;
                        frameIndex = 0;
                        elapsed = 0;
                    }
                    else
                    {
                        frameIndex = 0;
                    }
                }
            }
            else if (listener != null)
            {
                listener.collect();
                loopCount = 0;
                frameIndex = 0;
                elapsed = 0;
            }
            elapsed = 0;
        }
    }
}
