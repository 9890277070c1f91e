package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 Main menu screen with save, load and options pages.
**/
public class MainMenuScreen implements ScreenPanel{

        public Image topBackground;
        public Image bottomBackground;
        public Image menuMarker;
        public Image arrowLeft;
        public Image arrowRight;
        public Image[] timeBarImages = new Image[3];
        public GameCanvas display;
        public byte rowHeight = 11;

        public String[] menuItems = new String[]{"New", "Save", "Load", "Options","Help","Exit"};
        public String[] optionItems = new String[]{"Sound", "Cheats","Lim Moves", "Timed", "Level"};

        public byte selectedItem=0;
        public byte selectedOption=0;
        public byte pageMode=0;
        public boolean editingOptions=false;
        public Button[] buttons = new Button[2];
        /**
         * These buttons are built at field initialisation, before the constructor body runs.
         * buttons[] swaps between them.
         */
        public Button menuButton = new Button(ResourceLoader.loadImage("Buttons/MenuBtn"),(byte)0);
        public Button playButton = new Button(ResourceLoader.loadImage("Buttons/PlayBtn"),(byte)0);
        public Button selectButton = new Button(ResourceLoader.loadImage("Buttons/SelectBtn"),(byte)1);
        public String[] statusLines={"",""};

        /**
                Creates a new Main menu screen.
               @param disp a GameCanvas Object
        */
        public MainMenuScreen(GameCanvas disp){
                topBackground=ResourceLoader.loadImage("TopMenuBck");
                bottomBackground=ResourceLoader.loadImage("BottomMenuBck");
                menuMarker=ResourceLoader.loadImage("MenuMarker");
                timeBarImages[0]=ResourceLoader.loadImage("TimeBar");
                timeBarImages[1]=ResourceLoader.loadImage("TimeBarMed");
                timeBarImages[2]=ResourceLoader.loadImage("TimeBarHard");
                ResourceLoader.loadImage("TimeBarBlock");
                arrowLeft=ResourceLoader.loadImage("ArrowLeft");
                arrowRight=ResourceLoader.loadImage("ArrowRight");

                display=disp;

                buttons[0]=playButton;
                buttons[1]=selectButton;
        }

        /**
                Draws main menu.
                @param g Graphics object to draw menu
        */
        public final void paint(Graphics g){
                int x=24;
                int y=46-15;
                //background and title
                g.drawImage(topBackground,8,16,Graphics.TOP|Graphics.LEFT);
                g.drawString("Menu", 60, 17, Graphics.HCENTER|Graphics.TOP);
                g.drawString("Game",x-6,y,Graphics.TOP|Graphics.LEFT);

                int i;

                //draw cursor and items
                for(i=0;i<menuItems.length;i++){
                       int yOffset; // row offset inside its column
                       int xloc; // x of the column
                        //change x depending on which column this belongs in
                       if(i>2){
                          yOffset=rowHeight*(i-3);
                          xloc=60;
                       }else{
                          yOffset=rowHeight*i;
                          xloc=x;
                       }//end if col check

                    //check for drawing menu marker
                    if(i==selectedItem){
                        if(!editingOptions){
                            g.drawImage(menuMarker,xloc-(menuMarker.getWidth()+2),43+yOffset,Graphics.TOP|Graphics.LEFT);
                        }//end not editing check
                    }else{
                        // Only unselected items turn grey. The selected item is drawn in the black
                        // left over from the previous pass.
                        g.setColor(86,86,86);
                    }//end check for cursor

                    //finally draw string and reset the color
                    g.drawString(menuItems[i], xloc, 41+yOffset, Graphics.TOP|Graphics.LEFT);
                    g.setColor(0,0,0);

                }//end for

                //draw footer
                drawFooter(g);
        }//end draw


        private final void drawFooter(Graphics g){
                //background and title
                g.drawImage(bottomBackground,8,79,Graphics.TOP|Graphics.LEFT);
                // Pages 1 (save) and 2 (load) share the status page, since both only report
                // statusLines. Page 0 draws only the background.
                switch(pageMode){
                        case 1:
                        case 2: drawSaveMenu(g);break;
                        case 3: drawOptionsMenu(g);break;
                }//end page mode check

        }//end draw footer

        /**
                Draws save menu
        **/
        public final void drawSaveMenu(Graphics g){
                g.drawString("Save", 60, 80, Graphics.HCENTER|Graphics.TOP);
                for(int i=0;i<statusLines.length;i++)
                    g.drawString(statusLines[i], 60, 110+(i*10),  Graphics.HCENTER|Graphics.TOP);
        }

