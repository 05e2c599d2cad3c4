/*
 * Drives the game end to end on one emulated phone, and each test starts from the English main
 * menu that menu() brings up. Phone picks list items, fires commands and presses keys, then polls
 * titan's fields until a condition holds or a timeout fails the test. Because Phone.start returns
 * the same titan every time, the score store, settings and GameScreen fields carry over from test
 * to test. Positions are checked in pixels and in 32-pixel columns (heroX() / 32).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/**
 * The jobs of shared JOBS.md, each through titan as MicroEmulator starts it. Level 1 holds, in
 * this order: bonuses p and a (columns 6, 8), a pit (16-17), a 4 in the floor (22), a barrel (32),
 * a spike (48), steam (64), a crusher (80) and the door (92).
 */
public class JobsTest
{
	/**
	 * Phone.run stops once heroX() / 32 reaches col, which this value never does, so only a change
	 * of mode ends the run.
	 */
	static final int END = Integer.MAX_VALUE;
	titan t;
	GameScreen gs;

	/** Back to the main menu, as TT opens it after the splash. */
	@Before
	public void menu() throws Exception
	{
		// The same titan comes back for every test, so this method resets what earlier tests
		// changed.
		t = Phone.start();
		gs = t.gs;
		// Labels such as "New Game" are looked up in English, and languageSwitchesMenuAndHelp
		// changes this locale.
		t.st.locale = "en";
		// Calls setMenu again every 100 ms until the display really shows t.menu, and only then
		// does the test begin.
		do
		{
			t.menuMode = 0;
			t.setMenu();
			Thread.sleep(100);
		}while(Phone.current() != t.menu);
	}

	@Test
	public void startUpShowsLogoSplashThenMenu() throws Exception
	{
		// Phone.start records these modes only on its first call, so they hold whichever test
		// starts the JVM.
		assertEquals(Arrays.asList(GameScreen.md_logo, GameScreen.md_zastavka, GameScreen.md_menu), Phone.startModes);
		List l = (List) Phone.current();
		assertEquals("Titanic", l.getTitle());
		assertEquals("New Game", l.getString(0));
	}

	@Test
	public void newGameCountsDownThenPlaysLevelOne() throws Exception
	{
		Phone.choose("New Game");
		// Just after the pick, the level counts down in md_next and only later reaches md_game.
		assertEquals(GameScreen.md_next, gs.mode);
		Phone.until("level in play", () -> gs.mode == GameScreen.md_game);
		assertEquals(1, gs.levels);
		assertSame(gs, Phone.current());
		ArrayList<Object> commands = new ArrayList<Object>();
		// Displayable has no getter for its commands, so they are read through MicroEmulator's
		// display access.
		for(Object c : MIDletBridge.getMIDletAccess(t).getDisplayAccess().getCurrentUI().getCommandsUI())
		{
			commands.add(((CommandUI) c).getCommand());
		}
		assertTrue(commands.contains(gs.cmdMenu) && commands.contains(gs.cmdHelp));
		// Gives the canvas time to draw at least one frame into screenBufer2 before its pixels are
		// read.
		Thread.sleep(100);
		assertTrue("score", drawn(15, 7, 30, 20));
		assertTrue("clock", drawn(87, 7, 118, 20));
	}

	/** True where the frame holds a near-white pixel of the HUD text. */
	boolean drawn(int x0, int y0, int x1, int y1)
	{
		// Allocates one int per pixel of the box; the score box 15..30 by 7..20 gives 15 * 13 =
		// 195.
		int[] px = new int[(x1 - x0) * (y1 - y0)];
		gs.screenBufer2.getRGB(px, 0, x1 - x0, x0, y0, x1 - x0, y1 - y0);
		// The mask keeps the top three bits of each colour and ignores alpha, so a pixel passes
		// only when red, green and blue are each at least 0xe0.
		for(int p : px) if((p & 0xe0e0e0) == 0xe0e0e0) return true;
		return false;
	}

