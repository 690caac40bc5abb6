/*
 * Starts the program as a user does, with Client.main, against a server socket of the test's own
 * on localhost, and reads what the user would see: the chat output and the painted canvas.
 * Chatfenster is one per JVM, so each test class that extends this runs in a JVM of its own.
 */
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.BeforeAll;

abstract class ClientTestBasis {

    static Socket server;
    static BufferedReader vomClient;
    static PrintWriter anClient;

    @BeforeAll
    static void verbinde() throws Exception {
        try (ServerSocket lauscher = new ServerSocket(0)) {
            Client.main(new String[] {"localhost", String.valueOf(lauscher.getLocalPort())});
            server = lauscher.accept();
        }
        server.setSoTimeout(5000);
        vomClient = new BufferedReader(new InputStreamReader(server.getInputStream()));
        anClient = new PrintWriter(server.getOutputStream(), true);
    }

    static void warteBis(BooleanSupplier bedingung) {
        long ende = System.currentTimeMillis() + 5000;
        while (!bedingung.getAsBoolean()) {
            if (System.currentTimeMillis() > ende) {
                fail("Zeit abgelaufen");
            }
            try {
                Thread.sleep(20);
            }
            catch (InterruptedException e) {
                fail(e);
            }
        }
    }

    /** Paints the canvas on the Swing thread, which shares its paint buffer with no other thread then. */
    static BufferedImage leinwandbild() {
        JPanel flaeche = Leinwand.gibLeinwand().gibZeichenflaeche();
        BufferedImage bild = new BufferedImage(flaeche.getWidth(), flaeche.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = bild.getGraphics();
        try {
            SwingUtilities.invokeAndWait(() -> flaeche.paint(g));
        }
        catch (Exception e) {
            fail(e);
        }
        g.dispose();
        return bild;
    }

    static Color farbeBei(int x, int y) {
        return new Color(leinwandbild().getRGB(x, y));
    }

    /** Counts the pixels of that colour in the rectangle x, y, breite, hoehe of the canvas. */
    static int zaehle(int x, int y, int breite, int hoehe, Color farbe) {
        BufferedImage bild = leinwandbild();
        int anzahl = 0;
        for (int i = x; i < x + breite; i++) {
            for (int j = y; j < y + hoehe; j++) {
                if (bild.getRGB(i, j) == farbe.getRGB()) {
                    anzahl++;
                }
            }
        }
        return anzahl;
    }

    static String chat() {
        return Chatfenster.gibChatfenster().gibAusgabe().getText();
    }

    /** The colour of the last chat line that reads zeile. */
    static Color chatFarbe(String zeile) {
        StyledDocument dokument = Chatfenster.gibChatfenster().gibAusgabe().getStyledDocument();
        int stelle = chat().lastIndexOf(zeile + "\n");
        return StyleConstants.getForeground(dokument.getCharacterElement(stelle).getAttributes());
    }
}
