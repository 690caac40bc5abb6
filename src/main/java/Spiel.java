/*
 * Draws and manages a dots-and-boxes board on the shared Leinwand canvas, built from gray inner
 * lines, black border lines and white boxes, plus name labels, score labels and a turn indicator
 * circle. The constructor builds every shape once, and fangeAn and hoereAuf only recolor, show or
 * hide those same shapes. The gib methods turn a clicked point into the column and row of a line,
 * and the faerbe methods paint a line or box in the colour of whoever the given nick belongs to.
 * So the nicks and colours must be set before any colouring, and almost every change ends with a
 * canvas redraw.
 */
import java.awt.Color;
import java.awt.geom.Point2D;

/*
 * Diese Klasse verwaltet das Spielfeld und die Anzeige eines Kaesekaestchen-Spiels
 */
public class Spiel {

    /**
     * All grids are indexed [column][row]: querlinie has x by y+1 horizontal segments, hochlinie
     * has x+1 by y vertical segments, and kaestchen holds the box fills.
     */
    private Rechteck[][] querlinie, hochlinie, kaestchen, meinkaestchen, gegnerkaestchen;
    private int x, y;
    private Beschriftung eigenName, gegnerName;
    private Ellipse spieleranzeige;
    /**
     * Always 1 or 2; 1 stands for the own side, because aendereAnzeige shows meineFarbe for it.
     */
    private int naechsteSpielerin;
    private final int spielerin01 = 1;
    private final int spielerin02 = 2;
    private Color rot = new Color(255,0,0);
    private Color gelb = new Color(255,255,0);
    private Color grau = new Color(127,127,127);
    private Color weiss = new Color(255,255,255);
    private Color brot = new Color(185,92,121);
    private Color schwarz = new Color(0,0,0);
    private String meinNick,gegnerNick;
    private Color meineFarbe,gegnerFarbe;
    private Beschriftung eigenePunktzahl,gegnerPunktzahl;


    /**
     * x is the number of box columns and y the number of rows; the canvas is created first so the
     * shapes built below have somewhere to be drawn.
     */
    public Spiel(int x, int y){
        this.x=x;
        this.y=y;
        this.naechsteSpielerin=spielerin01;
        Leinwand.erzeugeLeinwand("K\u00e4sek\u00e4stchen",1205,805, Color.white);
        // For a 2 by 2 board this gives 2 by 3 horizontal segments and 3 by 2 vertical segments.
        querlinie=new Rechteck[x][y+1];
        hochlinie=new Rechteck[x+1][y];
        kaestchen=new Rechteck[x+8][y+8];

        for (int i=0;i<x;i++){
            for (int j=0;j<=y;j++){
                querlinie[i][j]=new Rechteck();
                querlinie[i][j].setzeBreite(15);
                querlinie[i][j].setzeHoehe(5);
                querlinie[i][j].setzeFarbe(grau);
                // The grid pitch is 20 pixels, so querlinie[2][3] lands at (45,160), 15 wide and 5
                // high, and fills the gap between two vertical lines.
                querlinie[i][j].setzePosition(20*i+5,20*j+100);
                // The top row (j = 0) and bottom row (j = y) are the board edge and start black,
                // not gray.
                if (0==j||y==j){
                    querlinie[i][j].setzeFarbe(schwarz);
                }
        }}
        for (int i=0;i<x;i++){
            for (int j=0;j<=y;j++){
                kaestchen[i][j]=new Rechteck();
                kaestchen[i][j].setzeBreite(15);
                kaestchen[i][j].setzeHoehe(15);
                kaestchen[i][j].setzeFarbe(weiss);
                // Boxes are offset by 5 in both directions so each 15 by 15 fill sits in the space
                // enclosed by its four lines, for example kaestchen[2][3] at (45,165).
                kaestchen[i][j].setzePosition(20*i+5,20*j+105);
            }}

        for (int i=0;i<=x;i++){
            for (int j=0;j<y;j++){
                hochlinie[i][j]=new Rechteck();
                hochlinie[i][j].setzeBreite(5);
                hochlinie[i][j].setzeHoehe(15);
                hochlinie[i][j].setzeFarbe(grau);
                // Vertical lines start at 20*i, 5 pixels left of the boxes, so hochlinie[2][3]
                // sits at (40,165) directly left of kaestchen[2][3].
                hochlinie[i][j].setzePosition(20*i,20*j+105);
                if (0==i||x==i){
                    hochlinie[i][j].setzeFarbe(schwarz);
                }
        }}

        eigenName = new Beschriftung();
        eigenName.setzeInhalt("Mira");
        eigenName.setzeFarbe(rot);
        eigenName.setzeSchriftgroesse(50);
        eigenName.setzePosition(1000,30);
        eigenName.werdeSichtbar();

        gegnerName = new Beschriftung();
        gegnerName.setzeInhalt("Tessa");
        gegnerName.setzeFarbe(gelb);
        gegnerName.setzeSchriftgroesse(50);
        gegnerName.setzePosition(50,30);
        gegnerName.werdeSichtbar();

        // The circle sits at the top centre between the two name labels and is recoloured by
        // aendereAnzeige to show whose turn it is.
        spieleranzeige=new Ellipse();
        spieleranzeige.setzeFarbe(grau);
        spieleranzeige.setzeHoehe(55);
        spieleranzeige.setzeBreite(55);
        spieleranzeige.setzePosition(510,20);
        spieleranzeige.werdeSichtbar();

        eigenePunktzahl=new Beschriftung();
        eigenePunktzahl.setzeInhalt("0");
        eigenePunktzahl.setzePosition(1010,80);
        eigenePunktzahl.setzeSchriftgroesse(30);
        eigenePunktzahl.setzeFarbe(brot);
        eigenePunktzahl.werdeSichtbar();

        gegnerPunktzahl=new Beschriftung();
        gegnerPunktzahl.setzeInhalt("0");
        gegnerPunktzahl.setzePosition(50,80);
        gegnerPunktzahl.setzeSchriftgroesse(30);
        gegnerPunktzahl.setzeFarbe(brot);
        gegnerPunktzahl.werdeSichtbar();


        // A single redraw after all shapes are set up, instead of one per shape.
        Leinwand.gibLeinwand().erneuere();

    }

