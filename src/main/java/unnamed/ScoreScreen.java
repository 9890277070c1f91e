package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 Screen shown after a level, comparing the player's result with par.
 **/
public class ScoreScreen implements ScreenPanel{

        public Button[] buttons = new Button[2];
        public GameCanvas display;

        public Image scoreBackground;
        public int bestScore = -1; /** Best total score **/
        public boolean lastLevel=false;
        public boolean newHighScore=false;
        public boolean blinkOn=true;
        public Button nextButton;
        public char[] gameOverLetters={'G','A','M','E','O','V','E','R'};
        /**
         * Starts at the last letter so the first pulse step wraps it to 0 and the pulse begins at
         * G.
         */
        public int letterIndex = gameOverLetters.length-1; /** Used to make the effect of the game over letters pulsing 1 by 1 **/
        public int letterTimer; /** Used to time the letter pulse events **/
        public int blinkTimer; /** Used to time the blinking of the final score **/

        /** Creates a new score screen **/
        public ScoreScreen(GameCanvas disp)
        {
                scoreBackground=ResourceLoader.loadImage("ScoreBck");
                display=disp;
                buttons[0]=new Button(ResourceLoader.loadImage("Buttons/ReplayBtn"),(byte)0);
                //next button, used when this isn't the last level
                nextButton=new Button(ResourceLoader.loadImage("Buttons/NextBtn"),(byte)1);
                // The saved best score is read once, when the screen is built.
                loadHighScore();
        }

        /** Draws the score screen **/
        public final void paint(Graphics g)
        {
                g.drawImage(scoreBackground,60,16,Graphics.HCENTER|Graphics.TOP);
                if(lastLevel)
                        drawLetters(g);
                else
                        g.drawString("SCORE", 60, 17, Graphics.HCENTER | Graphics.TOP);
                g.drawString("PAR", 51, 27, Graphics.LEFT | Graphics.TOP);
                g.drawString("YOU", 83, 27, Graphics.LEFT | Graphics.TOP);
                g.drawString("Pnts", 12, 40, Graphics.LEFT | Graphics.TOP);
                g.drawString("Mvs", 12, 60, Graphics.LEFT | Graphics.TOP);
                g.drawString("Total", 12, 78, Graphics.LEFT | Graphics.TOP);

                g.setColor(255,0,0);

                g.drawString(""+GameStats.parScore,61,40,Graphics.HCENTER|Graphics.TOP);
                g.drawString(""+GameStats.score,94,40,Graphics.HCENTER|Graphics.TOP);
                g.drawString(""+GameStats.maxMoves,61,59,Graphics.HCENTER|Graphics.TOP);
                g.drawString(""+GameStats.movesUsed,94,59,Graphics.HCENTER|Graphics.TOP);

                g.drawString(""+GameStats.progressPercent,61,78,Graphics.HCENTER|Graphics.TOP);
                g.drawString(""+GameStats.efficiencyPercent,94,78,Graphics.HCENTER|Graphics.TOP);
                // The totals add this level's percentages to the running totals, which do not
                // include them yet.
                g.drawString(""+(GameStats.totalProgress+GameStats.progressPercent) ,36,103,Graphics.HCENTER|Graphics.TOP);
                if(blinkOn)
                        g.drawString(""+(GameStats.totalEfficiency+GameStats.efficiencyPercent),85,103,Graphics.HCENTER|Graphics.TOP);

                display.drawHud(g);
        }

        //nothing to draw here
        public final void paintBlank(Graphics g)
        {

        }

        /** Draws the game over letters **/
        private final void drawLetters(Graphics g)
        {
                // The first letter is drawn at 31, because x is advanced before each draw.
                int x=24;
                //figure out which color should be for each letter
                int b1 = letterIndex;
                // Three neighbouring letters pulse: b1 and b3 are dim red and b2 is bright red.
                // Indices wrap past 7 because there are eight letters; for example, letterIndex 7
                // gives b1=7, b2=0, b3=1.
                int b2 =letterIndex+1;
                if(b2>7) b2=0;
                int b3 = b2+1;
                if(b3>7) b3=0;

                for(int i=0; i<gameOverLetters.length; i++){
                        // Letters outside the three stay black, because the colour is reset after
                        // every character.
                        if(i==b1)
                                g.setColor(127,0,0);
                        else if(i==b2)
                                g.setColor(255,0,0);
                        else if(i==b3)
                                g.setColor(127,0,0);

                        // remap the x location if necessary
                        if(i==4) x+=10;
                        else if(i==3) x+=9;
                        else x+=7;
                        g.drawChar(gameOverLetters[i],x,17,Graphics.LEFT|Graphics.TOP);
                        g.setColor(0,0,0);
                }
        }

