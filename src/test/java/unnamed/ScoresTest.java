/*
 * Runs the score requests against a local server from stubs/ScoreServer.java. The server listens
 * on a free port, and the HTTP proxy properties point at it, so Download's requests reach it.
 * Tests use the player's paths (EDIT NAME, SCORES) and also Download objects run on the test
 * thread. They check serverReply, resultado, and which status text the request's screen paints. A
 * single server process serves the whole class, so names registered in one test stay for the next.
 */
package unnamed;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScoresTest {
    static Process server;
    static int port;
    static GameCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        port = freePort();
        // Starts the server as a single-file Java source with the running JVM, taking the port as
        // its argument.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port).inheritIO().start();
        // Polls every 100 ms for up to 20 s until a connection succeeds.
        for (int i = 0; i < 200 && !listening(port); i++) {
            Thread.sleep(100);
        }
        // Standard Java proxy properties, so every HTTP request, whatever its host, goes to this
        // port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        canvas = Phone.startPaid();
        // Download.paint draws nothing while the game is paused
        GameMIDlet.enPausa = false;
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    static int freePort() throws Exception {
        // Port 0 lets the system pick an unused port; the socket is closed so the server can bind
        // it.
        ServerSocket socket = new ServerSocket(0);
        int free = socket.getLocalPort();
        socket.close();
        return free;
    }

    static boolean listening(int port) {
        try {
            new Socket("127.0.0.1", port).close();
            return true;
        } catch (Exception x) {
            return false;
        }
    }

    static Displayable current() {
        return GameMIDlet.display.getCurrent();
    }

    static void waitUntil(Class screen) throws InterruptedException {
        // Polls for up to 10 s and then asserts, so a screen that never appears fails the test.
        for (int i = 0; i < 200 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue(screen.isInstance(current()));
    }

    /** Waits for the request's screen, then for the canvas to show the reply. */
    static void waitForReply() throws InterruptedException {
        waitUntil(Download.class);
        // showNotify turns WAIT into TEXT once the canvas is current again, so this waits for
        // both.
        for (int i = 0; i < 200 && (canvas.mode != GameCanvas.TEXT || current() != canvas); i++) {
            Thread.sleep(50);
        }
        assertSame(canvas, current());
    }

    /** EDIT NAME, as the player does it: the text box, then OK; returns once the reply shows. */
    static void register(String name) throws Exception {
        // Options menu; two DOWNs reach item 2, EDIT NAME, which opens the TextBox.
        canvas.showMenu(3);
        Phone.press(DOWN, 2);
        Phone.press(FIRE, 1);
        waitUntil(TextBox.class);
        ((TextBox) current()).setString(name);
        // Does what pressing OK does: a TIPO_ALTA request with menu 3 as the way back.
        canvas.commandAction(canvas.ok, current());
        waitForReply();
    }

    /** Runs a request as the game does: on its own screen, the canvas current again at the end. */
    static void send(Download request) throws InterruptedException {
        // Shows the request before run so that run starts from its own screen, as download() does.
        GameMIDlet.display.setCurrent(request);
        waitUntil(Download.class);
        request.run();
        waitUntil(GameCanvas.class);
    }

    static Download request(String[][] data, byte tipo) {
        return new Download(GameMIDlet.canvas.midlet, data, tipo, GameCanvas.BACKGROUND, canvas.font0);
    }

    /** Which of GameCanvas.texts the Download's paint shows, by the width of what it draws. */
    static int message(Download download) {
        // Paints into a separate image and measures the drawn span on row 161. Returns the index
        // among texts 0 to 2 whose tamText width equals that span, or -1 if none does.
        Image image = Image.createImage(240, 320);
        download.paint(image.getGraphics());
        int[] row = new int[240];
        image.getRGB(row, 0, 240, 0, 161, 240, 1);
        int first = -1, last = -1;
        for (int x = 0; x < 240; x++) {
            if ((row[x] & 0xffffff) != GameCanvas.BACKGROUND) {
                last = x;
                first = first < 0 ? x : first;
            }
        }
        for (int i = 0; i < 3; i++) {
            if (last - first + 1 == GraphicText.tamText(GameCanvas.texts[i])) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void registeredNamesAndScoresAreListedBestFirst() throws Exception {
        // A good registration replies OK and goes back to menu 3.
        register("ann b");
        assertEquals("OK", GameCanvas.serverReply);
        assertEquals(GameCanvas.TEXT, canvas.mode);
        assertEquals(3, canvas.backMenu);
        register("bob");

        Download score = request(new String[][] {{"name", "ann b"}, {"score", "30"}}, Download.TIPO_SCORE_W);
        send(score);
        assertEquals("OK", score.resultado);
        // After a success the screen shows texts[1].
        assertEquals(1, message(score));
        send(request(new String[][] {{"name", "bob"}, {"score", "50"}}, Download.TIPO_SCORE_W));

        canvas.showMenu(1);
        // Main item 3 sends TIPO_SCORE_R; the reply lists the higher score first, on one line.
        Phone.press(DOWN, 3);
        Phone.press(FIRE, 1);
        waitForReply();
        assertEquals("bob 50 ann b 30", GameCanvas.serverReply);
        assertEquals(GameCanvas.TEXT, canvas.mode);
        assertEquals("bob 50 ann b 30", ScrolledGraphicText.lines[0]);
        Phone.press(FIRE, 1);
        assertEquals(1, Menu.menuIndex);
    }

    @Test
    public void emptyNameAndNoServerEndInError() throws Exception {
        // Before sending, the screen shows texts[0]. An empty name gets ERROR_STRING in resultado
        // and in serverReply, and the screen then shows texts[2].
        Download empty = request(new String[][] {{"name", ""}}, Download.TIPO_ALTA);
        assertEquals(0, message(empty));
        send(empty);
        assertEquals(Download.ERROR_STRING, empty.resultado);
        assertEquals(Download.ERROR_STRING, GameCanvas.serverReply);
        assertEquals(2, message(empty));

        // Points the proxy at a port with no server so the connection fails; finally puts the port
        // back for the later tests.
        System.setProperty("http.proxyPort", "" + freePort());
        try {
            Download none = request(new String[0][], Download.TIPO_SCORE_R);
            send(none);
            assertEquals(Download.ERROR_STRING, none.resultado);
        } finally {
            System.setProperty("http.proxyPort", "" + port);
        }
    }

    @Test
    public void urlEncodeAndTheQueryRunBuilds() throws Exception {
        // Letters, digits and - _ . ! ~ * ' ( ) stay as they are; a space becomes +, other
        // characters become lowercase %xx, and é becomes its two UTF-8 bytes.
        assertEquals("aZ09-_.!~*'(),", Download.urlEncode("aZ09-_.!~*'(),"));
        assertEquals("a+b%26c%3d%2f", Download.urlEncode("a b&c=/"));
        assertEquals("%c3%a9", Download.urlEncode("\u00e9"));

        final String[] sent = new String[1];
        // Overriding download captures the URL without any network traffic: the fields go in the
        // array's order, followed by dummy=0.
        send(new Download(canvas.midlet, new String[][] {{"name", "a b"}, {"score", "7"}}, Download.TIPO_SCORE_W, 0, canvas.font0) {
            public String download(String url) {
                sent[0] = url;
                return "OK";
            }
        });
        assertEquals(Download.URL + "score.php?name=a+b&score=7&dummy=0", sent[0]);
    }
}