        /**  Draws options menu **/
        public final void drawOptionsMenu(Graphics g){
                Font f = g.getFont();
                //draw header
                g.drawString("Options", 60, 80, Graphics.HCENTER|Graphics.TOP);

                for(int i=0;i<optionItems.length;i++)
                {
                        //draw text... make it grey if item isn't selected
                        if(!(editingOptions&&(i==selectedOption)))
                                g.setColor(86,86,86);

                        //grey out the time level if Timed is turned off
                        if(i==4&&!GameOptions.timedOn)
                                g.setColor(0x90, 0x90, 0x90);


                        g.drawString(optionItems[i],  15, 93+(rowHeight*i), Graphics.TOP|Graphics.LEFT);

                        String optionLabel = GameOptions.getOptionLabel((byte)i);
                        // The value is right-aligned so it ends at x=103, just left of where the
                        // right arrow is drawn.
                        g.drawString(optionLabel, 103-f.stringWidth(optionLabel), 93+(rowHeight*i),   Graphics.TOP|Graphics.LEFT);

                        //check to see if we should draw arrows
                        if(editingOptions&&(i==selectedOption))
                        {
                                // The left arrow is placed just before the right-aligned value,
                                // offset by the marker image width.
                                g.drawImage(arrowLeft,102 - f.stringWidth(optionLabel)-menuMarker.getWidth()+1,94+(rowHeight*i),   Graphics.TOP|Graphics.LEFT);
                                g.drawImage(arrowRight,103 ,94+(rowHeight*i),   Graphics.TOP|Graphics.LEFT);
                        }
                        //reset
                        g.setColor(0,0,0);
                }//end for
        }//end drawOptionsMenu

        public final void tick(int i){}
        public final void reset(){}
        //nothing to draw here
        public final void paintBlank(Graphics g){  }

        /**
                Handle soft key commands
        */
        public final void handleCommand(int k) {
                switch(k){
                        case -21:
                                if(!editingOptions){
                                        // New game clears all running stats. world=1 and stage=0
                                        // make nextLevel load level 1.
                                        if(selectedItem==0) //new game
                                        {
                                                GameStats.world=1;
                                                GameStats.stage=0;
                                                GameStats.score=0;
                                                GameStats.movesUsed=0;
                                                GameStats.bonusScore=0;
                                                GameStats.efficiencyPercent=0;
                                                GameStats.progressPercent=0;
                                                GameStats.totalProgress=0;
                                                GameStats.totalEfficiency=0;
                                                display.switchState((byte)3);
                                                display.levelState.nextLevel();

                                        }//end new
                                        else if(selectedItem<4){ //activate selected page
                                                // Items 1-3 (Save, Load, Options) open a page, and
                                                // the page number equals the item index.
                                                activateSelected();
                                        }//end selected menu item
                                        else if(selectedItem==4){ //help screen
                                          display.switchState((byte)2);
                                        }
                                        else{ // exit
                                                display.midlet.notifyDestroyed();
                                        }//end last one check
                                }//end if editing options
                                break;

                        case -20:
                                if(editingOptions){       //go back to main navigation
                                        cancelEdit();
                                        GameOptions.saveOptions();
                                }else{
                                        //go bk to game
                                  display.switchState((byte)3);
                                }//end check for editing option

                        break;
                }//end switch

       }//end handle command

       /**
                Activate a selected option, set page mode and
                redraw if neccessary
       **/
       private final void activateSelected(){
               // pageMode takes the item index, so 1 = save, 2 = load, 3 = options, matching
               // drawFooter.
               pageMode=selectedItem;
               switch(pageMode){
                    case 1:
                       saveGame();
                       // After saving, the default buttons are restored at once, because there is
                       // nothing to edit on this page.
                       cancelEdit();
                       break;
                    case 2:
                       loadGame();
                       break;
                    case 3:
                       //show option editing menu
                       editingOptions=true;
                       //set Flag to redraw background images
                       display.redrawBackground=true;

                       // While options are being edited, only the menu button is offered. The
                       // second slot is null.
                       buttons[0]=menuButton;
                       buttons[1]=null;
                       break;
                }//end mode check
       }//end activate selection

    /**
        Cancel options editing.
    **/
    public final void cancelEdit(){
        buttons[0]=playButton;
        buttons[1]=selectButton;
        editingOptions=false;
    }
    /**  @param k Handle key **/
    public final void onKey(int k){
                switch(k){
                        case Canvas.UP:
                          if(editingOptions){
                                        if(selectedOption>0)
                                                selectedOption--;
                                }
                                else if(selectedItem>0)
                                        selectedItem--;
                         break;
                        case Canvas.DOWN:
                                if(editingOptions){
                                        if(selectedOption<optionItems.length-1)
                                                selectedOption++;
                                }
                                else if(selectedItem<menuItems.length-1)
                                        selectedItem++;
                         break;

                        // Outside editing, LEFT and RIGHT jump between columns by adding or
                        // subtracting 3; for example, item 4 (Help) goes to item 1 (Save). In
                        // editing, they change the selected option instead.
                        case Canvas.LEFT:
                           if(editingOptions)
                      GameOptions.toggleOption(selectedOption,true);
                                else if(selectedItem>2) //get selected item into user friendly range
                                        selectedItem-=3;
                         break;
                        case Canvas.RIGHT:
                                if(editingOptions)
                        GameOptions.toggleOption(selectedOption,false);
                      else if(selectedItem<3)//get selected item into user friendly range
                            selectedItem+=3;
                         break;
                }
    }
    /**
        Inits the Menu Screen
    **/
    public final void onShow(){
         //jump to options menu
    pageMode=3;
            selectedItem=3;
            //Initialize option page:
            GameOptions.loadOptions();
    }

