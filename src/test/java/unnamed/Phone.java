/*
 * Test helper: runs the MIDlet in MicroEmulator's headless phone, one per test JVM.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import ndt.unlock.j2me.Paypal;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

class Phone {
    /** Starts the MIDlet as the phone would and returns it; the billing stand-in decides the rest. */
    static MIDlet start() throws InterruptedException {
        Headless.main(new String[] {"--appclassloader", "system", "unnamed.GameMIDlet"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; i++) {
            Thread.sleep(50);
        }
        return midlet;
    }

    /**
     * Starts the game with the billing stand-in set to paid, waits for menu 1 and then holds the
     * canvas thread (enPausa), so that the test ticks the canvas itself.
     */
    static GameCanvas startPaid() throws InterruptedException {
        Paypal.paid = true;
        start();
        GameCanvas canvas = waitForMenu();
        GameMIDlet.enPausa = true;
        canvas.tick();
        return canvas;
    }

    static GameCanvas waitForMenu() throws InterruptedException {
        for (int i = 0; i < 200 && (GameMIDlet.canvas == null || GameMIDlet.canvas.mode == GameCanvas.LOADING); i++) {
            Thread.sleep(50);
        }
        return GameMIDlet.canvas;
    }

    /** Presses and releases a game key (Canvas.UP, FIRE, ...) on the canvas, times times. */
    static void press(int action, int times) {
        GameCanvas canvas = GameMIDlet.canvas;
        for (int i = 0; i < times; i++) {
            canvas.keyPressed(canvas.getKeyCode(action));
            canvas.keyReleased(canvas.getKeyCode(action));
        }
    }

    /** The colour of one pixel of the canvas's off-screen image. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        GameCanvas.screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
