/**
 * Drives the game from its own thread, started in the constructor, stepping tit.gs through its
 * modes once per tick of about 30 ms. In md_logo, logoy scrolls up 2 per tick; md_zastavka follows
 * 2 s after the last scroll step and md_menu 4 s after it. md_over calls gameover when beg reaches
 * 5, and md_next switches to md_game when beg reaches 30. In md_game every sprite is moved and
 * tested, the animation counters advance, and herodr and vremja run; risovanie is called on every
 * tick.
 */
public class TT extends Thread
{ public titan tit;
public long oldtime = 0;
public long newtime;
public long time;
public long logotime;
   
  
/**
 * Each counter steps once per game tick and wraps at its own period: hod 8, hod1 4, bocka 4,
 * bocka1 8, volna 20, truba 40.
 */
public int hod;
public int hod1;
public int deat;
public int beg;
public int bocka;
public int bocka1;
public int upi1;
public int truba;
public int volna;
public int load;
	
  public TT(titan t)
  {tit = t;
   oldtime=System.currentTimeMillis();
   // The loop can start before the titan constructor returns, so titan creates gs and gm before
   // TT.
   this.start();
  }
    
  public void run()
   { while(this.isAlive())
     { newtime = System.currentTimeMillis();
       if(tit.gs.mode==GameScreen.md_logo) //логотип
             { if(tit.gs.logoy>0)
                 { tit.gs.logoy=tit.gs.logoy-2;
                   logotime=newtime;
                   tit.gs.drawlogo(tit.gs.logoy);
                   tit.gs.repaint();
                   tit.gs.serviceRepaints();
             }
             if(newtime-logotime>=2000)
              {tit.gs.mode=GameScreen.md_zastavka;
               tit.gs.repaint();
               }
             }
       if(tit.gs.mode==GameScreen.md_zastavka && newtime-logotime>=4000) //заставка перед меню
            {tit.gs.mode=GameScreen.md_menu;
                   tit.menuMode = 0;
                   tit.setMenu();
                   tit.gs.repaint();
             }
       if(tit.gs.mode==GameScreen.md_over) //конец игры
             { beg=beg+1;
            if(beg==5){tit.gs.gameover();tit.newGame=true;}System.gc();
             }	
         if(tit.gs.mode==GameScreen.md_next) //передача уровней
             { tit.gs.knopka=false; 
              tit.gs.obnulenie();
             beg=beg+1;
            load=load+1;
            if(load==7)load=0;
              // The first pass after titan's New Game, which clears urovenj, loads level 0 and
              // sets urovenj; later passes load level 1.
              if(beg==30&&!tit.gs.urovenj){tit.gs.urovenj=true; tit.gs.level((byte)0); tit.gs.mode=GameScreen.md_game;beg=0;tit.gs.knopka=true;
                                         }
             else if(beg==30&&tit.gs.urovenj){tit.gs.level((byte)1); tit.gs.mode=GameScreen.md_game;beg=0;tit.gs.knopka=true;
                                            }
         }
         
       if(tit.gs.mode==GameScreen.md_game)// игровой режим
             { for(int b=0; b<Sprites.ldex;b++)
                {tit.gs.object[b].move();
                 tit.gs.object[b].stolknovenija();
                 }
                bocka1=bocka1+1;
                if(bocka1==8)bocka1=0;
                bocka=bocka+1;
                if(bocka==4)bocka=0;
                volna=volna+1;
                if(volna==20)volna=0;
                hod=hod+1;
                if(hod==8)hod=0;
                hod1=hod1+1;
                if(hod1==4)hod1=0;
                deat=deat+1;
                // death clears at the next wrap of deat, not 50 ticks after it was set: set at
                // deat=45, it clears 5 ticks later.
                if(deat==50){deat=0;tit.gm.death=false;}
                truba=truba+1;
                if(truba==40)truba=0;
             
         tit.gm.herodr();
           tit.gm.vremja();
          
        }//конец if(tit.gs.mode==GameScreen.md_game) 
      
          
     tit.gs.risovanie();   
      
   // A tick takes 30 ms: the wait is 30 ms less the work time, and never below 0. With 12 ms of
   // work it sleeps 18.
   long wt=30-(System.currentTimeMillis() - newtime);
   if(wt<0)wt=0; 
    try
               { sleep(wt);
               }
                 catch (Exception e) 
                 {}   
   oldtime = newtime;
   } //конец общего while
}
}