	@Test
	public void runCrouchAndJump() throws Exception
	{
		Phone.newGame();
		int x = gs.x;
		gs.keyPressed(Canvas.KEY_NUM6);
		Phone.until("camera scrolls", () -> gs.x > x + 30);
		gs.keyPressed(Canvas.KEY_NUM3);
		Phone.until("crouch", () -> gs.naklon);
		gs.keyReleased(Canvas.KEY_NUM3);
		assertFalse(gs.naklon);
		assertEquals(15, jumpHeight(Canvas.KEY_NUM1));
		assertEquals(28, jumpHeight(Canvas.KEY_NUM4));
	}

	/** Jumps and returns how high the hero rose; he lands with his feet on the floor, row 6. */
	int jumpHeight(int key) throws Exception
	{
		// The smallest hy seen during the jump marks its peak; the count starts from the hero's hy
		// before take-off.
		int top = t.gm.hy;
		gs.keyPressed(key);
		Phone.until("jump", () -> t.gm.prig);
		while(t.gm.prig)
		{
			top = Math.min(top, t.gm.hy);
			Thread.sleep(2);
		}
		Thread.sleep(100);
		// Turns the hero's y into a floor row: gs.y + hy from 160 to 191 gives (192..223) / 32 =
		// 6.
		assertEquals(6, (gs.y + t.gm.hy + 32) / 32);
		assertEquals(GameScreen.md_game, gs.mode);
		// Measured from 96, so a peak at hy 81 returns a rise of 15.
		return 96 - top;
	}

	@Test
	public void jumpLandsOnlyOnGround() throws Exception
	{
		Phone.newGame();
		gs.keyPressed(Canvas.KEY_NUM6);
		// taking off here comes down inside the pit
		Phone.until("take-off point", () -> Phone.heroX() >= 395);
		gs.keyPressed(Canvas.KEY_NUM1);
		Phone.until("game over", () -> gs.mode == GameScreen.md_over);
		assertEquals(0, t.gm.t4);
	}

	@Test
	public void hazardsHitAndTheFourthHitEndsTheGame() throws Exception
	{
		// Set beforehand so the final assertFalse shows that losing clears it.
		gs.pobed = true; // as a won game leaves it
		Phone.newGame();
		// the crusher stops a hero at its height only
		Sprites o = null;
		for(int i = 0; i < Sprites.ldex; i++) if(gs.object[i].type == 5) o = gs.object[i];
		// The crusher blocks a hero at its own y but not one 3 * hdh higher.
		assertTrue(t.gm.collision(o.x, o.y));
		assertFalse(t.gm.collision(o.x, o.y - 3 * gs.hdh));
		// Jumping tiles gets him over the pit and the 4 with no hit, ahead of the barrel at column
		// 32.
		Phone.run(28, false, true);
		assertEquals(0, t.gm.k);
		// past the barrel, the spike, the steam; then the crusher blocks him
		int k = 0;
		// 40, 56 and 72 lie just past the barrel, the spike and the steam; END then plays on until
		// the crusher ends the game.
		for(int col : new int[] {40, 56, 72, END})
		{
			Phone.run(col, false, false);
			assertTrue("a hit before column " + col, t.gm.k > k);
			k = t.gm.k;
			// While the game goes on, x2 is 16 per hit, for example 32 after two hits.
			if(k < 4) assertEquals(16 * k, t.gm.x2);
			if(gs.mode != GameScreen.md_game) break;
		}
		assertEquals(4, k);
		assertEquals(GameScreen.md_over, gs.mode);
		assertFalse(gs.pobed);
	}

	@Test
	public void bonusesScoreOnlyOnFoot() throws Exception
	{
		Phone.newGame();
		// Column 12 is past both bonuses at 6 and 8, which together score 20.
		Phone.run(12, false, false);
		Phone.until("bonuses", () -> t.gm.point == 20);
		menu();
		Phone.newGame();
		gs.keyPressed(Canvas.KEY_NUM6);
		// A jump at 100 px is still in the air over the bonuses at 192..287 px.
		Phone.until("take-off point", () -> Phone.heroX() >= 100);
		gs.keyPressed(Canvas.KEY_NUM1);
		Phone.until("jump", () -> t.gm.prig);
		Phone.run(12, false, false);
		// Leaves time for any late pickup to show in point.
		Thread.sleep(200);
		assertEquals(0, t.gm.point);
	}

