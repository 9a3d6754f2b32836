/*
 * Drives the main, options and language menus and the help screen through Phone.press, with the
 * canvas thread held so that drawing happens only on an explicit tick. Each test starts from menu
 * 1 with item 0 selected. Menu.languageIndex is static, so a language chosen in one test carries
 * into the next.
 */
package unnamed;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    static GameCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        canvas = Phone.startPaid();
    }

    @Before
    public void mainMenu() {
        canvas.showMenu(1);
    }

    @Test
    public void keysWrapMoveThroughTheLanguagesAndChangeTheTexts() {
        // UP from item 0 wraps to item 7, the last of the main menu's eight.
        Phone.press(UP, 1);
        assertEquals(7, Menu.selectedIndex);
        Phone.press(DOWN, 1);
        assertEquals(0, Menu.selectedIndex);

        // Main item 2 opens menu 3 (options), and options item 1 opens menu 0, the languages.
        Phone.press(DOWN, 2);
        Phone.press(FIRE, 1);
        assertEquals(3, Menu.menuIndex);
        Phone.press(DOWN, 1);
        Phone.press(FIRE, 1);
        assertEquals(0, Menu.menuIndex);
        assertTrue(canvas.menu.scrollable);
        assertEquals(8, canvas.menu.visibleCount);
        // the scroll bar's thumb starts at the top of its track and moves down with the window
        canvas.tick();
        // Two pixels in from SimpleScroll's corner is inside the top of the thumb's track.
        int barX = SimpleScroll.x + 2, barTop = SimpleScroll.y + 2;
        assertEquals(0xff0000, Phone.pixel(barX, barTop));
        // Item 8 lies past the eight visible rows, so the window scrolls to start at 1.
        Phone.press(DOWN, 8);
        assertEquals(8, Menu.selectedIndex);
        assertEquals(1, Menu.firstVisible);
        canvas.tick();
        assertEquals(GameCanvas.BACKGROUND, Phone.pixel(barX, barTop));
        assertEquals(0xff0000, Phone.pixel(barX, barTop + SimpleScroll.height / 2));

        // Back to item 1; fire on menu 0 sets that language and returns to the options.
        Phone.press(UP, 7);
        Phone.press(FIRE, 1);
        assertEquals(3, Menu.menuIndex);
        assertEquals("LANGUAGE: English", Menu.getItemText(1));
        Phone.press(UP, 1);
        Phone.press(FIRE, 1);
        assertEquals(1, Menu.menuIndex);
        assertEquals("LOAD GAME", Menu.getItemText(0));
        assertEquals("QUIT", Menu.getItemText(7));
    }

    @Test
    public void soundItemMutesAndPlaysTheMusicAgain() {
        // Players[0] is the menu music, which run starts looping.
        Player music = Sonido.players[0];
        // Options item 0: each FIRE calls toggleSound, which mutes or unmutes and then plays
        // again, so the music stops only while the item reads OFF.
        Phone.press(DOWN, 2);
        Phone.press(FIRE, 1);
        assertTrue(Menu.getItemText(0).endsWith(": ON"));
        assertEquals(Player.STARTED, music.getState());

        Phone.press(FIRE, 1);
        assertTrue(Menu.getItemText(0).endsWith(": OFF"));
        assertTrue(music.getState() != Player.STARTED);

        Phone.press(FIRE, 1);
        assertTrue(Menu.getItemText(0).endsWith(": ON"));
        assertEquals(Player.STARTED, music.getState());
    }

    @Test
    public void helpScrollsToItsEndAndBack() {
        // Main item 4 shows texts[3] with menu 1 as its way back.
        Phone.press(DOWN, 4);
        Phone.press(FIRE, 1);
        assertEquals(GameCanvas.TEXT, canvas.mode);
        // hidden is the count of lines that do not fit; three extra presses past each end show
        // that lineOffset stops at hidden and at 0.
        int hidden = ScrolledGraphicText.lines.length - ScrolledGraphicText.visibleLines;
        assertTrue(ScrolledGraphicText.scrollable && hidden > 0);
        Phone.press(DOWN, hidden + 3);
        assertEquals(hidden, ScrolledGraphicText.lineOffset);
        Phone.press(UP, hidden + 3);
        assertEquals(0, ScrolledGraphicText.lineOffset);
        Phone.press(FIRE, 1);
        assertEquals(GameCanvas.MENU, canvas.mode);
        assertEquals(1, Menu.menuIndex);
    }
}
