/*
 * Stores text, colour, font size, position and visibility of one text label and passes each
 * change on to the shared Leinwand, like Rechteck and Ellipse. zeichne turns the text into the
 * outline of its glyphs, so the Leinwand fills it like any other figure. The position is the
 * top-left corner of the text: the baseline lies one ascent below it.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 *
 * Zeichnet eine Beschriftung mit Inhalt, Farbe, Schriftgröße und Position auf einer Leinwand
 * 
 */
public class Beschriftung
{
    // Instanzvariable
    private String inhalt = "";
    private int positionX;      // Die linke obere Ecke
    private int positionY;
    private int schriftgroesse = 12;
    private Color farbe = Color.black;
    private boolean sichtbar;

    /**
     * Macht die Beschriftung sichtbar.
     */
    public void werdeSichtbar()
    {
        sichtbar = true;
        zeichne();
    }

    /**
     * Stellt den Text der Beschriftung ein.
     */
    public void setzeInhalt(String neuerInhalt)
    {
        inhalt = neuerInhalt;
        zeichne();
    }

    /**
     * Stellt die neue Farbe der Beschriftung ein.
     */
    public void setzeFarbe(Color neueFarbe)
    {
        farbe = neueFarbe;
        zeichne();
    }

    /**
     * Stellt die Schriftgröße der Beschriftung ein.
     */
    public void setzeSchriftgroesse(int neueSchriftgroesse)
    {
        schriftgroesse = neueSchriftgroesse;
        zeichne();
    }

    /**
     * Linke obere Ecke der Beschriftung setzen.
     */
    public void setzePosition(int neuePositionX, int neuePositionY)
    {
        positionX = neuePositionX;
        positionY = neuePositionY;
        zeichne();
    }

    /*
     * Zeichnet den Text mit der aktuellen Farbe
     * an der gewünschten Position.
     */
    private void zeichne()
    {
        if (sichtbar) {
            // A round started before any "Name: " line sets a null name, shown as no text.
            String text = (null == inhalt) ? "" : inhalt;
            Font schrift = new Font(Font.SANS_SERIF, Font.PLAIN, schriftgroesse);
            FontRenderContext kontext = new FontRenderContext(null, true, true);
            float grundlinie = positionY + schrift.getLineMetrics(text, kontext).getAscent();
            Leinwand.gibLeinwand().merkeZumZeichnenVor(this, farbe,
                schrift.createGlyphVector(kontext, text).getOutline(positionX, grundlinie));
        }
    }
}
