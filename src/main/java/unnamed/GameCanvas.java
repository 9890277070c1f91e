package unnamed;

import Agony.AgonyMain;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// adds the handling of the game loop to our GameCanvas
public class GameCanvas extends FixedHeightCanvas implements Runnable {
	// the current display
	public static Display display;
	
	//midlet
	public AgonyMain midlet;
	
	// the cached menu background
	public Image background;
	
	// whether we should recreate the background
	public boolean redrawBackground = true;
	
	//Overlay for pop ups
	public MessageBox overlay;
	
	//HUD Display
	public Image numberImage;
	
	// the menu we switch to for game stats
	public ScoreScreen scoreState;
	
	// the screen we switch to for playing a level
	public LevelScreen levelState;
	
	// the menu we switch to for the main menu
	public MainMenuScreen menuState;
	
	// the menu we switch to for the help screen
	public HelpScreen helpState;
	
	// the menu we will be rendering the menu items
	public ScreenPanel currentState;
	
	// are we running the gameloop?
	public volatile boolean running;
	
	/**
	 * Creates a GameCanvas with a MIDP Display to work with
	 * @param display the MIDP display in charge with this MIDlet
	 * @param midlet the owning MIDlet
	 */
	public GameCanvas(Display display, AgonyMain midlet) {
		// Kept static so other classes can reach the display without a canvas reference.
		GameCanvas.display = display;
		this.midlet = midlet;
	}
	
	/**
	 * Initializes the game by creating our state variables
	 *
	 */
	public final void init() { 
		// load the HUD number block image
		numberImage = ResourceLoader.loadImage("NumBlock");
		// initialize the menu state
		menuState = new MainMenuScreen(this);
		// initialize the score state
		scoreState = new ScoreScreen(this);
		// initialize the instructions state
		helpState = new HelpScreen(this);
		//load game options
		GameOptions.loadOptions();
		// initialize the level state
		levelState = new LevelScreen(this);
	}
	
	/**
	 * Called when the game is suspended; does nothing
	 */
	public final void pause(){
	}
	
	/**
	 * Switches the state to the state specified by the parameter
	 * @param state 1 main menu, 2 help, 3 level list, 4 score
	 */
	public final void switchState(byte state) {
		
		// determine the state
		switch (state) {
			// Any value outside 1-4 keeps the previous state; before a first valid switch that
			// state is null and onShow throws.
			case 1:
				currentState = menuState;
				break;
			case 2:
				currentState = helpState;
				break;
			case 3:
				currentState = levelState;
				break;
			case 4:
				currentState = scoreState;
				break;
		}
		
		// let the state know that it was switched to
		// and schedule a background redraw
		redrawBackground = true;
		currentState.onShow();
	}
	
	/**
	 * Starts the gameloop
	 *
	 */
	public final void start() {
		// Only sets the flag; the caller must run this object on a thread for the loop to start.
		running = true;
	}
	
	/**
	 * Stops the gameloop before the MIDlet exits
	 *
	 */
	public final void stop() {
		// stop the thread
		running = false;
	}
	
    /**
     *Paints the Number blocks, game, stage counter
     * @param g
     */
    public final void drawHud(Graphics g) {
     // draw level display
    	g.drawImage(numberImage, 37, 13, Graphics.BOTTOM | Graphics.LEFT);
    	// The two number blocks sit behind the world (x 43) and stage (x 77) digits drawn below.
    	g.drawImage(numberImage, 71, 13, Graphics.BOTTOM | Graphics.LEFT);
    	
    	// draw level number
    	g.setColor(0xff0000);
    	g.drawString("" + GameStats.world, 43, 7, Graphics.BASELINE | Graphics.HCENTER);
    	g.drawString("" + GameStats.stage, 77, 7, Graphics.BASELINE | Graphics.HCENTER); 
    	
    	// left justify the labels
    	g.setColor(0);
    	g.drawString("GAME", 6, 7, Graphics.BASELINE | Graphics.LEFT);
    	g.drawString("LEVEL", 86, 7, Graphics.BASELINE | Graphics.LEFT);
    }
	
	/**
	 * Renders the current state of the menu or game as decided by the state that is being used
	 * @param g the Graphics context to paint to
	 */
	public final void paint(Graphics g) {
		// use black as the default color each frame
		g.setColor(0);
		// The font is set every frame because the Graphics context is not guaranteed to keep it
		// between paints.
		g.setFont(ResourceLoader.font);
		
		// do we have a valid state?
		if (currentState != null) {
			// are we supposed to redraw the background?
			if (redrawBackground) {
				// The background is drawn once after a switch and then left for the state to paint
				// over.
				g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
				
				// we have redrawn the background
				redrawBackground = false;
			}
			
			// let the state render the layer
			currentState.paint(g);
			// The overlay is drawn over the state but under its buttons.
			if (overlay != null) {
				overlay.paint(g);
			}
			
			// render the state's buttons (if any)
			Button[] buttons = currentState.getButtons();
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null) {
					buttons[i].draw(g);
				}
			}
			
			// let the state paint over its blank areas
			currentState.paintBlank(g);
		}
		
	}
	
	/**
	 * Moves the state
	 * @param deltaMillis how many milliseconds ago the last move was done
	 */
	public final void update(int deltaMillis) {
		// do we have a valid state?
		if (currentState != null) {
			// tick the interface
			currentState.tick(deltaMillis);
		}
		
		// The overlay ticks even when no state is set.
		if (overlay != null) {
			overlay.update(deltaMillis);
		}
	}
	
	
	/**
	 * The gameloop for the menu system
	 */
	public final void run() {
		// the time that will specify when the screen was last updated
		long timeStartFrame = 0L;
		// number of milliseconds the last frame took
		long timeSleep = 0L;
		// while we are running...
		while (running) {
			// the game time at the start of the frame
			timeStartFrame = System.currentTimeMillis();
			// update state based on how long the last frame was
			update((int) timeSleep);
			
			// redraw the canvas
			repaint();
			// Blocks until the paint finishes, so the frame time measured below includes
			// rendering.
			serviceRepaints();
			
			// how long the frame took to update and render
			timeSleep = System.currentTimeMillis() - timeStartFrame;
			// compute the amount of time required to complete this 80 ms frame
			timeSleep = Math.max(0L, 80L - timeSleep);
			// sleep a little during the remainder of the frame
			try {
				// Pads each frame to 80 ms; a 30 ms frame sleeps 50 ms, and an overlong frame
				// sleeps 0.
				Thread.sleep(timeSleep);
			} catch (InterruptedException ex) {
				// An interrupt only ends the sleep early; the loop keeps running while running is
				// true.
				System.out.println(ex);
			}
			// reinitialize the current system time (now includes how long we've slept)
			timeSleep = System.currentTimeMillis() - timeStartFrame;
		}
	}
	
	/**
	 * 
	 * Handles key input from the menu manager and the menu current state
	 * @param code the key that was pressed to generate this event
	 */
	public final void keyPressed(int code) {
		//handle command pressed
		currentState.handleCommand(code);
		
		// pass the game action to the current state
		currentState.onKey(getGameAction(code));
	}
}
