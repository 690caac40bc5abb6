/*
 * One connection through a whole round, in the order a user meets the jobs: start, chat, name,
 * colour, a new round, clicks, moves, boxes, keys, the round's end and quit.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Tests run in the order of their Order numbers because each builds on the state the earlier ones
 * left: the one connection, the current Leinwand and the chat text all carry over, so running one
 * alone or reordering them can change the results.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpielablaufTest extends ClientTestBasis {

    /**
     * Mid grey is expected for the turn indicator at the start and for an unclaimed line on the
     * new board.
     */
    static final Color GRAU = new Color(127, 127, 127);

    /**
     * Sets the chat input and fires its action as pressing Enter would; the line sent then arrives
     * on vomClient.
     */
    static void chatZeile(String text) {
        JTextField eingabe = Chatfenster.gibChatfenster().gibEingabe();
        eingabe.setText(text);
        eingabe.postActionEvent();
    }

    /**
     * Sends a typed key straight to the current canvas window, so no focus is needed; the window
     * is looked up on each call because a new round replaces the Leinwand.
     */
    static void tippe(char zeichen) {
        JFrame fenster = Leinwand.gibLeinwand().gibFenster();
        fenster.dispatchEvent(new KeyEvent(fenster, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, zeichen));
    }

    /**
     * Only a release of the left button is dispatched; the tests expect the client to react to it
     * without any press before it.
     */
    static void loslassen(int x, int y) {
        JPanel flaeche = Leinwand.gibLeinwand().gibZeichenflaeche();
        flaeche.dispatchEvent(new MouseEvent(flaeche, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Reads the name area as one array of 205 by 60 pixels, so two snapshots can be compared with
     * Arrays.equals.
     */
    static int[] namensbereich() {
        return leinwandbild().getRGB(1000, 30, 205, 60, null, 0, 205);
    }

    @Test
    @Order(1)
    void startZeigtChatObenRechtsUndDasErsteSpiel() {
        // The chat window is found through its input field; its right edge must meet the screen's
        // right edge.
        Window chatfenster = SwingUtilities.getWindowAncestor(Chatfenster.gibChatfenster().gibEingabe());
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, chatfenster.getX() + chatfenster.getWidth());
        assertEquals(0, chatfenster.getY());
        assertEquals("K\u00e4sek\u00e4stchen", Leinwand.gibLeinwand().gibFenster().getTitle());
        assertEquals(GRAU, farbeBei(537, 47));
        assertTrue(zaehle(1000, 30, 205, 60, Color.red) > 0);
        assertTrue(zaehle(50, 30, 200, 60, Color.yellow) > 0);
        assertTrue(zaehle(1000, 80, 50, 40, new Color(185, 92, 121)) > 0);
        assertTrue(zaehle(50, 80, 50, 40, new Color(185, 92, 121)) > 0);
    }

    @Test
    @Order(2)
    void chatZeileGehtAnDenServerUndInDieAusgabe() throws IOException {
        chatZeile("hallo Bob");
        // The typed line must reach the server unchanged, the field must be cleared, and the own
        // line must show in red because no colour has been set yet.
        assertEquals("hallo Bob", vomClient.readLine());
        assertEquals("", Chatfenster.gibChatfenster().gibEingabe().getText());
        assertEquals(Color.red, chatFarbe("hallo Bob"));
    }

    @Test
    @Order(3)
    void serverZeileStehtSchwarzAmEndeDesChats() {
        anClient.println("Willkommen");
        // The caret must also sit at the end of the text, not only the last line.
        warteBis(() -> chat().endsWith("Willkommen\n")
            && chat().length() == Chatfenster.gibChatfenster().gibAusgabe().getCaretPosition());
        assertEquals(Color.black, chatFarbe("Willkommen"));
    }

    @Test
    @Order(4)
    void nameErscheintRechts() {
        int[] vorher = namensbereich();
        anClient.println("Name: Anna");
        // Any change in the name area counts; which pixels the text sets is not checked.
        warteBis(() -> !Arrays.equals(vorher, namensbereich()));
    }

    @Test
    @Order(5)
    void farbeGiltFuerNamenUndEigeneChatzeilen() throws IOException {
        anClient.println("Farben: 0 0 255");
        warteBis(() -> zaehle(1000, 30, 205, 60, Color.blue) > 0);
        chatZeile("blau");
        // Reading the sent line here keeps later readLine calls aligned with the next line.
        vomClient.readLine();
        assertEquals(Color.blue, chatFarbe("blau"));
    }

    @Test
    @Order(6)
    void neueRundeZeigtNeuesBrett() {
        JFrame altesFenster = Leinwand.gibLeinwand().gibFenster();
        anClient.println("Playing against Bob 255 0 0 Field 5 5");
        warteBis(() -> chat().contains("Field 5 5"));
        // isDisplayable turns false after dispose, which is how Leinwand.erzeugeLeinwand closes
        // the earlier canvas.
        assertFalse(altesFenster.isDisplayable());
        JFrame fuenfMalFuenf = Leinwand.gibLeinwand().gibFenster();
        // The trailing dot must still start a new round, since the 5 by 5 window is expected to be
        // closed afterwards.
        anClient.println("Playing against Bob 255 0 0 Field 13 10.");
        warteBis(() -> chat().contains("Field 13 10."));
        assertFalse(fuenfMalFuenf.isDisplayable());
        assertEquals(GRAU, farbeBei(52, 162));
        assertEquals(Color.black, farbeBei(12, 102));
        assertEquals(Color.black, farbeBei(262, 292));
        assertEquals(Color.black, farbeBei(252, 302));
        assertEquals(Color.white, farbeBei(282, 112));
        // The opponent's colour from the "Playing against" line goes to the left name, while the
        // own blue stays on the right.
        assertTrue(zaehle(50, 30, 200, 60, Color.red) > 0);
        assertTrue(zaehle(1000, 30, 205, 60, Color.blue) > 0);
    }

    @Test
    @Order(7)
    void fehlerhafteZeilenLassenFarbeUndSpiel() {
        Leinwand leinwand = Leinwand.gibLeinwand();
        anClient.println("Farben: x y");
        anClient.println("Playing against Carl 0 x 0 Field 5 5");
        anClient.println("moved quer Anna 99 99");
        // Lines are read in order, so once "Ende" appears the three malformed lines before it have
        // been handled without a new canvas or a colour change.
        anClient.println("Ende");
        warteBis(() -> chat().contains("Ende\n"));
        assertSame(leinwand, Leinwand.gibLeinwand());
        assertTrue(zaehle(1000, 30, 205, 60, Color.blue) > 0);
    }

    @Test
    @Order(8)
    void klickAufLinieSendetDenZug() throws IOException {
        // A release away from any line sends nothing, so the next readLine already sees the move
        // from the second click.
        loslassen(600, 600);
        loslassen(52, 162);
        assertEquals("move quer 2 3", vomClient.readLine());
        loslassen(82, 212);
        assertEquals("move hoch 4 5", vomClient.readLine());
    }

    @Test
    @Order(9)
    void zuegeFaerbenBalkenInDerFarbeDesBesitzers() {
        // The own move is expected in blue and the opponent's in red, and neither moved line may
        // appear in the chat.
        anClient.println("moved quer Anna 2 3");
        anClient.println("moved hoch Bob 2 3");
        warteBis(() -> Color.red.equals(farbeBei(42, 172)));
        assertEquals(Color.blue, farbeBei(52, 162));
        assertFalse(chat().contains("moved"));
    }

    @Test
    @Order(10)
    void gewonnenesKaestchenWirdGefaerbt() {
        anClient.println("faerbe Kaestchen fuer Anna 2 3");
        warteBis(() -> chat().contains("faerbe Kaestchen fuer Anna 2 3\n"));
        assertEquals(Color.blue, farbeBei(52, 172));
    }

    @Test
    @Order(11)
    void tastenSendenBefehle() throws IOException {
        // 'd' and 'r' send "done" and "resign" and show them in the chat, while any other key
        // sends "move" followed by the character without showing it.
        tippe('d');
        tippe('r');
        tippe('x');
        assertEquals("done", vomClient.readLine());
        assertEquals("resign", vomClient.readLine());
        assertEquals("move x", vomClient.readLine());
        assertTrue(chat().contains("done\nresign\n"));
        assertFalse(chat().contains("move x"));
    }

    @Test
    @Order(12)
    void rundenendeVerstecktDasBrett() {
        // "noch da" shows the reader still runs after "Done.", and the spots that held blue must
        // be white afterwards.
        anClient.println("Done.");
        anClient.println("noch da");
        warteBis(() -> chat().contains("noch da\n"));
        assertEquals(Color.white, farbeBei(52, 162));
        assertEquals(Color.white, farbeBei(52, 172));
    }

    @Test
    @Order(13)
    void nachQuitWirdNichtsMehrGesendet() throws IOException {
        // After quit the server must read the end of the stream, and later chat lines and keys
        // must neither be sent nor shown.
        chatZeile("quit");
        assertEquals("quit", vomClient.readLine());
        assertNull(vomClient.readLine());
        chatZeile("danach");
        tippe('d');
        assertTrue(chat().endsWith("quit\n"));
    }
}
