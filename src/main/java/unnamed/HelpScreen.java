package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 Help screen with how-to, bonus, contact and credits pages.
**/
public class HelpScreen implements ScreenPanel{

        public Image topBackground;
        public Image bottomBackground;
        public Image menuMarker;

        public GameCanvas display;
        public byte rowHeight = 10;

        public String[] topics = new String[]{"How to Play",  "Bonuses", "Contact Info","Credits" };
        public String[] bonusNames = new String[]{"INVINCIBLE", "POINTS", "MOVES", "FREEZE TIME","BOMB","MINE","REVERSE","DIAGONAL"};

    public String[] bonusDescriptions =
                new String[]{"You can be on the same square as a block for one turn",
                                "Will add points to your score",
                                "Will give you an extra move",
                                "Will freeze time for one move (Time mode only)",
                                "Will blow up all blocks around you",
                                "Will blow up the next block that lands on you",
                            "Blocks will move backwards on the next move",
                            "You will move diagonally on the next move"};

    public String[] howToLines = new String[]{
                    "1.Use arrow keys to move ball up down left or right ok to move over blocks ",
                    "2.Blue blocks will drop one square, red blocks will move left one square.",
                    "3.If a block moves to the location you are at you get Squished and die.",
                    "4.Try to get to the top right square in the least amount of moves/time."};

        public byte selectedTopic=0;
        public byte bonusIndex=0;
        public byte howToPage=0;
        public byte pageMode=0;

        public Button[] buttons = new Button[2];

        public Image arrowLeft;
        public Image arrowRight;

        /**
                Creates a new Help screen.
               @param disp a GameCanvas Object
        */
        public HelpScreen(GameCanvas disp){
                display=disp;

                topBackground=ResourceLoader.loadImage("TopMenuBck");
                bottomBackground=ResourceLoader.loadImage("BottomMenuBck");
                menuMarker=ResourceLoader.loadImage("MenuMarker");

                arrowLeft=ResourceLoader.loadImage("ArrowLeft");
                arrowRight=ResourceLoader.loadImage("ArrowRight");

                buttons[0]=new Button(ResourceLoader.loadImage("Buttons/MenuBtn"),(byte)0);
                buttons[1]=new Button(ResourceLoader.loadImage("Buttons/SelectBtn"),(byte)1);

        }

        /**
            Draws Help Screen.
            @param g Graphics object
        */
        public final void paint(Graphics g){
                int j;
                //Background and title
                g.drawImage(topBackground,8,16,Graphics.TOP|Graphics.LEFT);
                g.drawString("Help", 60, 17, Graphics.HCENTER|Graphics.TOP);

                for(j=0;j<topics.length;j++){
                        if(j==selectedTopic) //draw cursor
                                g.drawImage(menuMarker,15,34+(rowHeight*j),Graphics.TOP|Graphics.LEFT);
                        else
                                g.setColor(86,86,86);

                        g.drawString(topics[j],22,32+(rowHeight*j),Graphics.TOP|Graphics.LEFT);
                        g.setColor(0,0,0);
                }
                //draw footer
                drawFooter(g);
        }//end draw

        //nothing to draw here
        public final void paintBlank(Graphics g){  }

        public final void drawFooter(Graphics g){
                //background and title
                g.drawImage(bottomBackground,8,78,Graphics.TOP|Graphics.LEFT);
                switch(pageMode){
                        case 0: drawHowTo(g);break;
                        case 1: drawBonuses(g);break;
                        case 2: drawContact(g);break;
                        case 3: drawCredits(g);break;
                }//end page mode check

        }//end draw footer

        /**  @param g Graphics object used to draw How to screen **/
        private final void drawHowTo(Graphics g){
                String[] brokenDesc;
                g.drawString("Playing", 60, 80, Graphics.HCENTER|Graphics.TOP);

                int i;
                // The how-to text is wrapped to 94 pixels, and each page shows one numbered line.
                brokenDesc=wrapText(howToLines[howToPage],94,g);

                //draw wrapped description
                for(i=0;i<brokenDesc.length;i++)
                {
                        if(brokenDesc[i]!=null){
                                // Index 0 is drawn at x=15, middle lines at 22, and index 5 of the
                                // six-entry array at 28.
                                if(i==0)
                                  g.drawString(brokenDesc[i], 15, 93+(i*rowHeight),  Graphics.TOP|Graphics.LEFT);
                                else if(i!=brokenDesc.length-1)
                                  g.drawString(brokenDesc[i], 22, 93+(i*rowHeight),  Graphics.TOP|Graphics.LEFT);
                                else
                                  g.drawString(brokenDesc[i], 28, 93+(i*rowHeight),  Graphics.TOP|Graphics.LEFT);
                        }
                }//end for
                //draw left arrow
                if(howToPage>0){
                    g.drawImage(arrowLeft, 15, 137, Graphics.TOP|Graphics.LEFT);
                        //draw right arrow if we're not on the last page
                    if(howToPage<howToLines.length-1)
                        g.drawImage(arrowRight, 103, 137, Graphics.TOP|Graphics.LEFT);

                }else{ //must not be a page before this.. draw right arrow
                    g.drawImage(arrowRight, 103, 137, Graphics.TOP|Graphics.LEFT);
                }
        }//end How to