	@Test
	public void waterAtTheHeadOrA4UnderTheFeetEndsTheGame() throws Exception
	{
		Phone.newGame();
		// With no dodging he falls into the pit, and t4 reads 0 as in jumpLandsOnlyOnGround.
		Phone.run(END, false, false);
		assertEquals(GameScreen.md_over, gs.mode);
		assertEquals(0, t.gm.t4);
		Phone.until("over.png", () -> gs.over != null);
		menu();
		Phone.newGame();
		// Jumping tiles only as far as column 20 clears the pit, so the next run ends on the 4 at
		// column 22.
		Phone.run(20, false, true);
		Phone.run(END, false, false);
		assertEquals(GameScreen.md_over, gs.mode);
		assertEquals(32, t.gm.t8);
		assertFalse(gs.pobed);
	}

	@Test
	public void doorsLeadThroughEightLevelsToTheWin() throws Exception
	{
		Phone.newGame();
		for(int level = 1; level <= 8; level++)
		{
			assertEquals(level, gs.levels);
			// Dodging everything brings him to the door with no hit; each door but the last leads
			// to md_next.
			Phone.run(END, true, true);
			assertEquals("no hit when dodging", 0, t.gm.k);
			if(level < 8)
			{
				assertEquals(GameScreen.md_next, gs.mode);
				Phone.until("next level", () -> gs.mode == GameScreen.md_game);
				assertEquals(level + 1, gs.levels);
			}
		}
		assertEquals(GameScreen.md_over, gs.mode);
		assertTrue(gs.pobed);
		Phone.until("pobeda.png", () -> gs.pobeda != null);
		Phone.until("name box", () -> Phone.current() instanceof TextBox);
	}

	@Test
	public void clockCountsDownFromOneMinute() throws Exception
	{
		Phone.newGame();
		int left = t.gm.min * 60 + t.gm.sek;
		// The clock may already have ticked after md_game began, so 58 to 60 seconds are accepted.
		assertTrue(left >= 58 && left <= 60);
		Thread.sleep(2100);
		// A delta of one second allows for ticks that fall either side of the sleep.
		assertEquals(left - 2, t.gm.min * 60 + t.gm.sek, 1);
	}

	@Test
	public void nameEntrySavesTheScoreAndAnEmptyNameNothing() throws Exception
	{
		Phone.newGame();
		Phone.run(END, false, false);
		ArrayList<String> rows = enterName("Ann");
		// A row is the name, two spaces and the score; the undodged run to the end picks up both
		// bonuses.
		assertTrue(rows.contains("Ann  20"));
		assertDescending(rows);
		menu();
		Phone.newGame();
		Phone.run(END, false, false);
		// An empty name must leave the table exactly as the first entry left it.
		assertEquals(rows, enterName(""));
	}

	/** Waits for the name box after a game over, types the name, OKs it; the hi-scores rows. */
	ArrayList<String> enterName(String name) throws Exception
	{
		Phone.until("name box", () -> Phone.current() instanceof TextBox);
		TextBox tb = (TextBox) Phone.current();
		assertEquals("You have:" + t.gm.point + ". Name:", tb.getTitle());
		tb.setString(name);
		Phone.command(gs.ok);
		List l = (List) Phone.current();
		assertEquals("Hi-scores", l.getTitle());
		return Phone.items(l);
	}

	static void assertDescending(ArrayList<String> rows)
	{
		int last = Integer.MAX_VALUE;
		boolean empty = false;
		for(String r : rows)
		{
			if(r.equals("empty"))
			{
				empty = true;
				continue;
			}
			// Rows reading "empty" may only follow all the scores.
			assertFalse("a score after an empty row", empty);
			// Parses the text after the last space, so "r1  -1" gives -1.
			int s = Integer.parseInt(r.substring(r.lastIndexOf(' ') + 1));
			assertTrue(s <= last);
			last = s;
		}
	}

