import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit closes the MIDlet; in a JVM of its own, since the emulator then holds no titan. */
public class ExitTest
{
	@Test
	public void exitClosesTheMidlet() throws Exception
	{
		titan t = Phone.start();
		List l = (List) Phone.current();
		int last = l.size() - 1;
		assertEquals("Exit", l.getString(last));
		l.setSelectedIndex(last, true);
		t.commandAction(List.SELECT_COMMAND, l);
		assertNotSame(t, MIDletBridge.getCurrentMIDlet());
	}
}
