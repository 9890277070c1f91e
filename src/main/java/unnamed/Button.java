/*
 * Draws a softkey image at y 150, on the left at x 5 for kind 0 or right-aligned for kind 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button
{
    public byte kind;
    public Image image;
    public static Point leftPos = new Point(5, 150);
    public Point rightPos = new Point(0, 150);

    public Button(Image image, byte kind)
    {
        this.image = image;
        this.kind = kind;
        if (this.kind == 1)
        {
            // Leaves a 3-pixel margin before x 120, so a 30-pixel image lands at x 87.
            rightPos.pixelX = (120 - this.image.getWidth() - 3);
        }
    }

    public final void draw(Graphics graphics)
    {
        if (kind == 0)
        {
            graphics.drawImage(image, leftPos.pixelX, leftPos.pixelY, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            graphics.drawImage(image, rightPos.pixelX, rightPos.pixelY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void setImage(Image img)
    {
        image = img;
    }
}
