package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import ndt.unlock.j2me.Paypal;
import ndt.unlock.j2me.Process;

import org.junit.Test;

public class StartTest {
    @Test
    public void unpaidShowsTheLockedScreenAndPaidStartsTheGame() throws Exception {
        MIDlet midlet = Phone.start();
        assertTrue(Display.getDisplay(midlet).getCurrent() instanceof Form);
        assertNull(GameMIDlet.canvas);

        Paypal.paid = true;
        Process process = new Process(midlet);
        GameCanvas canvas = Phone.waitForMenu();
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(100, SimpleLoader.progress);
        assertEquals(1, Menu.menuIndex);
        // the first item's box, highlighted, and the second one's, in the normal colour
        synchronized (canvas) {
            canvas.tick();
            assertEquals(0xff8000, Phone.pixel(120, Menu.startY + Menu.textOffsetY + 1));
            assertEquals(0x404080, Phone.pixel(120, Menu.startY + Menu.itemHeight + Menu.textOffsetY + 1));
        }

        process.pause();
        assertTrue(GameMIDlet.enPausa);
        ((GameMIDlet) midlet).startApp();
        assertFalse(GameMIDlet.enPausa);
    }
}