    public void aendereAnzeige(){
        if(naechsteSpielerin==spielerin01){
            spieleranzeige.setzeFarbe(meineFarbe);
        }else{
            spieleranzeige.setzeFarbe(gegnerFarbe);
        }
    }

/*
 * wechselt zwischen den beiden Spielerinnen
 */
    public void wirfNaechsteSpielerinEin(int Spaltennummer){
        // Flips the turn between 1 and 2; any value other than 1 becomes 1.
        if (naechsteSpielerin==spielerin01){
            naechsteSpielerin=spielerin02;
        }
        else{
            naechsteSpielerin=spielerin01;
        }
        Leinwand.gibLeinwand().erneuere();
    }

    private void wirfEin(int Spaltennummer){

    }
/*
 * Diese Methode setzt das Spiel zurueck
*/
    public void fangeAn(){
        // Repeats the constructor's colouring so the board looks new again and makes every shape
        // visible; naechsteSpielerin is left as it is.
        for (int i=0;i<x;i++){
            for (int j=0;j<=y;j++){
                querlinie[i][j].setzeFarbe(grau);
                if (0==j||y==j){
                    querlinie[i][j].setzeFarbe(schwarz);
                }
                querlinie[i][j].werdeSichtbar();
            }
        }


        for (int i=0;i<x;i++){
            for (int j=0;j<=y;j++){
                kaestchen[i][j].setzeFarbe(weiss);
                kaestchen[i][j].werdeSichtbar();
            }
        }
        for (int i=0;i<=x;i++){
            for (int j=0;j<y;j++){
                hochlinie[i][j].setzeFarbe(grau);
                if (0==i||x==i){
                    hochlinie[i][j].setzeFarbe(schwarz);
                }
                hochlinie[i][j].werdeSichtbar();
            }
        }
        gegnerPunktzahl.setzeInhalt("0");
        eigenePunktzahl.setzeInhalt("0");
        Leinwand.gibLeinwand().erneuere();
    }

/*
 * Diese Methode macht das Spielfeld unsichtbar und setzt die naechste Spielerin zurueck
 */
    public void hoereAuf(){
        // Hides all shapes but keeps them, so a later fangeAn can show the same board again; the
        // turn is reset to player 1 afterwards.
        for (int i=0;i<x;i++){
            for (int j=0;j<=y;j++){
            querlinie[i][j].werdeUnsichtbar();
        }}
        for (int i=0;i<x;i++){
            for (int j=0;j<=y;j++){
                kaestchen[i][j].werdeUnsichtbar();
            }}
        for (int i=0;i<=x;i++){
            for (int j=0;j<y;j++){
                hochlinie[i][j].werdeUnsichtbar();
            }}
        Leinwand.gibLeinwand().erneuere();
        this.naechsteSpielerin=spielerin01 ;
    }

