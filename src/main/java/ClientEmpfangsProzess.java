/*
 * Reads the server's line-based text protocol on its own thread, updates the current Spiel and
 * copies most lines into the shared chat window. Lines are told apart by their prefix: the
 * player's own name and colour are stored for later rounds, a "Playing against" line replaces the
 * Spiel with a new one of the announced size and passes it to the ClientSendeProzess, and "moved"
 * or "faerbe Kaestchen" lines colour a bar or a box. The constructor already creates a first 60 by
 * 35 Spiel and registers it with the sender, so key and mouse input is connected before any server
 * line arrives. The loop ends on end of stream or on "Bye.", and then reader and socket are
 * closed.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import javax.swing.text.StyledDocument;

/**
 * Klasse für einen Prozess, der Daten von einem Server empfängt,
 * sie im Chatfenster ausgibt und an das Spiel weiterreicht.
 */
public class ClientEmpfangsProzess implements Runnable {

    // Instanzvariable
    // die eigenen Namen, die Farben und die Rückmeldungen vom Server bekommen.

    // Die Verbindung zum Server:
    private Socket meinSocket;
    
    // Das aktuelle Spiel
    private Spiel meinSpiel;
    
    // Der Sendeprozess, bei dem das Spiel bekanntzumachen ist
    private ClientSendeProzess meinSender;
    
    // der eigene Name
    private String meinNick;
    
    // die Farbe, die man laut Server benutzen darf.
    private int meinRot;
    private int meinGruen;
    private int meinBlau;

    /**
     * Konstruktor.
     */
    public ClientEmpfangsProzess(Socket s, ClientSendeProzess e) {
        meinSocket = s;
        meinSpiel = new Spiel(60,35);
        meinSender = e;
        // The sender attaches its key, mouse and chat listeners here and resolves clicks against
        // this first game until a round replaces it.
        e.setzeSpiel(meinSpiel);
    }