        /**   @param g Graphics object to draw bonuses screen **/
        private final void drawBonuses(Graphics g){
                String description;
                String[] brokenDesc;
                int yStart=120;
                int linesDrawn=0;
                g.drawString("Bonuses", 60, 80, Graphics.HCENTER|Graphics.TOP);

                Font f=g.getFont();
                //draw navigation arrows and header
                g.drawImage(arrowLeft, 52-(f.stringWidth(bonusNames[bonusIndex])/2), 95, Graphics.TOP|Graphics.LEFT);
                g.drawString(bonusNames[bonusIndex], 60, 94, Graphics.HCENTER|Graphics.TOP);
                g.drawImage(arrowRight, 62+(f.stringWidth(bonusNames[bonusIndex])/2), 95, Graphics.TOP|Graphics.LEFT);

                description=bonusDescriptions[bonusIndex];
                //draw descritpion
                brokenDesc=wrapText(description,97,g);

                //count how many lines of text we actually have
                for(int i=0;i<brokenDesc.length;i++)
                {
                        if(brokenDesc[i]!=null)
                                linesDrawn++;
                }//end for counting lines

                //draw wrapped description
                yStart-=(linesDrawn/2*rowHeight);

                for(int i=0;i<brokenDesc.length;i++)
                {
                        if(brokenDesc[i]!=null)
                          g.drawString(brokenDesc[i], 60, yStart+(i*rowHeight),  Graphics.HCENTER|Graphics.TOP);
                }//end for


        }//end bonuses

        /**
                Wraps a string of text so it fits in a give length.

                Creates an array of strings, where each array element represents one line
                of "wrapped" text

                @param longText Long Line of text to wrap
                @param glyphLength longest line that will be permitted.
                @param g  Graphics object to used for font
                @return Returns wrapped text as an Array of strings
        **/
        private final String[] wrapText(String longText, int glyphLength,Graphics g){
                int count = 0;
                // At most six wrapped lines are stored; text past the sixth line is not shown.
                // Unused entries stay null, and callers skip them.
                String[] res=new String[6];
                int i=0;
                String currentLine=longText;

                Font f=g.getFont();

                while(currentLine.length()!=0&&i<res.length)
                {
                        //keep chopping off words until string fits in length specified
                        while(f.stringWidth(currentLine)>glyphLength)
                                currentLine=currentLine.substring(0,currentLine.lastIndexOf(' '));

                        res[i]=currentLine.trim(); //store wrapped line
                        // count tracks how much of the original text is used, including the
                        // untrimmed spaces, so the next line starts right after it.
                        count=count+currentLine.length();

                        currentLine=longText.substring(count,longText.length()); //get rest of line
                        i++;
                        currentLine.trim();
                }//end while
                return res;
        }//end wraptext

        /**  @param g Graphics object to draw contact Screen **/
        private final void drawContact(Graphics g){
                g.drawString("Contact", 60, 80, Graphics.HCENTER|Graphics.TOP);
                // The font set here remains on the Graphics object after this method returns.
                Font f=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
                g.setFont(f);
                g.drawString("info@", 15, 103,  Graphics.TOP|Graphics.LEFT);
                g.drawString("studio.example", 15, 114,  Graphics.TOP|Graphics.LEFT);
                g.drawString("studio.example", 15, 135,  Graphics.TOP|Graphics.LEFT);

                f=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
                g.setFont(f);
                g.drawString("Email", 60, 93,  Graphics.HCENTER|Graphics.TOP);
                g.drawString("Web Site", 60, 125,  Graphics.HCENTER|Graphics.TOP);

        }//end contact

        /**   @param g Graphics object to draw credits screen **/
        private final void drawCredits(Graphics g){
                g.drawString("Credits", 60, 80, Graphics.HCENTER|Graphics.TOP);
                Font f=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
                g.setFont(f);
                g.drawString("Game Design/Art", 62, 96,  Graphics.HCENTER|Graphics.TOP);
                g.drawString("Programming", 60, 121,  Graphics.HCENTER|Graphics.TOP);

                f=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
                g.setFont(f);
                g.drawString("K. Marlow", 61, 106,  Graphics.HCENTER|Graphics.TOP);
                g.drawString("T. Brennan", 60, 131,  Graphics.HCENTER|Graphics.TOP);

        }//end credits


        public final void reset(){}
        public final void tick(int i){}

        /**  Handle key command **/
        public final void handleCommand(int k) {
                switch(k){
                        // Select opens the page whose number equals the topic index, matching
                        // drawFooter.
                        case -21: pageMode=selectedTopic;break;
                        case -20: display.switchState((byte)1);break;
                }//end switch
        }//end onclick

        /**
                Handle direction key strokes
        **/
        public final void onKey(int k){
                switch(k){
                        case Canvas.UP:
                                if(selectedTopic>0)
                                  selectedTopic--;
                                break;
                        case Canvas.DOWN:
                                if(selectedTopic<topics.length - 1)
                                  selectedTopic++;
                                break;

                        case Canvas.LEFT:
                                // How-to pages stop at the first and last page, while bonuses wrap
                                // around at both ends.
                                if(pageMode==0&&howToPage>0)
                                  howToPage--;
                                if(pageMode==1){ //scroll through bonuses
                                        if(bonusIndex>0)
                                          bonusIndex--;
                                        else
                                          bonusIndex=(byte)(bonusNames.length-1);
                                }
                                break;
                        case Canvas.RIGHT:
                                if(pageMode==0&&howToPage<howToLines.length-1)
                                  howToPage++;
                                if(pageMode==1) { //scroll through bonuses
                                        if(bonusIndex<bonusNames.length-1)
                                          bonusIndex++;
                                        else
                                          bonusIndex=0;
                                }
                                break;
                }
    }

    public final void onShow(){

    }


    /** @return Returns the buttons used by this screen **/
    public final Button[] getButtons(){
       return buttons;
    }

}//end Help class
