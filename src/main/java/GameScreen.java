/*
 * Runs a side-scrolling tile game on a full-screen MIDP canvas, plus its intro, loading and end
 * screens. level() reads a 10x110 character map into sym, spawns sprites into object and cuts tile
 * images. zarisovka() then paints the starting view into screenBufer1. Each call of risovanie()
 * shifts that buffer by dx/dy, fills in the newly exposed tile strip, and draws the hero, sprites
 * and score into screenBufer2. paint() shows screenBufer2 or a full-screen picture chosen by mode.
 * Much state is shared with tit (tit.gm, tit.myTT, tit.gs), and level() must run before
 * risovanie() because it fills image and sym.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameScreen extends Canvas implements CommandListener {
	/**
	 * Values for mode and mode2; paint() and risovanie() branch on mode.
	 */
	public static final int md_help = 1;
	public static final int md_game = 2;
	public static final int md_logo = 3;
	public static final int md_over = 4;
	public static final int md_zastavka = 5;
	public static final int md_next = 6;
	public static final int md_menu = 7;
	public static final int md_pause = 8;
	public static final int md_hiscore = 9;
	public boolean pobed;
	public titan tit;
	/**
	 * screenstat1 paints into screenBufer1, which holds map tiles only; screendin paints into
	 * screenBufer2, which paint() shows.
	 */
	public Graphics screendin, screenstat1;
	/**
	 * image slots 0..15 hold tiles cut from image.png and slots 17..45 hold pictures loaded from
	 * girl files; the buffers are larger than the screen so tiles can be drawn with a 5-pixel
	 * margin.
	 */
	public Image image1, logo, zastavka, image[] = new Image[46], screenBufer1,
			screenBufer2;
	/**
	 * Pool of sprites where the first Sprites.ldex entries are live; removal swaps an entry with
	 * the last live one.
	 */
	public Sprites object[] = new Sprites[90];
	public Command cmdHelp, cmdMenu, ok;
	public int i, d, dx, dy, ga, scrW, scrH, logoy, logoy1, logox, wdh, hdh,
			levels, x, y, imax, jmax, pol, vr, mode, mode2;
	public boolean sound, vibro, naklon, razlom, skok, otrub, knopka;
	/**
	 * A map character's position in this string becomes its tile code, so reordering it changes
	 * every map; e.g. 't' sits at index 16 and spawns a type 1 sprite.
	 */
	private static final String template = " .<>,:;'_-"+"+=qwertyuiopakn/*{}1234567890"+"sdfgh";
	public byte zn = 0;
	public char ch;
	/**
	 * Tile codes by map row then column; level() fills jmax x imax (10 x 110) of it, and each
	 * value indexes image.
	 */
	public byte sym[][] = new byte[11][111];
	public Font fn;
	public boolean urovenj;
	public Image pobeda, over;
	public String scores[], winners[], lev, slovo;
	public Player udar, bonus;
	public Displayable sc;

	public GameScreen(titan t) {
		// The logical screen is fixed at 132x176 whatever the canvas size, with 32x32 tiles.
		scrW = 132;
		scrH = 176;
		logoy = 0;
		logox = 0;
		wdh = 32;
		hdh = 32;
		levels = 0;
		x = 0;
		y = 64;
		dx = 0;
		dy = 0;
		imax = 110;
		jmax = 10;
		pol = 16;
		logoy1 = 0;
		sound = true;
		vibro = true;
		otrub = false;
		knopka = false;
		pobed = false;
		naklon = false;
		razlom = false;
		skok = false;
		urovenj = false;
		winners = new String[8];
		scores = new String[8];
		tit = t;
		setFullScreenMode(true);
		fn = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		// The extra 10 and 5 pixels give room for the +5 offset used when drawing into the
		// buffers.
		screenBufer1 = Image.createImage(scrW + 10, scrH + 10);
		screenstat1 = screenBufer1.getGraphics();
		screenBufer2 = Image.createImage(scrW + 5, scrH + 5);
		screendin = screenBufer2.getGraphics();
		try {
			// If a sound fails to load, the exception is swallowed and udar or bonus stays null.
			InputStream is = getClass().getResourceAsStream("/udar_0.mid");
			udar = Manager.createPlayer(is, "audio/midi");
			is = getClass().getResourceAsStream("/Z10.mid");
			bonus = Manager.createPlayer(is, "audio/midi");
		} catch (Exception e) {
		}
		try {
			logo = Image.createImage("/logo.png");
			zastavka = Image.createImage("/zastavka.png");
		} catch (Exception e) {
		}
		System.gc();
		setCommandListener(this);
	}

	/**
	 * Saves the current mode in mode2 before handing control to tit's menu or help.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == cmdMenu) {
			mode2 = mode;
			tit.menuMode = 0;
			tit.setMenu();
		} else if (c == cmdHelp) {
			mode2 = mode;
			// Drops the intro images before help.
			logo = null;
			zastavka = null;
			mode = md_menu;
			tit.help();
		}
	}

	/**
	 * Clears the visible part of screenBufer2 and centres the logo (anchor 3 is HCENTER|VCENTER),
	 * moved vertically by y from the centre.
	 */
	public void drawlogo(int y) {
		screendin.setColor(0);
		screendin.fillRect(5, 5, scrW, scrH);
		screendin.drawImage(logo, (scrW >> 1) + 5, (scrH >> 1) + y, 3);
	}

	/**
	 * Builds a name-entry box limited to 10 characters that shows the score, and stores the
	 * previous screen in sc before switching to it.
	 */
	public void gameover() {
		tit.tb = new TextBox(tit.st.get("You have:") + tit.gm.point
				+ tit.st.get(". Name:"), "", 10, TextField.ANY);
		ok = new Command("Ok", Command.OK, 1);
		tit.tb.addCommand(ok);
		tit.tb.setCommandListener(tit);
		sc = Display.getDisplay(tit).getCurrent();
		Display.getDisplay(tit).setCurrent(tit.tb);
		repaint();

		urovenj = false;
		zastavka = null;
	}

	/**
	 * Returns the wdh x hdh cell at column j and row i of the sheet; e.g. j=2, i=1 draws the sheet
	 * at (-64, -32). vir 2 shifts the sheet down by half a cell (16 px).
	 */
	public Image images(Image image, int j, int i, int wdh, int hdh, int vir) {
		Image imagesik = Image.createImage(wdh, hdh);
		if (vir == 2) {
			imagesik.getGraphics().drawImage(image, -j * wdh, -i * hdh
					+ (wdh >> 1), 20);
		} else {
			// With the top-left anchor (20), the negative offset brings the wanted cell to the
			// origin, and the blank image clips everything else.
			imagesik.getGraphics().drawImage(image, -j * wdh, -i * hdh, 20);
		}
		return imagesik;
	}

	/**
	 * Keys are ignored while tit.gm.prig is set; keys 1, 3, 4 and 6 set zn to their digit, and
	 * RIGHT counts as 6.
	 */
	public void keyPressed(int i) {
		ga = getGameAction(i);
		if (!tit.gm.prig) {
			if (i == Canvas.KEY_NUM3) {
				zn = 3;
			}
			if (i == Canvas.KEY_NUM6 || ga == Canvas.RIGHT) {
				zn = 6;
				// Resetting hod makes risovanie() start from the first walking frame, image[17].
				tit.myTT.hod = 0;

			}
			if (i == Canvas.KEY_NUM1) {
				zn = 1;
			}
			if (i == Canvas.KEY_NUM4) {
				zn = 4;
			}
		}
	}

	/**
	 * Only releasing key 3 clears zn and naklon, so after 1, 4 or 6 zn keeps its value.
	 */
	public void keyReleased(int i) {
		ga = getGameAction(i);
		if (i == Canvas.KEY_NUM3) {
			zn = 0;
			naklon = false;
		}

	}

	public void level(byte next) {
		// next is added to the level number, and the sum is truncated to a byte.
		levels = (byte) (levels + next);
		tit.gm.k = 0;
		x = 0;
		y = 64;
		tit.gm.sek = 0;
		tit.gm.min = 1;
		zn = 6;
		tit.gm.x2 = 20;
		tit.myTT.beg = 0;

		dx = 0;
		dy = 0;
		tit.gm.hx = 20;
		tit.gm.hy = 96;
		int prev = 0;
		int code = 0;
		// zn is set to 6 and then to 0 again, so 0 is the value left after this method.
		zn = 0;
		tit.gm.storona = 1;

		// Replaces all 90 sprite objects; new sprites are put at object[Sprites.ldex], which
		// obnulenie() resets.
		for (i = 0; i < 90; i++) {
			object[i] = new Sprites(tit);
		}
		try {
			image1 = Image.createImage("/image.png");
		} catch (Exception e) {
		}
		// The cuts do not follow grid order, e.g. image[1] is column 1, row 2, and slot 16 is
		// never filled.
		image[0] = images(image1, 0, 0, wdh, hdh, 1);
		image[1] = images(image1, 1, 2, wdh, hdh, 1);
		image[2] = images(image1, 1, 0, wdh, hdh, 1);
		image[3] = images(image1, 2, 0, wdh, hdh, 1);
		image[4] = images(image1, 3, 0, wdh, hdh, 1);
		image[5] = images(image1, 0, 1, wdh, hdh, 1);
		image[6] = images(image1, 1, 1, wdh, hdh, 1);
		image[7] = images(image1, 2, 1, wdh, hdh, 1);
		image[8] = images(image1, 3, 1, wdh, hdh, 1);
		image[9] = images(image1, 0, 2, wdh, hdh, 1);
		image[10] = images(image1, 2, 3, wdh, hdh, 1);
		image[11] = images(image1, 2, 2, wdh, hdh, 1);
		image[12] = images(image1, 3, 2, wdh, hdh, 1);
		image[13] = images(image1, 1, 3, wdh, hdh, 1);
		image[14] = images(image1, 0, 3, wdh, hdh, 1);
		image[15] = images(image1, 3, 3, wdh, hdh, 1);
		image1 = null;
		System.gc();
		// Up to level 8, loads girl17..girl45 into the matching slots; a missing file ends the
		// loop and leaves the later slots as they were.
		if (levels <= 8) {
			try {
				d = 17;
				while (d < 46) {			
					image[d] = Image.createImage("/girl" + d + ".png");
					d++;
				}
			} catch (Exception e) {
			}
		}
		lev = String.valueOf(levels);
		// Level 0 reads no map, so sym keeps whatever it held before.
		if (levels != 0) {
			InputStream is = getClass().getResourceAsStream("level" + lev
					+ ".txt");
			DataInputStream dis = new DataInputStream(is);
			try {
				// each map character becomes a tile index; codes 16..25 spawn sprites
				for (int j = 0; j < jmax; j++) {
					for (int i = 0; i < imax; i++) {
						// At end of stream read() returns -1, which becomes char 0xFFFF; that is
						// not in template, so the code stored is -1.
						ch = (char) dis.read();
						code = template.indexOf(ch);	
						sym[j][i] = (byte) code;
						// prev is the already-stored tile to the left; it is not reset at the
						// start of a row, so at column 0 it still holds the last tile of the
						// previous row, or 0 for the first row.
						if (i > 0) {
							prev = sym[j][i - 1];
						}
						// Sprite codes are replaced in the map: types 1, 3 and 5..10 copy the tile
						// on their left, while codes 17 and 19 (types 2 and 4) leave tile 0.
						if (code == 16) {
							object[Sprites.ldex].newSprite((byte) 1, (i * wdh),
									(j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
						}
						if (code == 17) {
							object[Sprites.ldex].newSprite((byte) 2, (i * wdh),
									(j * hdh), (byte) code);
							code = 0;
							sym[j][i] = (byte) code;
						}
						if (code == 18) {
							object[Sprites.ldex].newSprite((byte) 3, (i * wdh),
									(j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
						}
						if (code == 19) {
							object[Sprites.ldex].newSprite((byte) 4, (i * wdh),
									(j * hdh), (byte) code);
							code = 0;
							sym[j][i] = (byte) code;
						}
						if (code == 20) {
							object[Sprites.ldex].newSprite((byte) 5, (i * wdh),
									(j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
							// vr counts type 5 sprites and is not reset between levels.
							vr++;
						}
						if (code == 21) {
							object[Sprites.ldex].newSprite((byte) 6, (i * wdh),
									(j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
						}
						if (code == 22) {
							object[Sprites.ldex].newSprite((byte) 7, (i * wdh),
									(j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
						}
						if (code == 23) {
							object[Sprites.ldex].newSprite((byte) 8, (i * wdh),
									(j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
						}
						if (code == 24) {
							object[Sprites.ldex].newSprite((byte) 9, (i * wdh),
									(j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
						}
						if (code == 25) {
							object[Sprites.ldex].newSprite((byte) 10,
									(i * wdh), (j * hdh), (byte) code);
							code = prev;
							sym[j][i] = (byte) prev;
						}
					}
					// Skips a single line-end byte after each 110-character row, so a two-byte
					// line ending would shift every later row.
					dis.read();
				}

				// A read error leaves the map partly filled, with no report.
				dis.close();
			} catch (Exception e) {
			}
		}
				// Paints the starting view after loading.
				zarisovka();				
				System.gc();
	}

	/**
	 * Empties the sprite list and drops the picture references so System.gc() can reclaim them.
	 */
	public void obnulenie() {
		Sprites.ldex = 0;
		otrub = false;
		tit.gm.k = 0;
		if (zastavka != null) {
			zastavka = null;
		}
		if (logo != null) {
			logo = null;
		}
		if (pobeda != null) {
			pobeda = null;
		}
		if (over != null) {
			over = null;
		}
		System.gc();
	}

	public void paint(Graphics g) {		
		if (mode == md_next || mode == md_logo || mode == md_game
				|| mode == md_menu) {
			// Drawing at -5,-5 hides the buffer's 5-pixel margin.
			g.drawImage(screenBufer2, -5, -5, 20);
		} else if (mode == md_zastavka) {
			g.drawImage(zastavka, logox, 0, 20);
		} else if (mode == md_over) {
			// The end picture is reloaded from its resource on every paint in md_over.
			if (!pobed) {
				try {
					over = Image.createImage("/over.png");
				} catch (Exception e) {
				}
				g.setColor(0);
				g.fillRect(0, 0, scrW, scrH);
				g.drawImage(over, 0, 0, 20);
			}
			if (pobed) {
				try {
					pobeda = Image.createImage("/pobeda.png");
				} catch (Exception e) {
				}
				g.setColor(0);
				g.fillRect(0, 0, scrW, scrH);
				g.drawImage(pobeda, 0, 0, 20);
			}

		}
			
	}

	/**
	 * Sets slovo for codes 1..4; any other code leaves slovo unchanged.
	 */
	public void pizdesh(int sl) {
		if (sl == 1) {
			slovo = "Are you going," + "away?But you can't without a key!"
					+ "ha,ha,I will get you" + "later!";
		}
		if (sl == 2) {
			slovo = " Prolong  your  sufferings ";
		}
		if (sl == 3) {
			slovo = " Find  a  door." + "I  wait  for  you ! ";
		}
		if (sl == 4) {
			slovo = " Ha,  Ha,  you  are  dead ";
		}
	}

	public void podmenu() {
		// Removing first keeps the commands from being added twice on repeated calls; the first
		// call has none to remove.
		if (cmdMenu != null) {
			removeCommand(cmdMenu);
			removeCommand(cmdHelp);
		}
		cmdMenu = new Command("Menu", Command.OK, 1);
		cmdHelp = new Command("Help", Command.OK, 2);
		addCommand(cmdMenu);
		addCommand(cmdHelp);
		setCommandListener(this);

	}

	public void risovanie() {
		if (mode == md_game) {
			// When not scrolling, and the hero is right of x 25, the view starts moving right by
			// 10 and the hero is pulled back by 10; e.g. hx 45 gives dx 10 and hx 35.
			if (dy == 0 && dx == 0) {
				if (tit.gm.hx > 25) {
				 		dx = 10;
				 		tit.gm.hx -= 10;
				 	}
			}
			y += dy;
			x += dx;
			int ih, j, xNacCol, yNacCol, antidx, antidy, xac, yac, xkc, ykc, jm, im;
			// x and y are the view's top-left in pixels; e.g. x=70 gives column 2 with a 6-pixel
			// offset (antidx).
			xac = x / wdh;
			yac = y / hdh;
			xkc = xac + 4;
			ykc = yac + 5;
			xNacCol = x / wdh;
			yNacCol = y / hdh;
			antidx = x % wdh;
			antidy = y % hdh;
			jm = y / hdh;
			im = x / wdh;
			// scroll the static buffer, then draw the newly exposed tile column or row
			if(dx!=0){
			// screenBufer1 is shifted by going through screenBufer2 and being copied back, because
			// an image cannot be drawn into itself.
			screendin.drawImage(screenBufer1, -dx, 0, 20);
			}else if(dy!=0){
			screendin.drawImage(screenBufer1, 0, -dy, 20);
			}else{screendin.drawImage(screenBufer1, 0, 0, 20);}
			screenstat1.drawImage(screenBufer2, 0, 0, 20);
			if (dx != 0) {
				for (j = 0; j < 6; j++) {
					if (dx > 0) {
						// The column four tiles right is placed at 4*32 - antidx + 5; e.g. x=70
						// puts column 6 at pixel 127.
						screenstat1.drawImage(image[sym[j + jm][xkc]],
								(128 - antidx+5), (j * hdh - antidy+5), 20);
					} else if(dx<0) {
						screenstat1.drawImage(image[sym[j + jm][xNacCol]],
								(wdh - antidx-wdh+5), (j * hdh - antidy+5), 20);
					}
				}
			}
			if (dy != 0) {
				for (ih = 0; ih < 5; ih++) {
					if (dy > 0) {
						// The row five tiles down is placed at 5*32 - antidy + 5, at the bottom
						// edge of the view.
						screenstat1.drawImage(image[sym[ykc][ih + im]],
								(ih * wdh - antidx+5), (160 - antidy+5), 20);
					} else if(dy<0) {
						screenstat1.drawImage(image[sym[yNacCol][ih + im]],
								(ih * wdh - antidx+5), (hdh - antidy-hdh+5), 20);
					}
				}
			}
			screendin.drawImage(screenBufer1, 0, 0, 20);
			// zn 3 with naklon picks image 38 or 39 from hod1, zn 1 and 4 draw no hero here, and
			// otherwise hod picks frames 17..20, two values per frame.
			if (zn != 6 && zn != 0) {
				if (naklon && zn == 3) {
					if (tit.myTT.hod1 == 0 || tit.myTT.hod1 == 1) {
						screendin.drawImage(image[38], (tit.gm.hx + 5),
								(tit.gm.hy + 2), 20);

					} else if (tit.myTT.hod1 == 2 || tit.myTT.hod1 == 3) {
						screendin.drawImage(image[39], (tit.gm.hx + 5),
								(tit.gm.hy + 2), 20);

					}
				} else if (zn == 0&&!tit.gm.prig) {
					screendin.drawImage(image[20], (tit.gm.hx + 5),
							(tit.gm.hy + 2), 20);
				}
			} else if (tit.myTT.hod == 0 || tit.myTT.hod == 1) {
				screendin.drawImage(image[17], (tit.gm.hx + 5),
						(tit.gm.hy + 2), 20);
			} else if (tit.myTT.hod == 2 || tit.myTT.hod == 3) {
				screendin.drawImage(image[18], (tit.gm.hx + 5),
						(tit.gm.hy + 2), 20);
			} else if (tit.myTT.hod == 4 || tit.myTT.hod == 5) {
				screendin.drawImage(image[19], (tit.gm.hx + 5),
						(tit.gm.hy + 2), 20);
			} else if ( tit.myTT.hod == 6 || tit.myTT.hod == 7) {
				screendin.drawImage(image[20], (tit.gm.hx + 5),
						(tit.gm.hy + 2), 20);
			}
			// The loop index is the field i, so it is shared with anything else that uses this.i.
			this.i = 0;
			while (this.i < Sprites.ldex) {
				if ((object[this.i].x - tit.gs.x) < scrW
						&& (object[this.i].y - tit.gs.y < scrH)) {
					if (object[this.i].type == 1) {
						if (tit.myTT.bocka == 0 || tit.myTT.bocka == 1) {
							screendin.drawImage(image[30], (object[this.i].x
									- x+5), (object[this.i].y - y+15), 20);
						} else if (tit.myTT.bocka == 2 || tit.myTT.bocka == 3) {
							screendin.drawImage(image[30], (object[this.i].x
									- x+5), (object[this.i].y - y+15), 20);
						}
					} else if (object[this.i].type == 3) {
						if (tit.myTT.bocka1 >= 0 && tit.myTT.bocka1 <= 4) {
							screendin.drawImage(image[34], object[this.i].x - x
									+ 1, object[this.i].y - y + 5, 20);
						} else if (tit.myTT.bocka1 >= 5 && tit.myTT.bocka1 <= 8) {
							screendin.drawImage(image[35], object[this.i].x - x
									+ 1, object[this.i].y - y + 5, 20);
						}
					} else if (object[this.i].type == 4) {

						screendin.drawImage(image[36], (object[this.i].x - x+5),
								(object[this.i].y - y+5), 20);
					} else if (object[this.i].type == 5) {
						screendin.drawImage(image[33], (object[this.i].x - x+5),
								(object[this.i].y - y - wdh - pol), 20);
					} else if (object[this.i].type == 6) {
						screendin.drawImage(image[25], (object[this.i].x - x+5),
								(object[this.i].y - y + pol + 10), 20);
					} else if (object[this.i].type == 7) {
						screendin.drawImage(image[26], (object[this.i].x - x+5),
								(object[this.i].y - y + pol + 10), 20);
					} else if (object[this.i].type == 8) {
						if ((tit.myTT.truba > 10) && (tit.myTT.truba < 40)) {
							if (tit.myTT.bocka == 0 || tit.myTT.bocka == 1) {
								screendin.drawImage(image[21], (object[this.i].x
										- x+5), (object[this.i].y - y+5), 20);
							} else if (tit.myTT.bocka == 2 || tit.myTT.bocka == 3) {
								screendin.drawImage(image[22], (object[this.i].x
										- x+5), (object[this.i].y - y+5), 20);
							}
						}
					} else if (object[this.i].type == 9) {
						screendin.drawImage(image[41], object[this.i].x - x + 5,
								object[this.i].y - y + pol + 5, 20);
					} else if (object[this.i].type == 10) {
						if (tit.myTT.bocka1 >= 0 && tit.myTT.bocka1 <= 4) {
							screendin.drawImage(image[44], object[this.i].x- x + 5,
									object[this.i].y - y + 10, 20);
						} else if (tit.myTT.bocka1 >= 5 && tit.myTT.bocka1 <= 8) {
							screendin.drawImage(image[45], object[this.i].x- x + 5,
									object[this.i].y - y + 10, 20);
						}

					} else if (object[this.i].type == 2) {
						// Type 2 is placed from tit.gm.x2 instead of the view x, and a second copy
						// is drawn once tit.gm.k reaches 2.
						if (tit.myTT.volna >= 0 && tit.myTT.volna <= 7) {
							screendin.drawImage(image[27], (object[this.i].x
									- (wdh*2) + (tit.gm.x2)), object[this.i].y
									- y + 5 - wdh - pol, 20);
						} else if (tit.myTT.volna >= 8 && tit.myTT.volna <= 14) {
							screendin.drawImage(image[28], (object[this.i].x
									- (wdh*2) + (tit.gm.x2)), object[this.i].y
									- y + 5 - wdh - pol, 20);

						} else if (tit.myTT.volna >= 15 && tit.myTT.volna <= 20) {
							screendin.drawImage(image[29], (object[this.i].x
									- (wdh*2)  + (tit.gm.x2)), object[this.i].y
									- y + 5 - wdh - pol, 20);
						}
						if (tit.gm.k >= 2) {
							if (tit.myTT.volna >= 0 && tit.myTT.volna <= 10) {
								screendin.drawImage(image[28],
										(object[this.i].x - wdh),
										object[this.i].y - y + 5 - wdh - pol, 20);
							} else if (tit.myTT.volna >= 11
									&& tit.myTT.volna <= 20) {
								screendin.drawImage(image[27],
										(object[this.i].x - wdh),
										(object[this.i].y - y + 5 - wdh - pol), 20);
							}
						}
					}
				}
				// A sprite with upir set and upi 2 is swapped with the last live entry and
				// dropped; the sprite moved into slot i is not checked until the next call, since
				// i still advances.
				if (object[this.i].upir) {
					if (object[this.i].upi == 2 && Sprites.ldex != 0) {
						if(object[this.i].type !=6&&			
								object[this.i].type !=7||tit.gm.prig){
						Sprites.ldex--;
						Sprites t=tit.gs.object[Sprites.ldex];
						tit.gs.object[Sprites.ldex]=tit.gs.object[this.i];
						tit.gs.object[this.i]=t;
						}else {
							Sprites.ldex--;
							Sprites t=tit.gs.object[Sprites.ldex];
							tit.gs.object[Sprites.ldex]=tit.gs.object[this.i];
							tit.gs.object[this.i]=t;
							// Types 6 and 7 removed while not jumping give 10 points and play
							// sound 1.
							tit.gm.point+=10;
							if(sound)
							tit.gm.SoundPlay(1); 
						}
					}
				}
				this.i++;
			}
			for (int g = 0; g < 6; g++) {
				// Draws a row of six image[43] tiles at y 160 while bocka1 is 4 or more.
				if (tit.myTT.bocka1 >= 4) {
					screendin.drawImage(image[43], (g * wdh+5), 160, 20);
				}
			}
			if (tit.gm.prig) {
				screendin
						.drawImage(image[24], (tit.gm.hx+5), (tit.gm.hy+6), 20);
				// hod 8 matches none of the walking-frame cases, so only the jump frame shows.
				tit.myTT.hod = 8;
			}
			screendin.setColor(0xffffff);			
			screendin.drawString("" + tit.gm.point,15 ,7 ,20);
			screendin.setColor(0xffffff);
			// Anchor 24 is TOP|RIGHT, so the seconds end at x 117, and a separate "0" pads values
			// under 10.
			screendin.drawString("" + tit.gm.sek, 117,9 ,24);
			if (tit.gm.sek < 10) {
				screendin.drawString("0", 100, 9, 20);
			}
			screendin.drawString("" + tit.gm.min,87 ,9 ,20);
			screendin.drawString(":",97 ,7 ,20);

		} else if (mode == md_next) {
			screendin.setColor(0);
			screendin.fillRect(5, 5, scrW, scrH);
			screendin.setColor(0xffffff);
			// Loading dots and the 3-2-1-START countdown follow the load and beg counters; values
			// between the ranges draw nothing, and load 5 matches the second range first.
			if (tit.myTT.load >= 0 && tit.myTT.load <= 2) {
				screendin.drawString("Loading. ", 10, 150, 20);
			} else if (tit.myTT.load >= 3 && tit.myTT.load <= 5) {
				screendin.drawString("Loading.. ", 10, 150, 20);
			} else if (tit.myTT.load >= 5 && tit.myTT.load <= 7) {
				screendin.drawString("Loading...", 10, 150, 20);
			}			
			if (tit.myTT.beg >= 3 && tit.myTT.beg <= 7) {
				screendin.drawString("3 ", 65, 60, 20);
			} else if (tit.myTT.beg >= 10 && tit.myTT.beg <= 14) {
				screendin.drawString("2 ", 65, 60, 20);
			} else if (tit.myTT.beg >= 17 && tit.myTT.beg <= 21) {
				screendin.drawString("1", 65, 60, 20);
			} else if (tit.myTT.beg >= 23 && tit.myTT.beg <= 28) {
				screendin.drawString("START", 55, 70, 20);
			}
		}
		// Requests a repaint and waits for it, so the new frame shows before this method returns.
		repaint();
		serviceRepaints();
	}

	public void startLogo() {
		// Starts the logo at half the screen height and leaves md_next unchanged.
		logoy = scrH >> 1;
		if (mode != md_next) {
			mode = md_logo;
		}
	}


	public void vibra() {
		if (vibro) {
			try {
				// Vibrates for 500 ms if enabled, and ignores any failure.
				Display.getDisplay(tit).vibrate(500);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Paints a 5x6-tile block starting at map row 2, column 0 into screenBufer1, matching
	 * level()'s start of x=0, y=64 (64/32 = 2).
	 */
	public void zarisovka() {
		byte vir;
		byte j;
		byte i;
		byte yac;
		byte xkc;
		byte jm = 2, im = 5, xm = 0;
		for (j = 0; j < 6; j++) {
			for (i = 0; i < im; i++) {
				yac = (byte) (j + jm);
				xkc = (byte) (i + xm);
				vir = sym[yac][xkc];
				screenstat1.drawImage(image[vir], (i * wdh+5), (j * hdh+5), 20);
			}
		}

	}
}