    /**  @return Returns buttons used by this screen **/
    public final Button[] getButtons(){
       return buttons;
    }

        /**
                Initializes Game state from the given byte array
                @param bytes array containing game state data
                @return index of the saved stage
        **/
        public final byte loadState(byte[] bytes){
                // If reading stops early, the fields not yet read keep whatever values the caller
                // left in them.
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                DataInputStream dais= new DataInputStream(bais);
                /*
                read in game state data
                */
                try{
                        GameStats.world=dais.readByte();
                        GameStats.stage=dais.readByte();
                        GameStats.totalEfficiency=dais.readInt();
                        GameStats.totalProgress=dais.readInt();
                        bais.close();
                        dais.close();

                }catch(Exception e)
                {
                        System.out.println("Error reading data from byte array");
                }
        // This returns the level index; for example, world 2 stage 3 gives 9. The sum is cast to
        // byte.
        return (byte)((GameStats.world-1)*6+GameStats.stage);
    }//end from bytes


    /**
                Copies game state data to a byte array that can be saved to a recordstore
    */
    public static final byte[] toBytes()
    {
        byte[] data=null;
        try{
            ByteArrayOutputStream byteOut=new ByteArrayOutputStream();
            DataOutputStream out=new DataOutputStream(byteOut);

            // The layout is world byte, stage byte, efficiency int, progress int, 10 bytes in
            // total. loadState must read in the same order.
            out.writeByte(GameStats.world);
            out.writeByte(GameStats.stage);
            out.writeInt(GameStats.totalEfficiency);
            out.writeInt(GameStats.totalProgress);

            data=byteOut.toByteArray();
            byteOut.close();
            out.close();
        }catch(Exception e)
        {
          System.out.println("Error Writting game options to Byte array");
        }

        return data;
    }

    public final void saveGame()
    {
        RecordStore rs = null;
        try {
                rs = RecordStore.openRecordStore("Games", true);

                byte[] temp = toBytes();// Save game state as a record.

                // The game save is kept in record id 1 only, just like the high score.
                if (rs.getNumRecords() == 0){
                        rs.addRecord(temp, 0, temp.length);
                }
                else{
                        rs.setRecord(1,temp,0,temp.length);
                }

                rs.closeRecordStore();
                statusLines[0]="Game Saved!";
                statusLines[1]="";

                //set Flag to redraw background images
                display.redrawBackground=true;


        }
        catch (Exception e)
        {
                // the store opened above is closed on a failed save too
                try { if (rs != null) rs.closeRecordStore(); } catch (Exception ex) { }
                statusLines[0]="Error Saving";
                statusLines[1]="Game!";
        }
    }//end save game


    /**
        Opens record store, loads game and switches to the saved level.
    **/
    public final void loadGame(){
        RecordStore rs = null;
        try {

            statusLines[0]="Loading...";

                // A missing store throws RecordStoreNotFoundException, which shows the "no saved
                // games" message.
                rs = RecordStore.openRecordStore("Games", false);
                // Load game from the record
                byte[] temp = rs.getRecord(1);

            //reset game stats
            GameStats.world=1;
            GameStats.stage=0;
            GameStats.score=0;
            GameStats.movesUsed=0;
            GameStats.bonusScore=0;
            GameStats.efficiencyPercent=0;
            GameStats.progressPercent=0;
            GameStats.totalProgress=0;
            GameStats.totalEfficiency=0;

            byte stage=loadState(temp);
                // The level is loaded from the restored stats before the screen switches to play.
                display.levelState.loadLevel(stage,display.levelState);
            display.switchState((byte)3);

                rs.closeRecordStore();
        }
        //recordstore not found
        catch (RecordStoreNotFoundException e)
        {
                statusLines[0]="You have no";
                statusLines[1]="Saved Games.";
        }catch(Exception e){
                // the store opened above is closed on a failed load too
                try { if (rs != null) rs.closeRecordStore(); } catch (Exception ex) { }
                statusLines[0]="Error loading";
                statusLines[1]="Game.";
        }//end catch
    }//end load game

}//end menu class
