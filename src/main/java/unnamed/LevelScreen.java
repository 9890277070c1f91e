/*
 * Screen for playing a level, tying the World, its LevelController and the message box overlay to
 * the canvas. loadLevel and nextLevel reset the controller and start a LevelLoader thread;
 * onEnter, onProgress and onReady track that load through the static loading flag, which blocks
 * input, ticks and board painting until it is cleared. While playing, tick advances the world and
 * then the controller, turns end states into a round message and bonus pickups into a named
 * message. When a round message expires, the message box calls reset, which opens the replay
 * prompt.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelScreen implements ScreenPanel, GameListener
{
	/**
	 * Volatile because the loader runs on its own thread while tick, paint and move read this
	 * flag.
	 */
	public static volatile boolean loading = false;

	public GameCanvas display;

	public Image[] timeBarImages = new Image[3];
	public Image timeBarBlock;

	public boolean roundEnded = false;
	public boolean needsRedraw = false;

	/* Game Objects */
	public LevelController controller;
	public World gameState;
	/**
	 * The -2 interval makes the message box never expire; its bottom line is the fixed score and
	 * moves label.
	 */
	public MessageBox messageBox = new MessageBox("","Pnts         Mvs      ",0xFFFFFF,false,-2,this);


	/**
	 * Returned by getButtons; slot 0 is emptied in onEnter and restored in onReady, so the menu
	 * button is hidden while loading.
	 */
	public static Button menuButtons[] = new Button[2];


	/* Buffered Graphics */
	public static int bufferSize;
	public static Image buffer;
	public static Image blocksImage;

	public Image loadBar;
	public Image blockBlue;
	public int loadProgress = 0;
	public int loadTimer;
	public byte loadDots;


	public LevelScreen(GameCanvas display)
	{
		this.display = display;

		timeBarImages[0] = ResourceLoader.loadImage("TimeBar");
		timeBarImages[1] = ResourceLoader.loadImage("TimeBarMed");
		timeBarImages[2] = ResourceLoader.loadImage("TimeBarHard");
		timeBarBlock = ResourceLoader.loadImage("TimeBarBlock");

		resizeBuffer(20,5);

		loadBar = ResourceLoader.loadImage("LoadBar");
		blockBlue = ResourceLoader.loadImage("BlockBlue");

		gameState = new World();
		controller = new LevelController(gameState);

		menuButton = new Button(ResourceLoader.loadImage("Buttons/MenuBtn"),(byte) 0);
		menuButtons[0] = menuButton;
	}

	/**
	 * The buffer side is blockSize*gridSize + 6, so 20 and 5 give 106; the buffer and background
	 * are only rebuilt when that size changes.
	 */
	public static void resizeBuffer(int blockSize,int gridSize)
	{
		int size = blockSize*gridSize + 6;
		if (bufferSize != size)
		{
			bufferSize = size;
			buffer = Image.createImage(bufferSize,bufferSize);
			blocksImage = ResourceLoader.createBlockBackground(blockSize,gridSize);
		}
	}

	public final void restartLevel()
	{
		roundEnded = false;
		controller.reset();
	}

	/**
	 * The controller is reset before the loader thread starts, so the thread works on a World
	 * whose round state is already cleared.
	 */
	public final void loadLevel(byte index, GameListener listener)
	{
		roundEnded = false;
		controller.reset();
		new Thread(new LevelLoader(index,gameState,listener)).start();
	}


	/**
	 * Six stages make a world: stage 6 of world 1 advances to stage 1 of world 2, and the level
	 * index (world-1)*6+stage then gives 7.
	 */
	public final void nextLevel()
	{
		roundEnded = false;

		GameStats.stage += 1;
		if (GameStats.stage > 6)
		{
			GameStats.stage = 1;
			GameStats.world += 1;
		}

		// The finished round's percentages are added to the running totals before reset clears
		// efficiency.
		GameStats.totalProgress += GameStats.progressPercent;
		GameStats.totalEfficiency += GameStats.efficiencyPercent;

		controller.reset();
		new Thread(new LevelLoader((byte) ( ( (GameStats.world-1) * 6) + GameStats.stage),gameState,this)).start();
	}


	/**
	 * The HUD is only redrawn when flagged; the board is composed offscreen and copied to the
	 * screen at the end.
	 */
	public final void paint(Graphics g)
	{
		// Draw HUD
		if (needsRedraw)
		{
			display.drawHud(g);
			needsRedraw = false;
		}

		// Get offscreen buffer
		Graphics gfx = buffer.getGraphics();

		// Draw board background and game objects
		gfx.setClip(0,0,blocksImage.getWidth(),blocksImage.getWidth());
		gfx.drawImage(blocksImage,0,0,Graphics.TOP | Graphics.LEFT);
		// The second clip keeps game objects off the left border and bottom 3 pixels of the
		// background.
		gfx.setClip(3,0,blocksImage.getWidth(),blocksImage.getHeight()-3);
		if (!loading)
		{
			gameState.paint(gfx,gameState.layout);

			// The time bar is drawn straight onto the screen graphics, not into the offscreen
			// buffer.
			if (GameOptions.timedOn) paintTimeBar(g);
		}
		else paintLoading(gfx);

		// Copy offscreen buffer to screen
		g.drawImage(buffer,60,16,Graphics.TOP | Graphics.HCENTER);
	}

	public final void paintBlank(Graphics g)
	{
		g.setColor(0xFF0000);
		// SCORE
		g.drawString(""+GameStats.score, 49, 149, Graphics.BOTTOM | Graphics.HCENTER);
		// MOVES
		if (GameOptions.limitMovesOn) g.drawString(""+(GameStats.maxMoves - GameStats.movesUsed), 98, 149, Graphics.BOTTOM | Graphics.HCENTER);
		else g.drawString(""+GameStats.movesUsed, 98, 149, Graphics.BOTTOM | Graphics.HCENTER);

		g.setColor(0x000000);		
	}

	private final void paintLoading(Graphics g)
	{
		g.drawString("Loading", 48, 40, Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < loadDots; i++) g.drawString(".",70 + (i * 4), 40, Graphics.TOP | Graphics.LEFT);

		g.drawImage(loadBar, 11, 60, Graphics.TOP | Graphics.LEFT);
		// One blue block per 9 units of progress; the starting value of 8 shows none, and 27 shows
		// three.
		byte count = (byte) (loadProgress / 9);
		for (int i = 0; i < count; i++) g.drawImage(blockBlue, 12 + (i * 9), 61, Graphics.TOP | Graphics.LEFT);
	}

	private final void paintTimeBar(Graphics g)
	{
		g.drawImage(timeBarImages[GameOptions.difficulty],43,149,Graphics.TOP | Graphics.LEFT);
		// Blocks are 6 pixels apart, one per remaining segment.
		for (int i = 0; i < controller.timeBarSegments; i++) g.drawImage(timeBarBlock,46 + i * 6,152,Graphics.TOP | Graphics.LEFT);
	}


	/**
	 * Starts progress at 8 and sets needsRedraw so the next paint redraws the HUD.
	 */
	public final void onEnter()
	{
		LevelScreen.loading = true;
		loadProgress = 8;
		menuButtons[0] = null;
		display.redrawBackground = true;
		needsRedraw = true;
	}

	public final void onReady()
	{
		loading = false;
		menuButtons[0] = menuButton;
	}

	public final void onProgress(int p)
	{
		loadProgress += p;
	}



	public final void tick(int t)
	{
		if (loading)
		{
			loadTimer += t;
			// Every time more than 350 ms has built up, one more dot appears, cycling 0, 1, 2, 3,
			// then back to 0.
			if (loadTimer > 350)
			{
				loadDots += 1;
				if (loadDots > 3) loadDots = 0;
				loadTimer = 0;
			}
			return;
		}

		// After a round ends, neither the world nor the controller advances until a restart or
		// load clears the flag.
		if (roundEnded) return; 

		gameState.tick(t);
		controller.tick(t);

		// ROUND OVER	
		if (controller.state == LevelController.AT_GOAL) showRoundMessage("Well Done!");
		else if (controller.state == LevelController.COLLISION) showRoundMessage("Got Squished!");
		else if (controller.state == LevelController.OUT_OF_MOVES) showRoundMessage("Out of Moves!");


		// SHOW POWERUP MESSAGE
		if (controller.pendingBonus != null) 
		{
			// Bonus type codes 0 to 7 map to display names in the same order as
			// ResourceLoader.createAnimation.
			String name;
			switch (controller.pendingBonus.getType())
			{
				case 0: name = "Bonus Points"; break;
				case 1: name = "Invincible"; break;
				case 2: name = "Bomb"; break;
				case 3: name = "Mine"; break;
				case 4: name = "Reverse"; break;
				case 5: name = "Diagonal"; break;
				case 6: name = "Bonus Moves"; break;
				case 7: name = "Bonus Time"; break;
				default: name = "None"; break;
			}
			messageBox.setMessage(name+" !",0xFFFFFF,true,3500,this);
			controller.pendingBonus = null;
		}
	}


	private final void showRoundMessage(String message)
	{
		messageBox.setMessage(message,0xFFFFFF,true,2500,this);
		// Both divisions are integer ones; a round that ends before any move is counted keeps
		// the efficiency of 0 that the reset gave it.
		GameStats.progressPercent = (GameStats.parScore * 100) / GameStats.maxMoves;
		// Progress divides by maxMoves unconditionally: parScore 8 with maxMoves 10 gives 80.
		if (GameStats.movesUsed != 0) GameStats.efficiencyPercent = (GameStats.score * 100) / GameStats.movesUsed;

		roundEnded = true;
	}



	public final void onShow()
	{
		messageBox.setMessage("",0xFFFFFF,false,-2,this);
		display.overlay = messageBox;
		needsRedraw = true;
	}

	/**
	 * Called by the message box once a timed message runs out; only after a round has ended does
	 * it put up the replay prompt and switch the canvas to state 4.
	 */
	public final void reset()
	{
		if (roundEnded)
		{
			display.overlay = new MessageBox("Replay","this level?",0xFFFFFF,false,-2,null);
			display.switchState((byte) 4);
		}
	}

	/**
	 * Command -20 switches the canvas to state 1 and drops the overlay, but only while no load is
	 * running and the round is still live.
	 */
	public final void handleCommand(int cmd)
	{
        switch(cmd)
		{
			case -20:
			{
				if (!loading && !roundEnded)
				{
					display.switchState((byte) 1);
					display.overlay = null;
				}


			} break;
		}
	}

	public static Button menuButton;


	/**
	 * Maps arrow keys to controller directions: up 1, down 2, left 3, right 4.
	 */
	public final void onKey(int key)
	{
		switch(key)
		{
			case Canvas.LEFT:
			{
				controller.move(3, gameState.layout);
			} break;
			case Canvas.RIGHT:
			{
				controller.move(4, gameState.layout);
			} break;
			case Canvas.UP:
			{
				controller.move(1, gameState.layout);
			} break;
			case Canvas.DOWN:
			{
				controller.move(2, gameState.layout);
			} break;
		}
	}

	public final Button[] getButtons()
	{
		return menuButtons;
	}
}
