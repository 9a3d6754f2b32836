/*
 * Plays one game from the main menu. FIRE on item 0 starts the intro, and the actor turns idle
 * when the intro ends. RIGHT walks the actor a tile at a time, and releasing it stops the walk.
 * FIRE then pauses, and CONTINUE brings back actorMode 1 with the position unchanged.
 */
package unnamed;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {
    @Test
    public void introThenWalkPauseAndContinue() throws Exception {
        GameCanvas canvas = Phone.startPaid();
        Phone.press(FIRE, 1);
        Actor actor = canvas.actor;
        assertEquals(GameCanvas.PLAY, canvas.mode);
        // Ticks 1 to 24 stay in the intro; on the 25th, updateFrame returns true and tick switches
        // to mode 1.
        for (int tick = 1; tick < 25; tick++) {
            canvas.tick();
            assertEquals(3, GameCanvas.actorMode);
        }
        canvas.tick();
        assertEquals(1, GameCanvas.actorMode);
        assertEquals(Actor.stateIdle, actor.state);

        // Pressed without a release, so the walk lasts through the ticks below.
        canvas.keyPressed(canvas.getKeyCode(RIGHT));
        assertEquals(Actor.stateWalk, actor.state);
        assertEquals(0, actor.dir);
        boolean wrapped = false;
        // Each tick adds STEP_X[0] = 4 and calls updateTile; ten ticks are enough to see the frame
        // wrap from 7 to 2.
        for (int tick = 0; tick < 10; tick++) {
            int x = actor.posX, tile = actor.tileX, frame = actor.frame;
            canvas.tick();
            assertTrue(actor.posX > x);
            assertEquals(actor.posX >> 5, actor.tileX);
            assertEquals(tile, actor.prevTileX);
            assertTrue(actor.frame >= 2 && actor.frame <= 7);
            wrapped |= frame == 7 && actor.frame == 2;
        }
        assertTrue(wrapped);
        // keyReleased turns walking back to idle, so the next tick adds no step.
        canvas.keyReleased(canvas.getKeyCode(RIGHT));
        assertEquals(Actor.stateIdle, actor.state);
        short x = actor.posX;
        canvas.tick();
        assertEquals(x, actor.posX);
        // the placeholder sheet actorSheet0, plain green, stands above the actor's feet
        assertEquals(0x00c000, Phone.pixel(x, actor.posY - 10));

        // FIRE stores actorMode in pausedMode, sets it to 0 and shows pause menu 2; FIRE on item 0
        // there gives the mode back.
        Phone.press(FIRE, 1);
        assertEquals(2, Menu.menuIndex);
        assertEquals(0, GameCanvas.actorMode);
        canvas.tick();
        Phone.press(FIRE, 1);
        assertEquals(GameCanvas.PLAY, canvas.mode);
        assertEquals(1, GameCanvas.actorMode);
        assertEquals(x, actor.posX);
    }
}
