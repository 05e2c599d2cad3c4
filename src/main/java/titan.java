/*
 * Runs the MIDlet and owns the shared objects: the constructor creates Strings, GameScreen, Game,
 * the TT thread, a Timer and RMSGameScores, and TT and Sprites reach them through this instance.
 * setMenu builds the List for the current menuMode (0 main menu, 1 options, 2 hi-scores).
 * commandAction reads the selection against that same menuMode, so menuMode must be set before
 * each setMenu call. The main menu has a Continue entry only when newGame is false, and help
 * builds a Form whose Back returns to the main menu.
 */
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public class titan extends MIDlet implements CommandListener
{ 
	public Strings st;
  public GameScreen gs;
  public Game gm;
  public int menuMode;
  public Form help;
  public Timer myTim;
  public Sprites sp;
  public RMSGameScores RMS;
  public List menu;
  public TT myTT;
  public Command cmdBack;
  public boolean newGame;
  
  public TextBox tb;
  
  public titan()
  {	st = new Strings();
	gs = new GameScreen(this);
   gm = new Game(this); 
   myTT = new TT(this);
    myTim = new Timer();
   RMS = new RMSGameScores();
   newGame = true;
  menuMode = 0;
  }

  public void startApp() 
  { Displayable d = Display.getDisplay(this).getCurrent();
        if( d == null )
        {Display.getDisplay(this).setCurrent( gs );
         gs.startLogo();
         }
        else
        {
         Display.getDisplay(this).setCurrent( d );
       }
  }
  
  public void pauseApp() 
  { 

  }
  
  public void destroyApp(boolean unconditional)
  { 

  }

   public void commandAction(Command c, Displayable s) {
	   // cmdBack is shared with the menus, so any command on the help Form is taken first, as a
	   // return to the main menu.
	   if (s == help)
      { menuMode = 0;
        setMenu();
      }
	   else if(c == gs.ok)
	   { String nick;
		   nick=tb.getString();
		   // An empty nick saves nothing; either way the hi-scores list is shown.
		   if(nick.length() > 0)
		   {RMS.addScore(gm.point,nick);			   
		   }
           menuMode=2;
           setMenu();
           Display.getDisplay(this).setCurrent(menu);
	   }		
	   else
    { int i; 
	  switch( menuMode ) 
      {
        case 0: 
          i = menu.getSelectedIndex();
          // Without Continue every entry sits one index lower; with newGame true, picking New Game
          // at index 0 gives i=1, the same case as when Continue is shown.
          if(newGame){i=i+1;}
          switch( i )
          {	  case 0: // continue              
                  if(!newGame)
                  { gs.mode=gs.mode2;
                    gs.podmenu();
                    Display.getDisplay(this).setCurrent(gs);
                  } else {
                     menuMode = 1;
                    setMenu();
                   }
                  break;
                  
            case 1: 
            	  {
		 // Clearing urovenj makes TT's md_next pass load level 0 first; newGame=false adds
		 // Continue to the next main menu.
		 gs.urovenj=false;
               gs.mode=GameScreen.md_next;
               gm.point=0;
               gs.levels=0;
				    gs.level((byte)1); 
				    gs.podmenu();
				    newGame=false;
					Display.getDisplay(this).setCurrent(gs);
                 }
			break;
                  
			case 2: menuMode = 1;
				setMenu();
				break;
                        // st.get reads locale on each call, so rebuilding the menu is enough to
                        // switch its texts.
                        case 3: // language
						 if (st.locale == "ru") {
							st.locale = "en";
						 } else {
							st.locale = "ru";
						 }
						 setMenu();
						 break;
			case 4: help();
				break;
			// Images are loaded only when missing; a failed load leaves them null.
			case 5: if(gs.logo == null ){
                                try{gs.logo=Image.createImage("/logo.png");}catch(Exception e){} 
                            }  
             if(gs.zastavka == null ){
                                try{gs.zastavka=Image.createImage("/zastavka.png");}catch(Exception e){} 
                            }            
               gs.startLogo();
               Display.getDisplay(this).setCurrent(gs);
				break;
			case 6:
				menuMode=2;
				setMenu();
                Display.getDisplay(this).setCurrent(menu);
				break;
			case 7:  quit();
				break;
          }
	 break;
	case 1:
		// The checkboxes are read only on Back; flags[0] and flags[1] follow the
		// Sounds-then-Vibration order appended in setMenu.
		if(s == menu && c == cmdBack)
        {  boolean[] flags=new boolean[2];
			menu.getSelectedFlags(flags);
			gs.sound = flags[0];
			gs.vibro = flags[1];
			menuMode = 0;
	        setMenu();
        }
         break;
	case 2:
		 if(s == menu && c == cmdBack)
        {  menuMode = 0;
	       setMenu();
        }
		
      }// end switch
    }
	    
    }
   
  public void help()
  { String t = "";
	String s = "";
	String s1 = "";
	// Help texts are chosen here by locale, as Strings holds no entries for them.
	if(st.locale=="ru"){ t="Помощь";
						 s="Для прохождения игры вам необходимо преодолеть 8 уровней.";
		s1="\n\nУправление:\n^,1 - короткий прыжок,\n>,3 - бег с наклоном,\n>,6 - бег,\n,4 - длинный прыжок." ;		
					  }
	else{ t="Help";
          s="To complete the game you must pass 8 levels.";
		  s1="\n\nControls:\n^,1 - short jump,\n>,3 - crouch and run,\n>,6 - run,\n,4 - long jump.";
		  }
	
	help=new Form(t);
    
    help.append(s+s1);
    
    // A new cmdBack replaces the field each time, so commandAction's comparisons see the latest
    // one.
    cmdBack = new Command( st.get("Back"), Command.BACK, 1);
	help.addCommand(cmdBack);
	help.setCommandListener(this);
	Display.getDisplay(this).setCurrent( help );
  }
  
  
   public void quit()
  { try
        {destroyApp(false);
         notifyDestroyed();
         }
     catch(Exception e){}
   }

  public void setMenu()
  {  gs.mode=GameScreen.md_menu;
		// The game commands are taken off gs while a menu is up, once podmenu has made them.
		if(gs.cmdMenu != null){
		this.gs.removeCommand(gs.cmdMenu);
		this.gs.removeCommand(gs.cmdHelp);
		}
  	   switch( menuMode )
       { case 0:
                   menu = new List( st.get("Titanic"), List.IMPLICIT );
                   if(!newGame) menu.append( st.get("Continue"), null );
                    menu.append( st.get("New Game"), null );
                   menu.append( st.get("Options"), null );
                       if(st.locale == "ru"){ menu.append("English",null);} else{ menu.append("Русский",null);}
                    menu.append( st.get("Help"), null );
					 menu.append(st.get("About"), null);
				   menu.append(st.get("Hi-scores"),null);
 				   menu.append(st.get("Exit"),null);
                   break;
			case 1: 
				menu = new List( st.get("Options"), List.MULTIPLE );
				menu.append( st.get("Sounds"), null );
				menu.append( st.get("Vibration"), null );
                   menu.setSelectedIndex( 0, gs.sound );
                   menu.setSelectedIndex( 1, gs.vibro );

                   cmdBack = new Command( st.get("Back"), Command.BACK, 1);
                   menu.addCommand(cmdBack);
                   break;
        case 2: 
                    RMS.printScores(gs.winners, gs.scores);
		    menu = new List(st.get("Hi-scores"), List.IMPLICIT);
		    for(int i = 0; i < gs.winners.length; i++)
			{
				// Null slots in gs.winners show as the localized "empty" text.
				if (gs.winners[i] != null) menu.append( gs.winners[i] + "  " + gs.scores[i], null);
				else menu.append(st.get("empty"), null);
			}
			cmdBack = new Command(st.get("Back"), Command.BACK, 1);
			
			menu.addCommand(cmdBack);
			menu.setCommandListener(this);
			Display.getDisplay( this ).setCurrent(menu);
		    break;
      }
       
   menu.setCommandListener(this);
   Display.getDisplay( this ).setCurrent(menu);
}

  
}