    /**
     * Ausführungsmethode (run).
     */
    public void run() {        
        BufferedReader liesVomServer;  // Verbindung zum Server
        StyledDocument zieldokument;   // Dokument der Ausgabe

        try {
            // Einen Bufferdienst für das Einlesen von Zeichen anlegen:
            liesVomServer = new BufferedReader(new InputStreamReader(meinSocket.getInputStream()));
            
            // Fetching the chat window here creates and shows it if no other code has done so yet.
            zieldokument = Chatfenster.gibChatfenster().gibAusgabe().getStyledDocument();
            
            // Lesen, bis die Verbindung endet oder der Server "Bye." sendet:
            String serverZeile = liesVomServer.readLine();
            // readLine returns null once the server closes the stream; "Bye." must match the whole
            // line, and neither of the two ends up in the chat output.
            while ((null != serverZeile) && (!serverZeile.equals("Bye."))) {
                // Every line is copied into the chat output unless a branch below clears this
                // flag, and only the two "moved" branches do.
                boolean ausgeben = true;
                // Es ist was gekommen
                
                // Name bekommen?
                if (serverZeile.startsWith("Name: ")) {
                    // Eigener Name angekommen.
                    meinNick = serverZeile.substring(6);
                    // substring(6) skips the six characters of "Name: ", so "Name: Spieler1"
                    // yields "Spieler1"; the name is kept for every later round.
                    meinSpiel.setzeMeinenNamen(meinNick);
                }
                // Farben bekommen?
                else if (serverZeile.startsWith("Farben: ")) {
                    // Eigene Farbe angekommen.
                    // Zeile splitten und Farben zurück in ganze Zahlen wandeln: 
                    String [] bestandteile = serverZeile.split(" ");
                    // The line is split on single spaces, so "Farben: 0 128 255" gives red, green
                    // and blue in parts 1 to 3. A part that is not a number, too few parts, or a
                    // value outside 0 to 255 throws, and the exception is ignored.
                    try {
                        meinRot = Integer.parseInt(bestandteile[1]);
                        meinGruen = Integer.parseInt(bestandteile[2]);
                        meinBlau = Integer.parseInt(bestandteile[3]);
                        // Farbobjekt erzeugen und an's Spiel übergeben:
                        meinSpiel.setzeMeineFarbe(new Color(meinRot,meinGruen,meinBlau));
                        // und an unsere Eingabe:
                        Chatfenster.gibChatfenster().setzeEingabestilFarbe(new Color(meinRot,meinGruen,meinBlau));
                    }
                    catch (Exception e) {}
                }
                // Playing against <Name> <R> <G> <B> Field <sizeX> <sizeY>.
                else if (serverZeile.startsWith("Playing against ")) {
                    // Eine neue Runde beginnt.
                    // Zeile splitten und Farben zurück in ganze Zahlen wandeln:
                    // 0       1       2      3   4 5 6     7  8
                    // Playing against Gegner 255 0 0 Field 13 10.
                    String [] bestandteile = serverZeile.split(" ");
                    // Parts 3 to 5 are the opponent's colour and parts 7 and 8 are the field width
                    // and height; the line's closing period is dropped from the height. All of them
                    // are parsed before the running game is touched, so a part that is not a number
                    // leaves the current game in place.
                    try {
                        int deinRot = Integer.parseInt(bestandteile[3]);
                        int deinGruen = Integer.parseInt(bestandteile[4]);
                        int deinBlau = Integer.parseInt(bestandteile[5]);
                        int wunschgroesseX = Integer.parseInt(bestandteile[7]);
                        int wunschgroesseY = Integer.parseInt(bestandteile[8].replaceAll("\\.$", ""));
                        
                        // Aktuelles Spiel beenden:
                        meinSpiel.hoereAuf();
                        
                        // Neues Spiel erzeugen:
                        meinSpiel = new Spiel(wunschgroesseX, wunschgroesseY);
                        
                        // Namen setzen:
                        meinSpiel.setzeMeinenNamen(meinNick);
                        // The opponent's name is part 2, a single space-free word of the line.
                        meinSpiel.setzeGegnerNamen(bestandteile[2]);
                        
                        // Farben setzen:
                        meinSpiel.setzeMeineFarbe(new Color(meinRot,meinGruen,meinBlau));
                        // The own name and colour are reused from earlier "Name: " and "Farben: "
                        // lines. If those never arrived, the name is null and the int fields still
                        // hold 0, which gives black. Names and colours are set before fangeAn, and
                        // the sender switches to the new game only after it has started.
                        meinSpiel.setzeGegnerFarbe(new Color(deinRot,deinGruen,deinBlau));
                        
                        // und an's Spiel:
                        meinSpiel.fangeAn();
                        
                        // und neues Spiel an den Sendeprozess weitergeben:
                        meinSender.setzeSpiel(meinSpiel);
                    }
                    catch (Exception e) {}
                }
                // moved hoch <name> <x> <y>
                else if (serverZeile.startsWith("moved hoch ")) {
                    // Bar moves only update the board and are not copied into the chat.
                    ausgeben = false;
                    // Zeile splitten und Parameter zurück in ganze Zahlen wandeln:
                    // 0     1    2  3 4
                    // moved hoch id 3 4
                    String [] bestandteile = serverZeile.split(" ");
                    try {
                        // For "moved hoch id 3 4", index 2 is the player's name and x = 3, y = 4.
                        int x = Integer.parseInt(bestandteile[3]);
                        int y = Integer.parseInt(bestandteile[4]);
                        String name = bestandteile[2];
                        meinSpiel.faerbeHochbalken(name,x,y);
                    }
                    catch (Exception e) {}
                }
                // moved quer <name> <x> <y>
                else if (serverZeile.startsWith("moved quer ")) {
                    // As with vertical bars, horizontal bar moves stay out of the chat output.
                    ausgeben = false;
                    // Zeile splitten und Parameter zurück in ganze Zahlen wandeln:
                    // 0     1    2  3 4
                    // moved quer id 3 4
                    String [] bestandteile = serverZeile.split(" ");
                    try {
                        // Same layout as the "moved hoch" line, passed to faerbeQuerbalken
                        // instead.
                        int x = Integer.parseInt(bestandteile[3]);
                        int y = Integer.parseInt(bestandteile[4]);
                        String name = bestandteile[2];
                        meinSpiel.faerbeQuerbalken(name,x,y);
                    }
                    catch (Exception e) {}
                }
                // faerbe Kaestchen fuer <name> <x> <y>
                else if (serverZeile.startsWith("faerbe Kaestchen fuer ")) {
                    // Zeile splitten und Parameter zurück in ganze Zahlen wandeln:
                    // 0      1         2    3  4 5
                    // faerbe Kaestchen fuer id 3 6
                    String [] bestandteile = serverZeile.split(" ");
                    // The prefix has three words, so the name is at index 3 and the coordinates at
                    // 4 and 5. "faerbe Kaestchen fuer id 3 6" colours the box at x = 3, y = 6.
                    // Unlike bar moves, this line still appears in the chat.
                    try {
                        int x = Integer.parseInt(bestandteile[4]);
                        int y = Integer.parseInt(bestandteile[5]);
                        String name = bestandteile[3];
                        meinSpiel.faerbeKaestchen(name,x,y);
                    }
                    catch (Exception e) {}
                }
                else if (serverZeile.equals("Done.")) {
                    // "Done." stops the current game but keeps the connection and the read loop
                    // running, and the line is still shown.
                    meinSpiel.hoereAuf();
                }
                if (ausgeben)
                {
                    try {
                        // Server lines are appended at the end of the shared document in the black
                        // output style. A failed insert is ignored, and the caret is still moved
                        // to the end.
                        zieldokument.insertString(zieldokument.getLength(), serverZeile + "\n" , Chatfenster.gibChatfenster().gibAusgabestil());
                    }
                    catch (Exception e) {}
                    Chatfenster.gibChatfenster().springeZumEndeDerAusgabe();
                }
                // Reading the next line at the end of the body lets the while condition check null
                // and "Bye." for every line, the first included.
                serverZeile = liesVomServer.readLine();
            }
            // "liesVomServer" am Ende zumachen (diskonnekten):
            liesVomServer.close();
            // Server herunterfahren? Nee, eigentlich nicht. Aber Socket klar machen:
            meinSocket.close();
        }
        catch(IOException fehler) {
            // A failed open or read of the input stream ends the thread with this message, and the
            // socket is closed, which also closes the stream the reader reads from.
            System.err.println("Keine Verbindung beim Empfangen.");
            try {
                meinSocket.close();
            }
            catch (IOException e) {}
        }
    }
    
    /**
     * Liefert das aktuelle Spiel.
     */
    public Spiel gibSpiel() {
        // Returns the Spiel created by the latest "Playing against" line, or the initial 60 by 35
        // one if no round has started yet.
        return meinSpiel;
    }
}
