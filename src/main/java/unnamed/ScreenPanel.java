package unnamed;

import javax.microedition.lcdui.Graphics;

/**
Interface for each screen panel
**/

public interface ScreenPanel 
{
    
    void paint(Graphics g);
    void paintBlank(Graphics g);
    /**
     * ScoreScreen treats the argument as elapsed time for its timers.
     */
    void tick(int i);
    void handleCommand(int k);
    void onKey(int k);
    Button[] getButtons(); //buttons used by the screen
        
    void onShow();
    void reset();
    
}//end ScreenPanel
