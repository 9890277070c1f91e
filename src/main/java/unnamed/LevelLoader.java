package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Meant to run on its own thread, with progress reporting to a listener until the level is ready.
 */
public class LevelLoader implements Runnable {
  
    public byte levelNumber;
    public World world;
  
    public int blockLimit = 40;
    public Actor[] slidingBlocks;
    public Actor[] movingBlocks;
    public int slidingIndex = 0;
    public int movingIndex = 0;
    
    public GameListener listener;
    
    public LevelLoader(byte level, World world, GameListener listener) {
        this.levelNumber = level;
        this.world = world;
        this.listener = listener;
    }
    
    private final InputStream openLevelStream(int id) {
        // the input stream we return
        InputStream stream = null;
        
        // open an input stream to the level file
        try {
            // open the file based on which level to load
        	String fileName = "Level";
        	
        	// pre-pend a 0 if id is less than 10
        	if (id < 10) {
                // Pads single-digit ids, so level 7 opens /levels/Level07.jago.
                fileName += "0" + id;
            }else {
                fileName += id;
            }
            // Returns null when the resource is missing; the stream wrapped around it then fails
            // on the first read.
            stream = this.getClass().getResourceAsStream("/levels/" + fileName + ".jago");
        } catch (Exception ex) {
            System.out.println("Can't Open file " + ex.getMessage());
        }
        // return the created and opened stream
        return stream;
    }
    
    public final void run() {
        listener.onEnter();
        // open resource specified by levelNumber
        DataInputStream stream = new DataInputStream(openLevelStream(levelNumber));
        // The world is filled and its logic made before onReady, so play starts on the loaded
        // actors; a level that fails to load is never reported ready.
        if (loadWorld(world, stream)) {
            world.initLogic();
            listener.onReady();
        }
    }
	
    /** 
     * Main method for loading a level. 
     * 
     * @param world the world to fill
     * @param stream stream of the level file
     * @return true if the whole level was read
     */
    private final boolean loadWorld(World world, DataInputStream stream) {
        int perStep = 0;
        int loadCount = 0;

		try {
			listener.onProgress(6);
			// first byte is not used
            stream.readByte();
			byte rows = stream.readByte();
			
			//Get block size
			byte blockSize = stream.readByte();
			// Block size 20 allows 40 reusable blocks, 17 allows 80, any other size 100.
			if (blockSize == 20) {
				blockLimit = 40;
			}
			else if (blockSize == 17) {
				blockLimit = 80;
			}
			else {
				blockLimit = 100;
			}
			
			//Create initial actors and copy for later use
			slidingBlocks = new Actor[blockLimit];
			movingBlocks = new Actor[blockLimit];
			
			//Get board span
			byte span = stream.readByte();
			
            //Init the world
            LevelScreen.resizeBuffer(blockSize, span);
			listener.onProgress(6);
			
			// Set the par score
			GameStats.parScore = span * span;
			
			// Set value for remaining moves
			GameStats.maxMoves = stream.readByte();
			
			// this byte is not used
            stream.readByte();
			
		    //Load the graphics for this level
			ResourceLoader.loadGame(blockSize, span);
			
			
			// Copy List contents to Array for faster initialization and avoid null objects
			copyBlocks(world.horizontalActors, slidingBlocks);
			copyBlocks(world.verticalActors, movingBlocks);
			
            // create renderer for map size
            world.init(rows, blockSize, span);
			listener.onProgress(6);
		
			// read in the number of blocks in the first group
			int blocks = stream.readInt();
			
			// calculate iterations per step
			int block = blocks / 5;
			// With 12 blocks, step is 2, so progress advances every 2 reads; under 5 blocks the
			// step is 0 and never matches.
			for (int i = 0; i < blocks; i++) {
				readBlock(stream.readInt(), stream, world);
				loadCount++;
				// update progress screen
				if (loadCount == block) {
					loadCount = 0;
					listener.onProgress(++perStep);
				}
			}
			
			// read in the number of blocks in the second group
			blocks = stream.readInt();
			
			// calculate iterations per step
			block = blocks / 5;
			// loadCount carries over from the first group, so its count includes the first group's
			// leftovers.
			for (int i = 0; i < blocks; i++) {
				readBlock(stream.readInt(), stream, world);
				loadCount++;
				// update progress screen
				if (loadCount == block) {
					loadCount = 0;
					listener.onProgress(++perStep);
				}
			}
			
			world.update();
			
			return true;
		} catch (Exception e) {
			System.out.println("ERROR: Loading world file " + e.getMessage() + "\n" + e);
		} finally {
			try {
				stream.close();
			} catch (Exception ex) {
				System.out.println("ERROR: Closing the Input Stream " + ex.getMessage() + "\n" + ex);
			}
		}
		return false;
	}
    
    /**
     * Copy player list contents to list for faster initialization
     * @param items the list to copy from
     * @param blocks the array to copy into
     */
    private final void copyBlocks(ItemList items, Actor[] blocks) {
    	if (items == null) {
    		return;
    	}
    	int amount;
    	// Copies at most blockLimit entries so the arrays cannot overflow.
    	if (blockLimit < items.count) {
    		amount = blockLimit;
    	}
    	else {
    		amount = items.count;
    	}
    	for (int i = 0; i < amount; i++) {
    		//Make sure we don't copy Trigger
    		if (!(items.get(i) instanceof Trigger)) {
    			blocks[i] = items.get(i);
    		}
    	}
    }
    
    private final void readBlock(int type, DataInputStream stream, 
    		World world) throws Exception {
    	// block to create
    	Actor actor = null;
    	
		// File codes: 2 sliding, 1 moving, 8 timed, 4 spring; any other code aborts the load.
		switch (type) {
			case 2:
				// do we have a stored instance that we can re-use?
				if (slidingIndex < slidingBlocks.length) {
					actor = slidingBlocks[slidingIndex];
					slidingIndex++;
				}
				
				if (actor == null) {
					actor = new HorizontalActor(stream.readInt(),
							stream.readInt(),
							world.layout);
				}else {
					actor.init(stream.readInt(),
							stream.readInt(),
							world.layout);
				}
				break;
			case 1:
				// do we have a stored instance that we can re-use?
				if (movingIndex < movingBlocks.length) {
					actor = movingBlocks[movingIndex];
					movingIndex++;
				}
				
				if (actor == null) {
					actor = new VerticalActor(stream.readInt(),
							stream.readInt(),
							world.layout);
				}else {
					actor.init(stream.readInt(),
							stream.readInt(),
							world.layout);
				}
				break;
			case 8:
				actor = new TimedBlock(
				stream.readInt(), 
				stream.readInt(),
				stream.readInt(), 
				stream.readInt(),
				world.layout);
				break;
			case 4:
				actor = new SpringBlock(
				stream.readInt(), 
				stream.readInt(),
				stream.readInt(), 
				stream.readInt(),
				world.layout);
				break;
			default:
				throw new Exception("Invalid block type: " + type);
		}
		
		world.addActor(actor);
    }
    
}
