/*
 * Stores position, size, colour and visibility of one ellipse and passes each change on to the
 * shared Leinwand. Every setter stores its value and calls zeichne, which only hands a new
 * Ellipse2D to the Leinwand while the figure is visible. Changes made while the ellipse is
 * invisible are kept and appear with the next werdeSichtbar. Hit tests use the shape the Leinwand
 * keeps for this object, not the fields.
 */
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 *
 * Zeichnet eine Ellipse mit Größe, Farbe und Position auf einer Leinwand
 * 
 */
public class Ellipse
{
    // Instanzvariable
    private int positionX;      // Die linke obere Ecke
    private int positionY;
    private int breite;
    /**
     * Height starts at 20 here and width at 30 in the constructor; the position defaults to 0, 0,
     * the top-left corner.
     */
    private int hoehe = 20;
    private Color farbe;
    private boolean sichtbar;

    /**
     * Erzeugt eine neue, rote, unsichtbare Ellipse der Breite 30 und Höhe 20.
     */
    public Ellipse()
    {
        breite = 30;
        farbe = Color.red;
        sichtbar = false;
    }

    /**
     * Macht die Ellipse sichtbar.
     * Wenn noch keine Position gesetzt wurde, 
     * wird die Ellipse in der linken oberen Ecke angezeigt.
     */
    public void werdeSichtbar()
    {
        sichtbar = true;
        zeichne();
    }

    /**
     * Macht die Ellipse unsichtbar.
     */
    public void werdeUnsichtbar()
    {
        // loesche has to run before the flag is cleared, because it only removes the figure while
        // sichtbar is still true.
        loesche();
        sichtbar = false;
    }

    /**
     * Stellt die Höhe der Ellipse ein.
     */
    public void setzeHoehe(int neueHoehe)
    {
        hoehe = neueHoehe;
        zeichne();
    }

    /**
     * Stellt die Breite der Ellipse ein.
     */
    public void setzeBreite(int neueBreite)
    {
        breite = neueBreite;
        zeichne();
    }
    
    /**
     * Stellt die neue Farbe der Ellipse ein.
     */
    public void setzeFarbe(Color neueFarbe)
    {
        farbe = neueFarbe;
        zeichne();
    }
    
    /**
     * Liefert den Farbwert der Ellipse.
     */
    public Color gibFarbe()
    {
        return farbe;
    }
    
    /**
     * Prüft, ob der Punkt in der Figur enthalten ist.
     */
    public boolean enthaelt(Point2D punkt)
    {
        Shape form = Leinwand.gibLeinwand().gibForm(this);
        // If the Leinwand has no shape for this object, for instance because it was never visible,
        // every point counts as outside.
        if (null != form) {
            return form.contains(punkt);
        }
        return false;
    }
    
    /**
     * Linke obere Ecke der Ellipse setzen.
     */
    public void setzePosition(int neuePositionX, int neuePositionY)
    {
        positionX = neuePositionX;
        positionY = neuePositionY;
        zeichne();
    }

    /*
     * Zeichnet die Ellipse mit der aktuellen Farbe
     * an der gewünschten Position.
     */
    private void zeichne()
    {
        if (sichtbar) {
            Leinwand leinwand = Leinwand.gibLeinwand();
            // Each call builds a new Ellipse2D from the current fields; position 10, 5 with the
            // default size spans x 10 to 40 and y 5 to 25.
            leinwand.merkeZumZeichnenVor(this, farbe,new Ellipse2D.Double(positionX, positionY, breite, hoehe));
        }
    }

    /*
    * Löscht die Ellipse, falls sie sichtbar ist.
    */
    private void loesche()
    {
        if (sichtbar) {
            Leinwand leinwand = Leinwand.gibLeinwand();
            leinwand.merkeZumEntfernenVor(this);
        }
    }    
}
