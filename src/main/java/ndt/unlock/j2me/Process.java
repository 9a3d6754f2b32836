/*
 * Keeps a MIDlet and its Display, constructs a Paypal object with itself, and forwards enter to
 * GameMIDlet.startAppp and pause to pauseApp, falling back to notifyPaused when pauseApp throws.
 */
package ndt.unlock.j2me;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameMIDlet;

public class Process {
    private MIDlet midlet;
    private Display display;

    public Process (MIDlet midlet) {
        
        this.midlet = midlet;
        display=Display.getDisplay(midlet);
        new Paypal (this);
        }
    public void enter() {    ((GameMIDlet)midlet).startAppp();    }
    public void pause(){
      try {
      ((GameMIDlet)midlet).pauseApp();
      
      }catch (Exception e){
      	((GameMIDlet)midlet).notifyPaused() ;
      	}
      }
    public MIDlet getMidlet() { return midlet; }
    public Display getDisplay() { return display; }
}
