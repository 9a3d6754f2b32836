/*
 * Plays MIDI sounds loaded at construction from /sounds/0.mid onward, one player per index, and
 * tracks one sound as current. A resource that fails to load leaves a null player, which play and
 * stop skip. Menu also reads muted, which blocks new sounds; mute only flips it, so a sound
 * already playing continues until stop.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Sonido{
	public static Player[] players;
	public static byte currentSound = -1;
	public static InputStream stream; 
	public static String tipo = "audio/midi";
	public static int soundCount;
	public static boolean muted;
	
	public Sonido(int soundCount, boolean muted) {
		Sonido.soundCount = soundCount;
		Sonido.muted = muted;
		String path = null;
		players = new Player[Sonido.soundCount];
		for (int i=0;i<Sonido.soundCount;i++) {
			path = "/sounds/"+i+".mid";
			try {
				stream = this.getClass().getResourceAsStream(path);
				players[i] = Manager.createPlayer(stream, tipo);
			}
			catch(Exception e) {
				
			}
		}
		stream = null;
		System.gc();
	}
	public void play(byte sound) {
		play(sound, false);
	}
	public void play(byte sound, boolean repeat) {
		stop();
		if (!muted){
			currentSound = sound;
			if (currentSound != -1){
				if (players[currentSound] != null) {
					try {
						// A loop count of -1 repeats until stopped.
						players[currentSound].setLoopCount(repeat ? -1 : 1);
						players[currentSound].realize();
						players[currentSound].prefetch();
						players[currentSound].start();
					}
					catch(Exception e) {
						
					}
				}
			}
		}
	}
	public void stop() {
		try {
			if (currentSound != -1) {
				if (players[currentSound] != null) {
					players[currentSound].stop();
					currentSound = -1;
				}
			}
		}
		catch(Exception e) {
			
		}
	}
	public void mute() {
		muted = !muted;
	}
    
	
}
