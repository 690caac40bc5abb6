/*
 * Builds one chat window on first request and hands its parts to the other classes: a one-line
 * input field at the top and a read-only, scrollable styled text pane below it. gibChatfenster
 * creates the window lazily and then always returns the same instance, so the send and receive
 * processes write into one shared document. Two named styles of that pane set the text colour: the
 * input style, whose colour can be changed later, is used for the player's own lines, and the
 * output style is used for lines from the server. The constructor ends by showing the window in
 * the top-right corner of the screen.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Ein Fenster, das als Chatfenster nutzbar ist.
 * Das Fenster besteht aus einer oben angebrachten Eingabezeile und einer
 * darunter liegenden (scrollbaren) Ausgabe.
 * Die Eingabe wird einem Objekt der Klasse ClientSendeProzess bekanntgemacht,
 * die Ausgabe dient sowohl dem ClientSendeProzess als auch dem ClientEmpfangsProzess.
 */
public class Chatfenster {

    // Das eine und einzige Chatfenster, das durch Singleton realisiert wird.
    private static Chatfenster chatfensterSingleton;

    // Hier sind Variablen für wichtige Elemente des Fensters

    // Hauptfenster
    private JFrame fenster;

    // Charakteristische Unterelemente
    private JPanel dialograum;

    // Eingabe als Textzeile
    private JTextField eingabe;

    // Ausgabe als mehrzeilige Anzeige mit Scrollmöglichkeit
    private JTextPane ausgabe;
    private JScrollPane ausgabeRolle;

    // Stile (Styles) für Eingabe und Ausgabe
    // (Stil = Farbe, Font, ...)
    private Style eingabeStil;
    private Style ausgabeStil;

    /**
     * Liefert das Singleton des Chatfensters.
     */
    public static Chatfenster gibChatfenster() {
        // Only the first call builds and shows the window; every later call returns that object
        // without creating another frame.
        if (null == chatfensterSingleton) {
            chatfensterSingleton = new Chatfenster();
        }
        return chatfensterSingleton;
    }

    /**
     * Initialisiert das Chatfenster.
     */
    private Chatfenster() {
        eingabe  = new JTextField();
        ausgabe  = new JTextPane();
        // pack below sizes the frame from this preferred size plus the input line and the scroll
        // pane's borders.
        ausgabe.setPreferredSize(new Dimension(400, 400));
        // The pane is read-only, so text only enters it through insertString calls on its
        // document.
        ausgabe.setEditable(false);

        // Each style is added to the pane's own document with no parent, so it carries only the
        // foreground colour set here; setzeEingabestilFarbe later changes this same style object.
        eingabeStil = ausgabe.addStyle("Eingabe", null);
        StyleConstants.setForeground(eingabeStil, Color.red);

        ausgabeStil = ausgabe.addStyle("Ausgabe", null);
        StyleConstants.setForeground(ausgabeStil, Color.black);

        ausgabeRolle = new JScrollPane(ausgabe);

        dialograum  = new JPanel(new BorderLayout());
        dialograum.add(eingabe, BorderLayout.NORTH);
        dialograum.add(ausgabeRolle, BorderLayout.CENTER);

        // Fenster vorbereiten
        fenster = new JFrame("Chatfenster");                  // Neuen Rahmen erzeugen
        
        // Schließen über den Fensterrahmen wird ignoriert
        fenster.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // The panel holds both the input line and the scroll pane, so one add is enough.
        fenster.getContentPane().add(dialograum);
        // pack has to run before the size is read below, because the frame's width and height are
        // still 0 until then.
        fenster.pack();                                           // Komponenten anordnen
        
        // Fenster in die rechte obere Ecke des Bildschirms setzen
        int bildschirmbreite = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        int bildschirmhoehe = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        int fensterbreite = fenster.getWidth();
        int fensterhoehe = fenster.getHeight();
        // x is the screen width minus the frame width and y is 0. For a 1920-pixel-wide screen and
        // a 416-pixel-wide frame, the frame starts at x = 1504.
        fenster.setBounds(bildschirmbreite - fensterbreite, 0, fensterbreite, fensterhoehe);

        // Fenster anzeigen (und damit alle definierten Komponenten anzeigen)
        fenster.setVisible(true);                             // Rahmen anzeigen
    }

    /**
     * Liefert die Eingabezeile.
     */
    public JTextField gibEingabe() {
        return eingabe;
    }

    /**
     * Liefert die Ausgabe.
     */
    public JTextPane gibAusgabe() {
        return ausgabe;
    }

    /**
     * Liefert den Eingabestil.
     */
    public Style gibEingabestil() {
        return eingabeStil;
    }

    /**
     * Liefert den Ausgabestil.
     */
    public Style gibAusgabestil() {
        return ausgabeStil;
    }

    /**
     * Ändert die Farbe des Eingabestils.
     */
    public void setzeEingabestilFarbe(Color gewuenschteFarbe) {
        // Text inserted with this style after the call uses the new colour.
        StyleConstants.setForeground(eingabeStil, gewuenschteFarbe);
    }

    /**
     * Setzt die Cursorposition auf das Ende der Ausgabe.
     */
    public void springeZumEndeDerAusgabe() {
        // The document length is one past the last character, so the caret goes behind the newest
        // line.
        ausgabe.setCaretPosition(ausgabe.getStyledDocument().getLength());
    }
}
