/*
 * Stand-in for the unlock/billing SDK's Paypal class, not the SDK itself. It always answers "not
 * paid": it shows a plain locked screen with an Exit command on the Process's Display and never
 * calls Process.enter. paid is false; only test code sets it to true, and then the constructor
 * enters the game.
 */
package ndt.unlock.j2me;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Paypal implements CommandListener {
    public static boolean paid = false;
    private Process process;

    public Paypal(Process process) {
        this.process = process;
        if (paid) {
            process.enter();
            return;
        }
        Form locked = new Form("Locked");
        locked.append("This game is locked: it has not been paid for.");
        locked.addCommand(new Command("Exit", Command.EXIT, 1));
        locked.setCommandListener(this);
        process.getDisplay().setCurrent(locked);
    }

    public void commandAction(Command c, Displayable d) {
        process.getMidlet().notifyDestroyed();
    }
}
