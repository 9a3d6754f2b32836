package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Draws str at (x, 10) on black with font and returns that row's pixels. */
    static int[] drawRow(GraphicText font, String str, int x) {
        Image image = Image.createImage(200, 30);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 200, 30);
        font.drawString(g, x, 10, str);
        int[] row = new int[200];
        image.getRGB(row, 0, 200, 0, 10, 200, 1);
        return row;
    }

    @Test
    public void tamTextMeasuresWhatDrawStringDraws() {
        GraphicText font = new GraphicText(0);
        font.initialize();
        String[] texts = {"AB C", "CR/aEDITOS", "POBIERZ GR/zE", "J/zEZYK"};
        for (int t = 0; t < texts.length; t++) {
            int[] row = drawRow(font, texts[t], 0);
            int end = 0;
            for (int x = 0; x < row.length; x++) {
                if ((row[x] & 0xffffff) != 0) {
                    end = x + 1;
                }
            }
            assertEquals(texts[t], GraphicText.tamText(texts[t]), end);
        }
    }

    @Test
    public void drawStringTakesEachGlyphFromItsCell() {
        // a sheet whose 7x9 cells each have their own colour: cell c is c + 1 in blue
        Image sheet = Image.createImage(98, 54);
        Graphics g = sheet.getGraphics();
        for (int c = 0; c < 84; c++) {
            g.setColor(c + 1);
            g.fillRect((c % 14) * 7, (c / 14) * 9, 7, 9);
        }
        GraphicText font = new GraphicText(0);
        font.image = sheet;
        // d is cell 3, 5 cell 33, ! cell 39, a space advances 5, /c is cell 58
        int[] row = drawRow(font, "d5! /c", 10);
        int[] cells = {3, 33, 39};
        for (int i = 0; i < 3; i++) {
            for (int x = 0; x < 7; x++) {
                assertEquals(cells[i] + 1, row[10 + i * 7 + x] & 0xffffff);
            }
        }
        for (int x = 31; x < 36; x++) {
            assertEquals(0, row[x] & 0xffffff);
        }
        assertEquals(58 + 1, row[36] & 0xffffff);
        assertEquals(58 + 1, row[42] & 0xffffff);
        assertEquals(0, row[43] & 0xffffff);
    }

    @Test
    public void scrolledTextBreaksAtSpacesAndPunctuation() {
        ScrolledGraphicText.setText("AB.CD EF.", (short) 0, (short) 50, (short) 10, (short) 30, (short) 100);
        assertArrayEquals(new String[] {"AB.", "CD", "EF."}, ScrolledGraphicText.lines);
        assertFalse(ScrolledGraphicText.scrollable);
        ScrolledGraphicText.setText("ONE TWO THREE.", (short) 0, (short) 50, (short) 10, (short) 60, (short) 10);
        assertArrayEquals(new String[] {"ONE TWO", "THREE."}, ScrolledGraphicText.lines);
        assertTrue(ScrolledGraphicText.scrollable);
        // a last word with no break point before it overflows at its period
        ScrolledGraphicText.setText("ABCD.", (short) 0, (short) 50, (short) 10, (short) 30, (short) 100);
        assertEquals("ABCD.", ScrolledGraphicText.lines[0]);
    }
}
