/*
 * The MIDlet. The first startApp hands the start to the unlock SDK (new Process), which calls
 * startAppp once the game may start; later startApp calls resume after a pause.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import ndt.unlock.j2me.Process;

public class GameMIDlet extends MIDlet {
    public static Display display;
    public static GameCanvas canvas;
    public static boolean enPausa;
    private boolean started;

    protected void startApp() {
        if (!started) {
            started = true;
            new Process(this);
        } else {
            enPausa = false;
        }
    }

    public void startAppp() {
        display = Display.getDisplay(this);
        canvas = new GameCanvas(this);
        display.setCurrent(canvas);
        new Thread(canvas).start();
    }

    public void pauseApp() {
        enPausa = true;
    }

    protected void destroyApp(boolean unconditional) {
    }
}