        /** @param delta Time Delta **/
        public final void tick(int delta) {

                // figure out which of the 3 letters to pulse
                if(lastLevel){
                        // The pulse moves one letter each time more than 150 of accumulated delta
                        // has passed. The timer is zeroed, not reduced, so any overshoot is
                        // dropped.
                        letterTimer+=delta;
                        if(letterTimer>150){
                                letterTimer=0;
                                if(letterIndex<7)
                                        letterIndex++;
                                else
                                        letterIndex = 0;
                        }
                }
                // The final total blinks only on a new high score or on the last level. It stays
                // visible for just over 750 and hidden for just over 375, so it is shown longer
                // than hidden.
                if(newHighScore||lastLevel){
                        blinkTimer+=delta;
                        if(!blinkOn && blinkTimer>375){
                                blinkTimer=0;
                                blinkOn=true;
                        }else if(blinkTimer> 750){
                                blinkTimer=0;
                                blinkOn=!blinkOn;
                        }//end check blink
                }

        }//end tick

        /** @param k Key commands **/
        public final void handleCommand(int k) {
                switch(k)
                {
                // -21 and -20 are the soft key codes for the two buttons.
                case -21:

                        //last level, return to main menu
                        if(lastLevel){
                                display.overlay=null;
                                display.switchState((byte)1);
                        }
                        //not last level, go on to the next level
                        else{
                                display.switchState((byte)3);
                                display.levelState.nextLevel();
                        }
                break;
                case -20:
                        //replay this level
                        // The canvas is switched and repainted before the level is reset,
                        // so the new state is on screen first.
                        display.switchState((byte)3);
                        display.repaint();
                        display.serviceRepaints();
                        display.levelState.restartLevel();
                break;
                }
        }

        public final void reset(){
                display.overlay=new MessageBox("Replay","this level?",0xffffff,false,-2,null);
                newHighScore=false;
                blinkOn=true;
        }

        public final void onKey(int unichar) {
                // no char input for this screen

        }
        public final void onShow() {

        //player cleared the last level: offer the menu button
        if(((GameStats.world-1)*6+GameStats.stage)==18){
                buttons[1]=new Button(ResourceLoader.loadImage("Buttons/MenuBtn"),(byte)1);
                lastLevel=true;
        }
        else{ //give them the next button
                buttons[1]=nextButton;
                lastLevel=false;
        }//end last level check

        // bestScore starts at -1 when nothing is stored, so any non-negative total counts as a new
        // high score.
        if((GameStats.totalEfficiency+GameStats.efficiencyPercent)>bestScore){
                //set new high score,save game and enable player to blink
                bestScore=(GameStats.totalEfficiency+GameStats.efficiencyPercent) ;
                // The message box is given this screen and shown for 4000.
                display.overlay=new MessageBox("New High","Score !",0xffffff,false,4000,this);
                saveHighScore();
                newHighScore = true;
        }else{
                newHighScore=false;
                blinkOn=true;
        }//end check high score
        }

        public final Button[] getButtons() {
                return buttons;
        }

        /** Save high score to byte array **/
        public final byte[] toBytes()
        {
                // This stays null if writing fails, so a caller using its length will throw.
                byte[] data = null;
                try{
                        ByteArrayOutputStream byteOut=new ByteArrayOutputStream();
                        DataOutputStream out=new DataOutputStream(byteOut);

                        out.writeInt(bestScore);

                        data=byteOut.toByteArray();
                        byteOut.close();
                        out.close();
                }catch(Exception e)
                {
                        System.out.println("Error Writting game options to Byte array");
                }

                return data;
        }

        /**
         * reads in high score from byte array
         *
         */
        public final void fromBytes(byte[] bytes)
        {
                try {
                        ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                        DataInputStream dais= new DataInputStream(bais);
                        // If reading fails, bestScore keeps its previous value.
                        bestScore=dais.readInt();

                        bais.close();
                        dais.close();
                }catch(Exception e)
                {
                        System.out.println("Error reading data from byte array");
                }
        }//end from bytes

        /**
         * Save new high score to record file
         *
         */
        private final void saveHighScore(){
                RecordStore rs = null;
                try {
                        rs = RecordStore.openRecordStore("AgoScore", true);
                        byte[] temp = toBytes();
                        // Save the score as a record.
                        if (rs.getNumRecords() == 0){
                                rs.addRecord(temp, 0, temp.length);
                        }
                        else{
                                rs.setRecord(1,temp,0,temp.length);
                        }//end new record check

                        rs.closeRecordStore();
                }//end try
                //error writing to the recordstore
                catch (Exception e)
                {
                        // the store opened above is closed on a failed save too
                        try { if (rs != null) rs.closeRecordStore(); } catch (Exception ex) { }
                        System.out.println("ERROR reading high Score "+e);
                }//end catch
        }//end save high score


        /**
         * Load existing high score from record file
         *
         */
        private final void loadHighScore(){
                RecordStore rs = null;

                try {
                        // This does not create the store. A missing store throws, is caught, and
                        // leaves bestScore at -1.
                        rs = RecordStore.openRecordStore("AgoScore", false);

                        // Load score from the record.
                        byte[] temp = rs.getRecord(1);

                        fromBytes(temp);

                        rs.closeRecordStore();
                }catch (Exception e)
                {
                        // the store opened above is closed on a failed load too
                        try { if (rs != null) rs.closeRecordStore(); } catch (Exception ex) { }
                        System.out.println("Warning: No High Score Saved");
                }//end catch
        }//end load high score
}//end ScoreScreen class
