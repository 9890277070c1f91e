package unnamed;

/**
 * Data for converting pixel to screen and back
 */
public class Grid {

    /**
     * Shared by every Grid, so building one resets the padding and offset for all.
     */
    public static Point cellPadding = new Point();
    
    public static Point offset = new Point();

    public byte rows; 	// number of rows
    public byte cellSize; 		// height of each cell
    public int boardHeight; // pixel value for board
    public int boardWidth;  // pixel value for board
    
    public byte homeIndex = 0;  // imagePointer that indicates home value
    
    //Pixel offset for proper display
    public Grid(byte rows, byte columns, byte size) {
        this.rows = rows;
        this.cellSize = size;
        
        //board screen height and width in pixels
        this.boardHeight = this.rows * this.cellSize;
        // Boards taller than wide are pushed down by the difference to keep the bottom aligned.
        this.boardWidth = columns * this.cellSize;
        
        //Pixel padding around the board
        cellPadding.pixelX = 3;
        cellPadding.pixelY = 3;
        
        //Set the Board Offset, shifted down by the extra board height
        offset.pixelX = -cellPadding.pixelX;
        offset.pixelY = -cellPadding.pixelY + (boardHeight - boardWidth);
    }
    
    /**
     * Calculate the choordinates for given actor.
     * If the given image pointer is the home index
     * return the center of the cell, otherwise return
     * the anchor point
     * 
     * @param gridPos position on map
     * @param imagePointer image index of the piece
     * @return point the Coordinates on the given parameters
     */
    public final Point toScreen(GridPos gridPos, byte imagePointer) {
        // Only the home image is centred; every other image is placed by its top-left corner.
        if (imagePointer == homeIndex) {
            Point point = this.toScreen(gridPos.col, gridPos.row);
            //center the square
            point.pixelX += this.cellSize / 2;
            point.pixelY += this.cellSize / 2;
            return point;
        }
        return this.toScreen(gridPos.col, gridPos.row);
    }
    
    public final Point toScreen(GridPos gridPos) {
        return this.toScreen(gridPos.col, gridPos.row);
    }
    
    public final Point toScreen(int col, int row) {
    	Point point = new Point();
        point.pixelX = (col * this.cellSize) - offset.pixelX;
        // Row 0 is the bottom row, so rows count upward; with 5 rows of size 10, row 0 has y 40
        // minus offset.
        point.pixelY = (this.boardHeight - ((row + 1) * this.cellSize) - offset.pixelY);
        return point;
    }
    
    /**
     * Find the column, row position
     * when given the x/y on the screen 
     * 
     * @param x column value of screen coordinates
     * @param y row value of screen coordinates
     */
    public final GridPos toCell(int x, int y) {
    	GridPos gridPos = new GridPos();
        gridPos.col = (x + offset.pixelX) / this.cellSize;
        // The inverse of toScreen, including the flipped row order.
        gridPos.row = this.rows - ((y + offset.pixelY) / this.cellSize) - 1;
        return gridPos;
    }
    
}
