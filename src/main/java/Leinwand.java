/*
 * The one canvas window that every figure is drawn on. Figures do not draw themselves: Rechteck,
 * Ellipse and Beschriftung hand the Leinwand their current shape and colour, and the Leinwand
 * keeps them, keyed by the figure, in the order in which they were first recorded. erneuere
 * repaints the drawing area, which fills each recorded shape in its colour. Figures are recorded
 * from the receiving thread while Swing paints, so every access to them holds the Leinwand's lock.
 * erzeugeLeinwand is called by every new Spiel and replaces an earlier canvas, whose window is
 * closed. Closing the window by hand ends the program.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Eine Leinwand, auf der Figuren gezeichnet werden.
 * Es gibt immer nur eine aktuelle Leinwand.
 */
public class Leinwand {

    // Die aktuelle Leinwand
    private static Leinwand leinwandSingleton;

    // Hauptfenster
    private JFrame fenster;

    // Zeichenfläche im Fenster
    private JPanel zeichenflaeche;

    // Formen und Farben der Figuren, in der Reihenfolge ihres ersten Eintrags
    private Map<Object, Shape> formen = new LinkedHashMap<>();
    private Map<Object, Color> farben = new HashMap<>();

    /**
     * Erzeugt eine neue Leinwand und schließt das Fenster der bisherigen.
     */
    public static void erzeugeLeinwand(String titel, int breite, int hoehe, Color hintergrund) {
        if (null != leinwandSingleton) {
            // dispose closes the window without a close request, so the program goes on.
            leinwandSingleton.fenster.dispose();
        }
        leinwandSingleton = new Leinwand(titel, breite, hoehe, hintergrund);
    }

    /**
     * Liefert die aktuelle Leinwand.
     */
    public static Leinwand gibLeinwand() {
        return leinwandSingleton;
    }

    /**
     * Initialisiert die Leinwand und zeigt ihr Fenster an.
     */
    private Leinwand(String titel, int breite, int hoehe, Color hintergrund) {
        zeichenflaeche = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                zeichneFiguren((Graphics2D) g);
            }
        };
        zeichenflaeche.setPreferredSize(new Dimension(breite, hoehe));
        zeichenflaeche.setBackground(hintergrund);

        fenster = new JFrame(titel);
        // Only a close request from the user ends the program, not dispose.
        fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fenster.getContentPane().add(zeichenflaeche);
        fenster.pack();
        fenster.setVisible(true);
    }

    /**
     * Liefert das Fenster.
     */
    public JFrame gibFenster() {
        return fenster;
    }

    /**
     * Liefert die Zeichenfläche.
     */
    public JPanel gibZeichenflaeche() {
        return zeichenflaeche;
    }

    /**
     * Merkt Form und Farbe einer Figur zum Zeichnen vor.
     */
    public synchronized void merkeZumZeichnenVor(Object figur, Color farbe, Shape form) {
        // A figure already recorded keeps its place in the drawing order.
        formen.put(figur, form);
        farben.put(figur, farbe);
    }

    /**
     * Vergisst eine Figur.
     */
    public synchronized void merkeZumEntfernenVor(Object figur) {
        formen.remove(figur);
        farben.remove(figur);
    }

    /**
     * Liefert die vorgemerkte Form der Figur oder null.
     */
    public synchronized Shape gibForm(Object figur) {
        return formen.get(figur);
    }

    /**
     * Zeichnet die Zeichenfläche neu.
     */
    public void erneuere() {
        zeichenflaeche.repaint();
    }

    /*
     * Füllt jede vorgemerkte Form in ihrer Farbe.
     */
    private synchronized void zeichneFiguren(Graphics2D g) {
        for (Map.Entry<Object, Shape> eintrag : formen.entrySet()) {
            g.setColor(farben.get(eintrag.getKey()));
            g.fill(eintrag.getValue());
        }
    }
}
