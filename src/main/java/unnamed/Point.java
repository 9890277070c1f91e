/*
 * Mutable pixel coordinate pair; copyFrom overwrites this instance in place rather than replacing
 * it.
 */
package unnamed;

public class Point
{
    public int pixelX;
    public int pixelY;

    public Point()
    {
    }

    public Point(int x, int y)
    {
        pixelX = x;
        pixelY = y;
    }

    public final void copyFrom(Point other)
    {
        pixelX = other.pixelX;
        pixelY = other.pixelY;
    }
}
