/*
 * Stores position, size, colour and visibility of one rectangle and keeps the shared Leinwand in
 * step with them. Each setter saves its value and then calls zeichne, which registers a new
 * Rectangle with the Leinwand only while the figure is visible. Values set while it is hidden are
 * kept and drawn by the next werdeSichtbar. enthaelt checks against the shape the Leinwand holds
 * for this object.
 */
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 *
 * Zeichnet ein Rechteck mit Größe, Farbe und Position auf einer Leinwand
 * 
 */
public class Rechteck
{
    // Instanzvariable
    private int positionX;      // Die linke obere Ecke
    private int positionY;
    private int breite;
    /**
     * The height defaults to 20 here and the width to 30 in the constructor; the unset position is
     * 0, 0.
     */
    private int hoehe = 20;
    private Color farbe;
    private boolean sichtbar;

    /**
     * Erzeugt ein neues, rotes, unsichtbares Rechteck der Breite 30 und Höhe 20.
     */
    public Rechteck()
    {
        breite = 30;
        farbe = Color.red;
        sichtbar = false;
    }

    /**
     * Macht das Rechteck sichtbar.
     * Wenn noch keine Position gesetzt wurde, 
     * wird das Rechteck in der linken oberen Ecke angezeigt.
     */
    public void werdeSichtbar()
    {
        sichtbar = true;
        zeichne();
    }

    /**
     * Macht das Rechteck unsichtbar.
     */
    public void werdeUnsichtbar()
    {
        // The flag is still true while loesche runs, which it needs in order to ask the Leinwand
        // to remove the figure.
        loesche();
        sichtbar = false;
    }

    /**
     * Stellt die Höhe des Rechtecks ein.
     */
    public void setzeHoehe(int neueHoehe)
    {
        hoehe = neueHoehe;
        zeichne();
    }

    /**
     * Stellt die Breite des Rechtecks ein.
     */
    public void setzeBreite(int neueBreite)
    {
        breite = neueBreite;
        zeichne();
    }
    
    /**
     * Stellt die neue Farbe des Rechtecks ein.
     */
    public void setzeFarbe(Color neueFarbe)
    {
        farbe = neueFarbe;
        zeichne();
    }
    
    /**
     * Liefert den Farbwert des Rechtecks.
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
        // Without a stored shape for this object, such as one never shown, the method returns
        // false for every point.
        if (null != form) {
            return form.contains(punkt);
        }
        return false;
    }
    
    /**
     * Linke obere Ecke des Rechtecks setzen.
     */
    public void setzePosition(int neuePositionX, int neuePositionY)
    {
        positionX = neuePositionX;
        positionY = neuePositionY;
        zeichne();
    }

    /*
     * Zeichnet das Rechteck mit der aktuellen Farbe
     * an der gewünschten Position.
     */
    private void zeichne()
    {
        if (sichtbar) {
            Leinwand leinwand = Leinwand.gibLeinwand();
            // The Rectangle is rebuilt from the fields on every call, so position 20, 40 with
            // width 30 and height 20 covers x 20 to 50 and y 40 to 60.
            leinwand.merkeZumZeichnenVor(this, farbe, new Rectangle(positionX, positionY, breite, hoehe));
        }
    }

    /*
    * Löscht das Rechteck, falls es sichtbar ist.
    */
    private void loesche()
    {
        if (sichtbar) {
            Leinwand leinwand = Leinwand.gibLeinwand();
            // Removal is only requested while the rectangle is visible, so hiding an already
            // hidden rectangle leaves the Leinwand unchanged.
            leinwand.merkeZumEntfernenVor(this);
        }
    }    
}
