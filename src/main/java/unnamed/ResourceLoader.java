/*
 * Loads and caches the images for the current game from a folder chosen by game index, alongside
 * shared bonus animations and a drawn board background. loadGame switches the folder, cuts the
 * block tile strip and refills a seven-image cache; getCachedImage and getBlockTile read those
 * caches later. Image loads report errors to the console and hand back null instead of throwing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResourceLoader
{
	public static String resourcePath;
	public static String rootPath;
	public static byte gameId = 0;
	public static String imageExtension;


	//// Caches
	public static Image[] cachedImages = new Image[7]; // 1D
	public static Image[] blockTiles = new Image[8]; // 1D

	public static Font font;



	/**
	 * Starts on the Game_20 folder with game id 0, so the first loadGame call with a nonzero index
	 * reloads everything.
	 */
	static
	{
		resourcePath = "Game_20/";
		rootPath = "/";
		imageExtension = ".png";

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}



	public static void loadGame(byte index, byte span)
	{
		// Resources are reloaded only when the game index changes; the span argument is
		// not used.
		if (index != gameId)
		{
			// LOAD NEW GAME RESOURCES
			gameId = index;
			resourcePath = "Game_" + gameId + "/";

			// The game index is also passed as the tile size, so index 20 cuts 20 pixel tiles.
			loadBlockTiles(gameId);

			// LOAD IMAGE CACHE FOR THIS GAME
			for (int i = 0; i < cachedImages.length; i++)
			{
				cachedImages[i] = loadImage(resourceName(resourcePath,(byte) i));
			}
		}
	}


	/**
	 * Ids 0 to 6 map to fixed file names under the given path; any other id prints a message and
	 * yields "NotFound".
	 */
	private static String resourceName(String path,byte cachedId)
	{
		switch(cachedId)
		{
			case 0:
			{
				return path+"Ball";
			}

			case 1:
			{
				return path+"Bonus/Invincible4";
			}
			
			case 2:
			{
				return path+"Bonus/Mine1";
			}
			
			case 3:
			{
				return path+"BlockCheatV";
			}
			
			case 4:
			{
				return path+"BonusCheatV";
			}
			
			case 5:
			{
				return path+"BlockCheatH";
			}
			
			case 6:
			{
				return path+"BonusCheatH";
			}

			default: System.out.println("RESOURCE ID "+cachedId);
		}

		return "NotFound";
	}




	public static void loadBlockTiles(int tileSize)
	{
		try
		{
			// Crop block image into one tile per slot
			Image bigImage = Image.createImage(rootPath + resourcePath + "Blocks.png");

			// The strip is read as eight tiles of tileSize pixels side by side; tile i is cut by
			// shifting the strip left by i*tileSize.
			for (int i = 0; i < 8; i++)
			{
				blockTiles[i] = Image.createImage(tileSize,tileSize);
				blockTiles[i].getGraphics().drawImage(bigImage,-i*tileSize,0,Graphics.TOP | Graphics.LEFT);
			}
		}
		catch(Exception e)
		{
			System.out.println("Error loading Blocks"+e+" "+e.getMessage());
		}
	}

	/**
	 * A missing tile prints an error and returns null; ids outside 0 to 7 throw an index
	 * exception.
	 */
	public static Image getBlockTile(byte id)
	{
		if (blockTiles[id] == null) System.out.println("*** ERROR LOADING BLOCK "+id+" ***");
		return blockTiles[id];
	}


	///////////////////////////////////////////////////////////////////////////////////////////////
	public static Image getCachedImage(byte id)
	{
        // Loads lazily on first request; a failed load leaves the slot null so the next call tries
        // again.
        if (cachedImages[id] == null)
        {
            Image img = loadImage(resourceName(resourcePath,id));
            if (img != null) cachedImages[id] = img;
        }

        return cachedImages[id];
    }


	/**
	 * Builds rootPath + name + ".png", so "Game_20/Ball" becomes "/Game_20/Ball.png"; any
	 * exception is printed and null is returned.
	 */
	public static Image loadImage(String name)
	{
		String fullName = "";
		Image image = null;

		try
		{
			fullName = rootPath + name + imageExtension;
			image = Image.createImage(fullName);
		}
		catch(Exception e) 
		{ 
			System.out.println("Error loading Image file. Please verify file path: \n "+fullName+" "+e);
		}

		return image;
	}



	/**
	 * Type codes follow the same order as the bonus names in LevelScreen; unknown codes print an
	 * error and return null.
	 */
	public static Animation createAnimation(int typeId,Trigger target)
	{
		switch(typeId)
		{
			case 0:
				return new Animation("Bonus/Points",23,3,3,target);
			case 1:
				// Types 1 and 3 read from the current game folder; the others use shared paths.
				return new Animation(resourcePath+"Bonus/Invincible",22,4,1,target);
			case 2:
				return new Animation("Bonus/Nuke",21,6,1,target);
			case 3:
				return new Animation(resourcePath+"Bonus/Mine",22,1,1,target);
			case 4:
				return new Animation("Bonus/Reverse",23,3,3,target);
			case 5:
				return new Animation("Bonus/Diagonal",55,3,2,target);
			case 6:
				return new Animation("Bonus/Moves",55,3,3,target);
			case 7:
				return new Animation("Bonus/Time",34,4,2,target);
			default:
				break;
		}

		System.out.println("Error: Requesting an Invalid Animation ");
		return null;
	}


	/**
	 * Frames are numbered from 1, so baseName "Walk" with 3 frames loads Walk1, Walk2 and Walk3;
	 * frames that fail stay null.
	 */
	public static Image[] loadImageSeries(String baseName,int numFrames)
	{
        Image[] out = null;

		try
		{
			out = new Image[numFrames];

            // LOAD IMAGES
            for (int i = 0; i < numFrames; i++) out[i] = loadImage(baseName + (i+1));
		}
		catch(Exception e) { System.out.println("Error loading Animation files "+e+" "+e.getMessage()); }

		return out;
	}



	public static Image createBlockBackground(int blockSize, int dimension)
	{
		int[] colors = {0x9ACEAF,0xB1DBC2};

		int shadowAmount = 0;
		// The grid is inset by a 3 pixel frame on every side, so 20 by 5 gives a 106 pixel square.
		int squareSize = (blockSize * dimension) + 6;

		Image gridImage = Image.createImage(squareSize,squareSize);
		Graphics gfx = gridImage.getGraphics();

		gfx.setColor(0xD4D4D4);
		gfx.drawLine(0,0,0,squareSize-1);	 // left
		gfx.drawLine(0,0,squareSize-1,0); // top

		gfx.setColor(0x789484);
		gfx.drawLine(2,2,2,squareSize-4);	 // inner left
		gfx.drawLine(2,2,squareSize-4,2); // inner top

		gfx.setColor(0x868686);
        gfx.drawLine(1,squareSize-1,squareSize-1,squareSize-1); // bottom
        gfx.drawLine(squareSize-1,1,squareSize-1,squareSize-1); // right
            
		gfx.setColor(0xC5E4D1);
		gfx.drawLine(squareSize-3,2,squareSize-3,squareSize-3); // inner right
		gfx.drawLine(1,squareSize-3,squareSize-3,squareSize-3); // inner bottom

		// Each column starts with colors[colIndex] and the inner loop paints two cells per step in
		// alternating colours; colIndex flips per column, giving a checkerboard.
		int colIndex = 0;
		int x, y = 0;
		for (x = 0; x < dimension; x++)
		{
			for (y = 0; y < dimension; y+=2)
			{
				gfx.setColor(colors[colIndex]);
				gfx.fillRect(x*blockSize+3,y*blockSize+3,blockSize,blockSize);

				// With an odd dimension such as 5, the step at y = 4 paints just one cell.
				if(y + 1 < dimension) // COMPENSATE FOR UNEVEN DIMENSIONS
				{
					if (colIndex == 0) gfx.setColor(colors[1]);
					else gfx.setColor(colors[0]);

					gfx.fillRect(x*blockSize+3,(y+1)*blockSize+3,blockSize,blockSize);
				}
			}

			colIndex++;
			if(colIndex > 1) colIndex = 0;
		}


		// Nested squares in the top right cell, at least one is drawn
		gfx.setColor(0x000000);
		// Each square shrinks by 4 and moves 2 pixels inward; with blockSize 20 the sides are 17,
		// 13, 9, 5 and 1, five squares.
		int i = blockSize-3, o = 0;
		do
		{
			gfx.drawRect((squareSize-3-(blockSize-1))+o,4+o,i,i);
			i-=4;
			o+=2;
		}
		while (i > 0);

		return gridImage;
	}
}