    public void setzeMeinenNamen(String neuerName)
    {
        // meinNick is the value the faerbe methods compare against, so until it is set every
        // stroke is painted in gegnerFarbe.
        this.meinNick = neuerName;
        eigenName.setzeInhalt(neuerName);
        Leinwand.gibLeinwand().erneuere();
    }

    public void setzeMeineFarbe(Color neueFarbe)
    {
        this.meineFarbe=neueFarbe;
        eigenName.setzeFarbe(neueFarbe);
        Leinwand.gibLeinwand().erneuere();
    }

    public void setzeGegnerNamen(String neuerName)
    {
        this.gegnerNick = neuerName;
        gegnerName.setzeInhalt(neuerName);
        Leinwand.gibLeinwand().erneuere();
    }

    public void setzeGegnerFarbe(Color neueFarbe)
    {
        this.gegnerFarbe=neueFarbe;
        gegnerName.setzeFarbe(neueFarbe);
        Leinwand.gibLeinwand().erneuere();
    }

    /**
     * Scans all horizontal segments in order and returns the column of the first one that contains
     * the point, or -1 if the point hits no horizontal segment.
     */
    public int gibQuerlinieX(Point2D punkt) {
        for (int i = 0; i < x; i++) {
            for (int j = 0; j <= y; j++) {
                if (querlinie[i][j].enthaelt(punkt)){
                    return i;
                }
        }
    }   return -1;
}
    /**
     * Uses the same scan as gibQuerlinieX but returns the row, so calling both with one point
     * gives the segment's column and row.
     */
    public int gibQuerlinieY(Point2D punkt){

        for (int i = 0; i < x; i++) {
            for (int j = 0; j <= y; j++) {
                if (querlinie[i][j].enthaelt(punkt)){
                    return j;
                }
        }
    }   return -1;
    }

    /**
     * Scans the x+1 by y vertical segments and returns the column of the first hit, or -1 if the
     * point hits none.
     */
    public int gibHochlinieX(Point2D punkt){

for (int i=0;i<=x;i++) {
    for (int j = 0; j < y; j++) {
        if (hochlinie[i][j].enthaelt(punkt)) {
            return i;
            }
        }
    }return-1;
    }

    /**
     * Row counterpart of gibHochlinieX, with -1 if no vertical segment contains the point.
     */
    public int gibHochlinieY(Point2D punkt){

        for (int i=0;i<=x;i++) {
            for (int j = 0; j < y; j++) {
                if (hochlinie[i][j].enthaelt(punkt)) {
                    return j;
                }
            }
        }return-1;
    }


    public void faerbeHochbalken(String name, int i, int j)
    {

        // name must not be null, because equals is called on it; any name other than meinNick,
        // including any name while meinNick is still unset, gets the opponent colour.
        if(name.equals(meinNick))
            {
                hochlinie[i][j].setzeFarbe(meineFarbe);
                Leinwand.gibLeinwand().erneuere();
            }
        else
        {
            hochlinie[i][j].setzeFarbe(gegnerFarbe);
            Leinwand.gibLeinwand().erneuere();
        }
    }

    /**
     * Same owner rule as faerbeHochbalken, with i from 0 to x-1 and j from 0 to y.
     */
    public void faerbeQuerbalken(String name, int i, int j)
    {
        if(name.equals(meinNick))
        {
            querlinie[i][j].setzeFarbe(meineFarbe);
            Leinwand.gibLeinwand().erneuere();
        }
        else
        {
            querlinie[i][j].setzeFarbe(gegnerFarbe);
            Leinwand.gibLeinwand().erneuere();
        }
    }

    /**
     * Same owner rule, applied to a box fill; the indices must fall within the range the
     * constructor filled.
     */
    public void faerbeKaestchen(String name, int i, int j)
    {
        if(name.equals(meinNick))
        {
            kaestchen[i][j].setzeFarbe(meineFarbe);
            Leinwand.gibLeinwand().erneuere();
        }
        else
        {
            kaestchen[i][j].setzeFarbe(gegnerFarbe);
            Leinwand.gibLeinwand().erneuere();
        }
    }
}
