/*
 * Unit tests for Actor, run on the headless phone so that GameCanvas.graphics and the off-screen
 * image exist. Each test builds an actor standing exactly on a tile and then checks one thing: the
 * cells ahead by direction, the near-tile window and tile-change tracking, frame steps by
 * GameCanvas.actorMode and state, save and restore, or which sheet cell draw copies. Draw results
 * are read back from the shared screen with Phone.pixel.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActorTest {
    @BeforeClass
    public static void start() throws Exception {
        // Gives the shared Graphics and screen image, and holds the canvas thread through enPausa,
        // so only these calls touch the actor.
        Phone.startPaid();
    }

    /**
     * The pixel position is the tile shifted left by 5, so tile (5, 5) gives (160, 160) and the
     * actor starts on a tile origin.
     */
    static Actor actor(int tileX, int tileY) {
        return new Actor(GameCanvas.graphics, (short) (tileX << 5), (short) (tileY << 5), (short) tileX, (short) tileY, (byte) 0, true);
    }

    @Test
    public void cellsAheadInEachDirection() {
        Actor a = actor(5, 5);
        // One row per dir, in STEP_X's order (right, left, down, up): three x cells, then three y
        // cells, from tile (5, 5); for example right expects x 6, 7, 7 with y kept at 5.
        int[][] expected = {{6, 7, 7, 5, 5, 5}, {4, 3, 2, 5, 5, 5}, {5, 5, 5, 6, 7, 7}, {5, 5, 5, 4, 3, 3}};
        for (byte dir = 0; dir < 4; dir++) {
            a.dir = dir;
            a.updateCells();
            // Gathers the x and y cells into one array so that a single index checks all six.
            short[] cells = {a.tileXs[0], a.tileXs[1], a.tileXs[2], a.tileYs[0], a.tileYs[1], a.tileYs[2]};
            for (int i = 0; i < 6; i++) {
                assertEquals("dir " + dir + " cell " + i, expected[dir][i], cells[i]);
            }
        }
    }

    /**
     * Moves a before asking, so each later check starts from the last position set here.
     */
    static boolean near(Actor a, int x, int y) {
        a.posX = (short) x;
        a.posY = (short) y;
        return a.isNearTile();
    }

    @Test
    public void nearTileIsStrictAndTileChangesFollowUpdateTile() {
        Actor a = actor(3, 3);
        // tile 3's origin is 96 and hitRadius 3: 94..98 pass on each axis, 93 and 99 fail
        assertTrue(near(a, 94, 96) && near(a, 98, 96) && near(a, 96, 94) && near(a, 96, 98));
        assertFalse(near(a, 93, 96) || near(a, 99, 96) || near(a, 96, 93) || near(a, 96, 99));
        // 95 >> 5 is 2, so the first updateTile after building on tile 3 reports a change, and a
        // second with the same position reports none.
        a.posX = 95;
        a.posY = 96;
        a.updateTile();
        assertTrue(a.hasTileChanged());
        a.updateTile();
        assertFalse(a.hasTileChanged());
        // 97 >> 5 is 3, so the tile goes back to 3 and prevTileX keeps the 2 from before.
        a.posX = 97;
        a.updateTile();
        assertTrue(a.hasTileChanged());
        assertEquals(3, a.tileX);
        assertEquals(2, a.prevTileX);
        a.updateTile();
        assertFalse(a.hasTileChanged());
    }

    @Test
    public void updateFrameByModeAndState() {
        Actor a = actor(3, 3);
        // With actorMode 0 the test expects updateFrame to return false and leave the frame alone.
        GameCanvas.actorMode = 0;
        a.frame = 5;
        assertFalse(a.updateFrame());
        assertEquals(5, a.frame);

        // In game mode, state 7 from frame 1 is expected to last one more call and turn into state
        // 8 on the second.
        GameCanvas.actorMode = 1;
        a.state = 7;
        a.frame = 1;
        a.updateFrame();
        assertEquals(7, a.state);
        a.updateFrame();
        assertEquals(8, a.state);

        // Expected steps: state 4 moves frame 8 to 9, and state 5 wraps frame 13 back to 8.
        a.state = 4;
        a.frame = 8;
        a.updateFrame();
        assertEquals(9, a.frame);
        a.state = 5;
        a.frame = 13;
        a.updateFrame();
        assertEquals(8, a.frame);

        // Walking wraps frame 7 back to 2, the same 2..7 cycle that PlayTest watches.
        a.state = Actor.stateWalk;
        a.frame = 7;
        a.updateFrame();
        assertEquals(2, a.frame);

        // After startMove the next call resets frame 5 to 0 with moving still set, the call after
        // that clears moving, and only then does the frame step to 1.
        a.startMove((byte) 2);
        a.frame = 5;
        a.updateFrame();
        assertEquals(0, a.frame);
        assertTrue(a.moving);
        a.updateFrame();
        assertFalse(a.moving);
        a.updateFrame();
        assertEquals(1, a.frame);
    }

    @Test
    public void restoreGoesBackToTheSave() {
        Actor a = actor(3, 3);
        a.posX = 40;
        a.dir = 2;
        a.frame = 6;
        a.state = Actor.stateWalk;
        a.save();
        a.posX = 80;
        a.dir = 1;
        a.frame = 3;
        a.state = 7;
        // Changes every saved field, and also moving and grounded, so restore has to bring each
        // one back.
        a.startMove((byte) 4);
        a.grounded = false;
        a.restore();
        assertEquals(40, a.posX);
        assertEquals(2, a.dir);
        assertEquals(6, a.frame);
        assertEquals(Actor.stateWalk, a.state);
        assertFalse(a.moving);
        assertTrue(a.grounded);
    }

    /** A sheet whose cells each have their own colour: base + row * 16 + column. */
    static Image sheet(int columns, int rows, int base) {
        // Cells are 32x64, the actor's cell size, and each one gets a colour that tells a pixel's
        // sheet and cell apart.
        Image image = Image.createImage(columns * 32, rows * 64);
        Graphics g = image.getGraphics();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                g.setColor(base + r * 16 + c);
                g.fillRect(c * 32, r * 64, 32, 64);
            }
        }
        return image;
    }

    /** Draws a at (100, 200) on a black screen. */
    static void draw(Actor a, boolean between) {
        // Resets the clip before clearing so that the black fill covers the whole screen.
        GameCanvas.resetClip();
        GameCanvas.graphics.setColor(0);
        GameCanvas.graphics.fillRect(0, 0, 240, 320);
        a.draw(100, 200, between);
    }

    @Test
    public void drawTakesTheCellOfFrameAndDirFromTheRightSheet() {
        // Gives each of the five images its own base colour, so a pixel shows which image draw
        // used.
        GameCanvas.actorSheet0 = sheet(7, 4, 0x100000);
        GameCanvas.actorSheet1 = sheet(7, 4, 0x200000);
        GameCanvas.state7Sheet0 = sheet(8, 1, 0x300000);
        GameCanvas.state7Sheet1 = sheet(8, 1, 0x400000);
        GameCanvas.introOverlay = sheet(3, 1, 0x500000);
        Actor a = actor(3, 6);
        // dir 2 with frame 5 is expected to show row 2, column 2 of actorSheet0, which is 0x100000
        // + 34.
        a.dir = 2;
        a.frame = 5;
        // the 32x64 window stands on (100, 200): x 84..115, y 136..199
        draw(a, false);
        assertEquals(0x100000 + 2 * 16 + 2, Phone.pixel(84, 136));
        assertEquals(0x100000 + 2 * 16 + 2, Phone.pixel(115, 199));
        assertEquals(0, Phone.pixel(83, 136));
        assertEquals(0, Phone.pixel(116, 199));
        assertEquals(0, Phone.pixel(84, 135));
        // Not mirrored takes the cell from actorSheet1; n = 16 swaps the sheets back to
        // actorSheet0.
        a.mirrored = false;
        draw(a, false);
        assertEquals(0x200000 + 2 * 16 + 2, Phone.pixel(84, 136));
        GameCanvas.n = 16;
        draw(a, false);
        assertEquals(0x100000 + 2 * 16 + 2, Phone.pixel(84, 136));
        // Puts n back so the later draws are not swapped.
        GameCanvas.n = 0;
        a.mirrored = true;
        // State 7 takes column 7 of state7Sheet0, and state 8 leaves the pixel black.
        a.state = 7;
        a.frame = 0;
        draw(a, false);
        assertEquals(0x300000 + 7, Phone.pixel(84, 136));
        a.state = 8;
        draw(a, false);
        assertEquals(0, Phone.pixel(84, 136));

        // the intro: the jump row, one pixel right and six up, and the overlay while frame > 0
        a.state = 0;
        // With the window shifted one pixel right, x 84 is just outside it and stays black.
        draw(a, true);
        assertEquals(0x100000 + 2 * 16, Phone.pixel(85, 130));
        assertEquals(0, Phone.pixel(84, 136));
        // At frame 8 the overlay's column 1 (0x500000 + 1) covers the window's corner.
        a.frame = 8;
        draw(a, true);
        assertEquals(0x500000 + 1, Phone.pixel(84, 136));
    }
}
