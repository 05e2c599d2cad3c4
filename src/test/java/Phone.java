import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts titan once per JVM in MicroEmulator's headless emulator, as the phone's runtime does, and
 * drives it as a user does: commands on the current screen, keys on the game canvas.
 */
class Phone
{
	static titan t;
	/** The modes that the game screen went through from start until the menu. */
	static final ArrayList<Integer> startModes = new ArrayList<Integer>();

	static synchronized titan start() throws Exception
	{
		if(t == null)
		{
			Headless.main(new String[] {"--appclassloader", "system", "titan"});
			t = (titan) MIDletBridge.getCurrentMIDlet();
			watchModes(startModes);
		}
		return t;
	}

	/** Records each new mode until the main menu list is up. */
	static void watchModes(ArrayList<Integer> modes) throws Exception
	{
		long end = System.currentTimeMillis() + 15000;
		int m = 0;
		while(!(m == GameScreen.md_menu && current() == t.menu) && System.currentTimeMillis() < end)
		{
			m = t.gs.mode;
			if(modes.isEmpty() || modes.get(modes.size() - 1) != m) modes.add(m);
			Thread.sleep(2);
		}
	}

	static Displayable current()
	{
		return Display.getDisplay(t).getCurrent();
	}

	static void until(String what, Callable<Boolean> cond) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while(!cond.call())
		{
			if(System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(2);
		}
	}

	/** Picks the item with this label in the current list, as the select key does. */
	static void choose(String label) throws Exception
	{
		List l = (List) current();
		for(int i = 0; i < l.size(); i++)
		{
			if(l.getString(i).equals(label))
			{
				l.setSelectedIndex(i, true);
				t.commandAction(List.SELECT_COMMAND, l);
				until("the next screen", () -> current() != l);
				return;
			}
		}
		fail("no " + label + " in " + items(l));
	}

	static ArrayList<String> items(List l)
	{
		ArrayList<String> r = new ArrayList<String>();
		for(int i = 0; i < l.size(); i++) r.add(l.getString(i));
		return r;
	}

	/** Fires a command of the current screen, as its soft key does. */
	static void command(Command c) throws Exception
	{
		Displayable d = current();
		MIDletBridge.getMIDletAccess(t).getDisplayAccess().commandAction(c, d);
		until("the next screen", () -> current() != d);
	}

	static void newGame() throws Exception
	{
		choose("New Game");
		until("level in play", () -> t.gs.mode == GameScreen.md_game);
	}

	static int heroX()
	{
		return t.gs.x + t.gm.hx;
	}

	/**
	 * Holds 6 and plays until the mode leaves md_game or the hero passes column col. Jumps barrels,
	 * spikes and crushers and crouches under steam when dodgeSprites is set; jumps pits and 4s in
	 * the floor when dodgeTiles is set.
	 */
	static void run(int col, boolean dodgeSprites, boolean dodgeTiles) throws Exception
	{
		GameScreen gs = t.gs;
		gs.keyPressed(Canvas.KEY_NUM6);
		long end = System.currentTimeMillis() + 30000;
		while(gs.mode == GameScreen.md_game && heroX() / 32 < col)
		{
			assertTrue("stuck at " + heroX(), System.currentTimeMillis() < end);
			int h = heroX();
			boolean jump = false, duck = false;
			if(dodgeSprites)
			{
				for(int i = 0; i < Sprites.ldex; i++)
				{
					Sprites s = gs.object[i];
					int d = s.x - h;
					if((s.type == 1 || s.type == 5 || s.type == 10) && d > 34 && d < 70) jump = true;
					if(s.type == 8 && d > -40 && d < 60) duck = true;
				}
			}
			int ahead = gs.sym[6][(h + 52) / 32];
			if(dodgeTiles && (ahead == 0 || ahead == 32)) jump = true;
			if(!t.gm.prig)
			{
				if(jump) gs.keyPressed(Canvas.KEY_NUM1);
				else if(duck && gs.zn != 3) gs.keyPressed(Canvas.KEY_NUM3);
				else if(!duck && gs.zn == 3) gs.keyReleased(Canvas.KEY_NUM3);
			}
			Thread.sleep(2);
		}
	}
}
