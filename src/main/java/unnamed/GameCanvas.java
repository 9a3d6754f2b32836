/*
 * The game's one Canvas. Everything is drawn into a 240x320 off-screen image whose Graphics is
 * shared with Actor, Menu, ScrolledGraphicText and SimpleLoader; paint only copies that image to
 * the screen. run loads the resources behind a SimpleLoader bar, starts the menu music, shows the
 * main menu and then ticks about every 60 ms, doing nothing while GameMIDlet.enPausa is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class GameCanvas extends Canvas implements Runnable, CommandListener {
    /** Vertical offset of the play area, added by Actor.draw. */
    public static short playAreaY = 0;
    /** Actor.draw swaps the two sheets of each pose when this is 16 or 17. */
    public static int n;
    /** Actor.updateFrame's mode: 0 none, 3 the intro, 1 a game frame. */
    public static byte actorMode;
    /** Actor sheets (7 x 4 cells of 32x64), state-7 sheets (8 cells) and the intro overlay. */
    public static Image actorSheet0, actorSheet1, state7Sheet0, state7Sheet1, introOverlay;
    /** Width of one cell of introOverlay. */
    public static int introCellWidth;
    /**
     * The game's texts: request under way, request done, request failed (Download shows them),
     * help and credits.
     */
    public static String[] texts = {
        "Connecting to the server.",
        "Done.",
        "The server could not be reached.",
        "Use the arrow keys to move through the menus and FIRE to choose. In the game hold an arrow key to walk that way and press FIRE to pause. From the pause menu you can go on playing, turn the sound on or off, read this help again or go back to the main menu. Choose SCORES to see the best players, and EDIT NAME in the options to send your name to the server.",
        "Code, art and sound by the game team. Thanks for playing!"
    };
    /** The last reply of the scores server. */
    public static String serverReply;

    public static final int WIDTH = 240, HEIGHT = 320;
    public static final int BACKGROUND = 0x000040;
    public static final byte LOADING = 0, MENU = 1, TEXT = 2, PLAY = 3, WAIT = 4;
    /** Pixels a walking actor moves each tick, by dir: right, left, down, up. */
    public static final byte[] STEP_X = {4, -4, 0, 0}, STEP_Y = {0, 0, 4, -4};

    public static Image screen;
    public static Graphics graphics;

    public GameMIDlet midlet;
    public byte mode = LOADING;
    public GraphicText font0, font1;
    public Menu menu;
    public Sonido sonido;
    public ScrolledGraphicText text;
    /** The menu that FIRE on a text screen goes back to. */
    public int backMenu;
    public Actor actor;
    /** actorMode when the game was paused, given back by CONTINUE. */
    public byte pausedMode;
    /** The player's name, sent to the scores server by EDIT NAME. */
    public String name = "";
    public Command ok = new Command("OK", Command.OK, 1);

    public GameCanvas(GameMIDlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        screen = Image.createImage(WIDTH, HEIGHT);
        graphics = screen.getGraphics();
    }

    /** Puts the clip of the drawing Graphics back to the whole screen. */
    public static void resetClip() {
        graphics.setClip(0, 0, WIDTH, HEIGHT);
    }

    public void run() {
        try {
            load();
        } catch (IOException x) {
            return;
        }
        sonido.play((byte) 0, true);
        menu = new Menu(font0, font1, (short) WIDTH, (short) HEIGHT);
        text = new ScrolledGraphicText(font0);
        showMenu(1);
        while (true) {
            if (!GameMIDlet.enPausa) {
                tick();
            }
            repaint();
            try {
                Thread.sleep(60);
            } catch (InterruptedException x) {
            }
        }
    }

    /** Loads each resource in turn, filling the loading bar and painting it after each step. */
    private void load() throws IOException {
        new SimpleLoader(20, 150, 200, 10, 0xffffff, 0x00c000, 0x404040);
        font0 = new GraphicText(0);
        font1 = new GraphicText(1);
        for (int step = 0; step < 8; step++) {
            switch (step) {
                case 0: font0.initialize(); break;
                case 1: font1.initialize(); break;
                case 2: actorSheet0 = Image.createImage("/actor_0.png"); break;
                case 3: actorSheet1 = Image.createImage("/actor_1.png"); break;
                case 4: state7Sheet0 = Image.createImage("/actor_7_0.png"); break;
                case 5: state7Sheet1 = Image.createImage("/actor_7_1.png"); break;
                case 6: introOverlay = Image.createImage("/intro.png"); introCellWidth = introOverlay.getWidth() / 3; break;
                case 7: sonido = new Sonido(1, false); break;
            }
            SimpleLoader.addProgress((byte) ((step + 1) * 100 / 8 - step * 100 / 8));
            clear();
            SimpleLoader.draw(graphics, true, true, true);
            repaint();
            serviceRepaints();
        }
    }

    private void clear() {
        resetClip();
        graphics.setColor(BACKGROUND);
        graphics.fillRect(0, 0, WIDTH, HEIGHT);
    }

    /** Shows menu m with its first item selected, in the current language. */
    public synchronized void showMenu(int m) {
        menu.initialize(WIDTH >> 1, 30, 6, 4, (short) 40, (short) 40, 0xff8000, 0x404080, m, 0, Menu.languageIndex);
        mode = MENU;
    }

    /** Shows a text screen that scrolls; FIRE goes back to menu back. */
    public void showText(String str, int back) {
        ScrolledGraphicText.setText(str, (short) 20, (short) 160, (short) 12, (short) 200, (short) 144);
        backMenu = back;
        mode = TEXT;
    }

    /** Sound on or off: the menu music plays again unless muted. */
    private void toggleSound() {
        sonido.mute();
        sonido.play((byte) 0, true);
        menu.updateItemWidth();
    }

    /** A new game: the actor beams in with the intro. */
    private void play() {
        actor = new Actor(graphics, (short) 120, (short) 200, (short) (120 >> 5), (short) (200 >> 5), (byte) 0, true);
        actorMode = 3;
        mode = PLAY;
    }

    /**
     * Sends a request to the scores server on Download's own screen and thread; the reply is shown
     * when this canvas is current again, with FIRE going back to menu back.
     */
    private void download(byte tipo, String[][] data, int back) {
        Download request = new Download(midlet, data, tipo, BACKGROUND, font0);
        backMenu = back;
        mode = WAIT;
        GameMIDlet.display.setCurrent(request);
        new Thread(request).start();
    }

    protected synchronized void showNotify() {
        if (mode == WAIT) {
            showText(serverReply, backMenu);
        }
    }

    /** OK on the name entry: registers the name with the scores server. */
    public synchronized void commandAction(Command c, Displayable d) {
        name = ((TextBox) d).getString();
        download(Download.TIPO_ALTA, new String[][] {{"name", name}}, 3);
    }

    protected synchronized void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (mode == MENU) {
            if (action == UP) {
                menu.select(2, 0);
            } else if (action == DOWN) {
                menu.select(3, 0);
            } else if (action == FIRE) {
                fire(Menu.menuIndex, Menu.selectedIndex);
            }
        } else if (mode == TEXT) {
            if (action == UP) {
                ScrolledGraphicText.scrollBack();
            } else if (action == DOWN) {
                ScrolledGraphicText.scrollForward();
            } else if (action == FIRE) {
                showMenu(backMenu);
            }
        } else if (mode == PLAY) {
            int dir = action == RIGHT ? 0 : action == LEFT ? 1 : action == DOWN ? 2 : action == UP ? 3 : -1;
            if (action == FIRE) {
                pausedMode = actorMode;
                actorMode = 0;
                showMenu(2);
            } else if (dir >= 0 && actorMode == 1) {
                actor.dir = (byte) dir;
                actor.state = Actor.stateWalk;
            }
        }
    }

    protected synchronized void keyReleased(int keyCode) {
        if (actor != null && actor.state == Actor.stateWalk) {
            actor.state = Actor.stateIdle;
        }
    }

    /** The action of item i of menu m. */
    private void fire(int m, int i) {
        if (m == 1) {
            if (i == 0 || i == 1) {
                play();
            } else if (i == 2) {
                showMenu(3);
            } else if (i == 3) {
                download(Download.TIPO_SCORE_R, new String[0][], 1);
            } else if (i == 4) {
                showText(texts[3], 1);
            } else if (i == 5) {
                showText(texts[4], 1);
            } else if (i == 7) {
                midlet.notifyDestroyed();
            }
        } else if (m == 3) {
            if (i == 0) {
                toggleSound();
            } else if (i == 1) {
                showMenu(0);
            } else if (i == 2) {
                TextBox box = new TextBox("Name", name, 16, TextField.ANY);
                box.addCommand(ok);
                box.setCommandListener(this);
                GameMIDlet.display.setCurrent(box);
            } else if (i == 3) {
                showMenu(1);
            }
        } else if (m == 0) {
            menu.setLanguaje((byte) i);
            showMenu(3);
        } else if (m == 2) {
            if (i == 0) {
                actorMode = pausedMode;
                mode = PLAY;
            } else if (i == 3) {
                toggleSound();
            } else if (i == 4) {
                showText(texts[3], 2);
            } else if (i == 5) {
                showMenu(1);
            }
        }
    }

    /** One step of the current screen, drawn into the off-screen image. */
    public synchronized void tick() {
        clear();
        if (mode == MENU) {
            menu.draw(graphics);
        } else if (mode == TEXT) {
            text.draw(graphics, (byte) 0);
        } else if (mode == PLAY) {
            if (actorMode == 3) {
                actor.draw(actor.posX, actor.posY, true);
                if (actor.updateFrame()) {
                    actorMode = 1;
                    actor.state = Actor.stateIdle;
                }
            } else {
                if (actor.state == Actor.stateWalk) {
                    actor.posX += STEP_X[actor.dir];
                    actor.posY += STEP_Y[actor.dir];
                    actor.updateTile();
                }
                actor.updateFrame();
                actor.draw(actor.posX, actor.posY, false);
            }
        }
    }

    protected void paint(Graphics g) {
        g.drawImage(screen, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
