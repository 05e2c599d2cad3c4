/**
 * Holds one object's type, image, position and animation state, and reads tile data from
 * tit.gs.sym and collision inputs from tit.gs and tit.gm. Each tick TT calls move, which samples
 * tiles around the object into t5, t7, t9 and t10 and moves or triggers it by type. It then calls
 * stolknovenija, which tests the object against the cell at tit.gm.hx, tit.gm.hy and, by type,
 * sets tit.gm.death and calls volna, vibration and sound. newSprite places the object and raises
 * the shared count ldex that TT loops over.
 */
public class Sprites
{ public titan tit;
  public byte type;
  public byte image;
  public int x;
  public int y;
  public int t5;
  public int t7;
  public int t9;
  public int t10;
  public int cx2;
  public int cy1;
  public int by1;
  public int upi;   //настройка скорости анимации
  public int vlx=2;
  /**
   * Shared by all instances; only types 1 to 10 raise it.
   */
  public static byte ldex=0;
  public boolean upir = false;
  
  public Sprites(titan t)
  {tit=t;
   }

  public void move()
  { int a=x+tit.gs.wdh;
    int b=x+tit.gs.wdh*2+1;  
    int d=x;  
    int left=x-1;
    int pod=y+tit.gs.hdh-1;
    int pod1=y+tit.gs.hdh+3;

   // тайлы карты вокруг спрайта
   int p=y + tit.gs.pol;  
    t5=tit.gs.sym[p/tit.gs.hdh][b/tit.gs.wdh];	
    t7=tit.gs.sym[pod1/tit.gs.hdh][a/tit.gs.wdh];	
    t9=tit.gs.sym[pod1/tit.gs.hdh][d/tit.gs.wdh];	
    t10=tit.gs.sym[pod/tit.gs.hdh][left/tit.gs.wdh];    
    // upi climbs by one per call once upir is set and wraps from 14 to 2, so after its first pass
    // it stays in 2..13.
    if(upir){upi=upi+1;}
    if(upi>13){upi=2;}
    	
    if(type==1)
  	 { if(x-tit.gs.x<tit.gs.scrW+64)
         { x=x-4;
         }
       if(x<tit.gs.x)
         { upir=true;}
         }
    else if(type==4)
  	 { if(y>=193)
         { upir=true;}
       }    
    else if(type==5)
  	 { if(x<=tit.gs.x+tit.gm.hx+tit.gs.wdh*4&&t9!=32)
         { y=y+18;}
       else if(x+108<=tit.gs.x+tit.gm.hx+tit.gs.wdh*4)
         { upir=true;}
       }
    else if(type==6||type==7)
  	 { if(x<=tit.gs.x-17+tit.gm.hx+tit.gs.wdh*3)
         { upir=true;}
       }
   else if(type==9)
  	 { if(x<=tit.gs.x+tit.gm.hx+tit.gs.wdh*3)
         { y=y+12;}
       if(y>=165)
         { upir=true;}
         }
  }
  
  public void newSprite(byte type, int x, int y, byte image)
  {this.x=x;
   this.y=y; 
  this.type=type;
   switch(type)
    {case 1:{this.image=image; ldex++;break;}
     case 2:{this.image=image; ldex++;break;}
     case 3:{this.image=image; ldex++;break;}
     case 4:{this.image=image; ldex++;break;}
     case 5:{this.image=image; ldex++;break;}
     case 6:{this.image=image; ldex++;break;}
     case 7:{this.image=image; ldex++;break;}
     case 8:{this.image=image; ldex++;break;}
     case 9:{this.image=image; ldex++;break;}
     case 10:{this.image=image; ldex++;break;}
     } 	  
  }
  
  public void stolknovenija()	  
  { int b1x=x+20;
    int b1y=y+20;
    int b2x=x-tit.gs.pol;
    int hx=x+10;
    by1=y+10;
    
  int cx1=tit.gm.hx+tit.gs.x; 
  int cx2=tit.gm.hx+tit.gs.x+tit.gs.wdh;
  int cy1=tit.gm.hy+tit.gs.y; 
  int cy2=tit.gm.hy+tit.gs.y+tit.gs.hdh;
             
      // A hit needs x+10 or x+20 inside cx1..cx2 and y+10 or y+20 inside cy1..cy2; with x=100,
      // cx1=105 and wdh=16, both 110 and 120 fall in 105..121.
      if((hx>=cx1 && hx<=cx2||b1x>=cx1 && b1x<=cx2) && ((by1>=cy1 && by1<=cy2) || ( b1y>=cy1 && b1y<=cy2))) 
        {if (type==1 & !tit.gm.death && !tit.gm.prig ) 
            {tit.gm.death=true;
 	         tit.gm.volna();
 	         if(tit.gs.vibro){
            // The empty catch keeps a vibration failure from propagating out of stolknovenija into
            // TT's loop, which has no catch around this call.
            try {tit.gs.vibra();}
             catch (Exception e) 
              { } 
                } 
           if(tit.gs.sound){ tit.gm.SoundPlay(2);}
         }
	   else if(type==10 & !tit.gm.death && !tit.gm.prig ) 
            {tit.gm.death=true;
 	         tit.gm.volna();
 	         if(tit.gs.vibro){
            try {tit.gs.vibra();}
             catch (Exception e) 
              { } 
                } 
           if(tit.gs.sound){ tit.gm.SoundPlay(2);}
            }
	   }	
	   // Type 5 needs no overlap: it kills whenever tit.gm.potolok is set, and clears potolok so
	   // it fires once.
	   if(type==5 & !tit.gm.death && tit.gm.potolok) 
           {tit.gm.death=true; 
	         tit.gm.volna();
	         tit.gm.potolok=false;
 	         if(tit.gs.vibro){
            try {tit.gs.vibra();}
             catch (Exception e) 
              { } 
                } 
           if(tit.gs.sound){ tit.gm.SoundPlay(2);}
 	         }	
 if((hx>=cx1 && hx<=cx2||b1x>=cx1 && b1x<=cx2) && (type==8 & !tit.gs.naklon && !tit.gm.death)) 
        {tit.gm.death=true;
 	         tit.gm.volna();
 	         if(tit.gs.vibro){
            try {tit.gs.vibra();}
             catch (Exception e) 
              { } 
                } 
           if(tit.gs.sound){ tit.gm.SoundPlay(2);}
         } 
   if(cx2>=b2x&&type==4)
       {y=y+4;}
  }
 }
