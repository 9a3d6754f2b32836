/*
 * Checks the loading bar's drawing at 50% progress: the border colour at both ends of a row, the
 * fill colour from the left, and the remaining colour up to the right border.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SimpleLoaderTest {
    @Test
    public void fillAndRemainingCoverTheInsideOfTheBorder() throws Exception {
        Phone.start();
        Image image = Image.createImage(120, 20);
        Graphics g = image.getGraphics();
        new SimpleLoader(5, 5, 100, 10, 0xff0000, 0x00ff00, 0x0000ff);
        // Two steps of 30 and 20 add up to 50.
        SimpleLoader.addProgress((byte) 30);
        SimpleLoader.addProgress((byte) 20);
        SimpleLoader.draw(g, true, true, true);
        int[] row = new int[120];
        // Row 10 lies inside the bar, which spans y 5 to 14.
        image.getRGB(row, 0, 120, 0, 10, 120, 1);
        assertEquals(0xff0000, row[5] & 0xffffff);
        // Inside the border at x 5, the fill covers x 6 to 54 and the remaining colour covers x 55
        // to 104, up to the border at 105.
        for (int x = 6; x < 55; x++) {
            assertEquals("x " + x, 0x00ff00, row[x] & 0xffffff);
        }
        for (int x = 55; x < 105; x++) {
            assertEquals("x " + x, 0x0000ff, row[x] & 0xffffff);
        }
        assertEquals(0xff0000, row[105] & 0xffffff);
    }
}