	@Test
	public void hiScoresListsEightRowsThenBack() throws Exception
	{
		Phone.choose("Hi-scores");
		List l = (List) Phone.current();
		assertEquals("Hi-scores", l.getTitle());
		// The list always has eight rows, and slots with no score read "empty".
		assertEquals(8, l.size());
		assertDescending(Phone.items(l));
		Phone.command(t.cmdBack);
		assertEquals("Titanic", ((List) Phone.current()).getTitle());
	}

	@Test
	public void scoreTableKeepsTheBestEight() throws Exception
	{
		// Nine scores from -1 down to -9 fill the eight slots; once the table is full, addScore
		// replaces nothing with -9 because no stored score is lower.
		for(int s = -1; s >= -9; s--)
		{
			t.RMS.addScore(s, "r" + -s);
		}
		Phone.choose("Hi-scores");
		ArrayList<String> rows = Phone.items((List) Phone.current());
		assertFalse(rows.contains("empty"));
		assertDescending(rows);
		assertTrue(rows.contains("r1  -1"));
		assertFalse(rows.contains("r9  -9"));
	}

	@Test
	public void menuThenContinueResumesTheLevel() throws Exception
	{
		Phone.newGame();
		gs.keyPressed(Canvas.KEY_NUM6);
		Phone.until("running", () -> gs.x > 60);
		Phone.command(gs.cmdMenu);
		int x = gs.x;
		assertEquals("Continue", ((List) Phone.current()).getString(0));
		// The game stays paused while the menu is up, so x must not move during this wait.
		Thread.sleep(200);
		assertEquals(x, gs.x);
		Phone.choose("Continue");
		assertEquals(GameScreen.md_game, gs.mode);
		assertSame(gs, Phone.current());
		Phone.until("runs on", () -> gs.x > x);
		assertEquals(1, gs.levels);
	}

	@Test
	public void helpInPlayThenBackAndContinue() throws Exception
	{
		Phone.newGame();
		Phone.command(gs.cmdHelp);
		assertEquals("Help", ((Form) Phone.current()).getTitle());
		Phone.command(t.cmdBack);
		Phone.choose("Continue");
		assertEquals(GameScreen.md_game, gs.mode);
		assertEquals(1, gs.levels);
	}

	@Test
	public void optionsBackStoresSoundAndVibration() throws Exception
	{
		for(boolean on : new boolean[] {false, true})
		{
			Phone.choose("Options");
			List l = (List) Phone.current();
			// Each pass sets sound and vibration to opposite values, so both combinations are
			// checked after Back.
			l.setSelectedIndex(0, on);
			l.setSelectedIndex(1, !on);
			Phone.command(t.cmdBack);
			assertEquals(on, gs.sound);
			assertEquals(!on, gs.vibro);
			assertEquals("Titanic", ((List) Phone.current()).getTitle());
		}
	}

	@Test
	public void languageSwitchesMenuAndHelp() throws Exception
	{
		Phone.choose("Русский");
		List l = (List) Phone.current();
		assertEquals("Титаник", l.getTitle());
		assertTrue(Phone.items(l).containsAll(Arrays.asList("Новая Игра", "Настройки", "English",
				"Помощь", "О Программе", "Рекорды", "Выход")));
		Phone.choose("Помощь");
		assertEquals("Помощь", ((Form) Phone.current()).getTitle());
		Phone.command(t.cmdBack);
		Phone.choose("English");
		assertEquals("Titanic", ((List) Phone.current()).getTitle());
	}

	@Test
	public void helpTellsGoalAndControlsThenBack() throws Exception
	{
		Phone.choose("Help");
		Form f = (Form) Phone.current();
		String text = ((StringItem) f.get(0)).getText();
		assertTrue(text.contains("8 levels") && text.contains("1 - short jump"));
		Phone.command(t.cmdBack);
		assertSame(t.menu, Phone.current());
	}

	@Test
	public void aboutShowsLogoAndSplashAgain() throws Exception
	{
		Phone.choose("About");
		ArrayList<Integer> modes = new ArrayList<Integer>();
		Phone.watchModes(modes);
		// Records the modes from About until the menu, the same sequence seen at start-up.
		assertEquals(Arrays.asList(GameScreen.md_logo, GameScreen.md_zastavka, GameScreen.md_menu), modes);
	}
}
