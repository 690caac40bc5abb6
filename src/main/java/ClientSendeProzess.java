/*
 * Sends the player's actions to the server over the socket's output stream and keeps the
 * connection open until "quit" has been sent. The same object listens to the chat input line
 * (Enter sends its text), to typed keys in the Leinwand window (commands and moves) and to mouse
 * releases on the drawing area (bar moves). run opens the writer and then blocks on a semaphore.
 * Sending only works while that semaphore has no permits, so nothing goes out before run has
 * drained it, and sending "quit" releases the permit that lets run close the writer. Chat commands
 * are copied into the chat window in the input style; moves are sent without a copy.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.Semaphore;

import javax.swing.JTextField;
import javax.swing.text.StyledDocument;

/**
 * Klasse für einen Prozess, 
 * der Daten (begrenzter Menge) an einen Server senden kann.
 */
public class ClientSendeProzess implements Runnable, ActionListener, KeyListener, MouseListener
{
    // Instanzvariable:
    
    // Die Verbindung zum Server:
    private Socket meinSocket;
    
    // Der Ausgang zum Server:
    private PrintWriter gibAnServer;
    
    // Verbindung zum Spiel
    private Spiel meinSpiel;
    
    // Das Eingabefeld des Chatfensters
    private JTextField meinEingabeFeld;
    
    // und das Ausgabedokument des Chatfensters
    private StyledDocument meinAusgabeDokument;
    
    // Hat keine Erlaubnis, solange gesendet werden darf; "quit" gibt eine frei:
    private Semaphore aufhoeren;

    /**
     * Konstruktor.
    */
    public ClientSendeProzess (Socket s)
    {
        meinSocket = s;
        meinEingabeFeld = Chatfenster.gibChatfenster().gibEingabe();
        meinAusgabeDokument = Chatfenster.gibChatfenster().gibAusgabe().getStyledDocument();
        // The single initial permit makes sende and sendeStill drop everything until run has
        // drained it, which is also before gibAnServer exists.
        aufhoeren = new Semaphore(1);
    }
    
    /**
     * Setzt das aktuelle Spiel und meldet die Listener neu an.
     */
    public void setzeSpiel(Spiel neuesSpiel) {
        // Listeners are removed before they are added again, so a game switch never registers this
        // object twice and each event is sent only once.
        if (null != meinSpiel) {
            Leinwand.gibLeinwand().gibFenster().removeKeyListener(this);
            Leinwand.gibLeinwand().gibZeichenflaeche().removeMouseListener(this);
            Chatfenster.gibChatfenster().gibEingabe().removeActionListener(this);
        }
        meinSpiel = neuesSpiel;
        // The listeners sit on the shared Leinwand and chat components, not on the game, so after
        // a switch only meinSpiel changes how mouse positions map to lines.
        Leinwand.gibLeinwand().gibFenster().addKeyListener(this);
        Leinwand.gibLeinwand().gibZeichenflaeche().addMouseListener(this);
        Chatfenster.gibChatfenster().gibEingabe().addActionListener(this);
    }
    
    /**
     * Ausführungsmethode (run).
     * Hier wird eigentlich die Verbindung verwaltet.
     */
    public void run()
    {
        // The PrintWriter is created with autoflush, so each println reaches the socket at once.
        try
        {
            // Einen Dienst für das Herausschreiben von Zeichen in
            // einen Puffer anlegen:
            gibAnServer = new PrintWriter (meinSocket.getOutputStream(), true);

            // Erlaubnisse auf 0 setzen, ab jetzt darf gesendet werden:
            aufhoeren.drainPermits();
            
            // Warten, bis beim Senden von "quit" eine Erlaubnis freigegeben wird:
            try {
                // Blocks this thread until sending "quit" releases a permit. An interruption is
                // ignored and also leads on to closing.
                aufhoeren.acquire();
            }
            catch (Exception e) {}
            
            // The permit goes back, so keys typed after "quit" send and copy nothing.
            aufhoeren.release();
            // Danach die Verbindung schließen:
            gibAnServer.close();
            // After this, Enter in the chat line, keys and clicks on the canvas no longer reach
            // this sender.
            meinEingabeFeld.removeActionListener(this);
            Leinwand.gibLeinwand().gibFenster().removeKeyListener(this);
            Leinwand.gibLeinwand().gibZeichenflaeche().removeMouseListener(this);
        }
        catch(IOException fehler)
        {
            System.err.println("Keine Verbindung beim Senden.");
        }
    }
    
    /**
     * Sendet die Nachricht und kopiert sie in die Ausgabe.
     */
    private void sende (String sendeMal)
    {
        // Nur senden, solange die Verbindung offen ist
        if ((0 == aufhoeren.availablePermits()))
        {
            // The copy uses the input style, whose colour the receive process sets to the player's
            // own colour.
            gibAnServer.println(sendeMal);
            try {
                meinAusgabeDokument.insertString(meinAusgabeDokument.getLength(), sendeMal + "\n", Chatfenster.gibChatfenster().gibEingabestil());
            }
            catch (Exception e) {}
            // Bei quit Semaphore umschalten.
            if (sendeMal.equals("quit")) {
                // This returns the permit that run is waiting for, and run then closes the writer.
                aufhoeren.release();
            }
        }
    }
    
    /**
     * Sende, aber ohne Kopieren in die Ausgabe.
     */
    private void sendeStill (String sendeMal)
    {
        // Nur senden, solange die Verbindung offen ist
        if ((0 == aufhoeren.availablePermits()))
        {
            // Used for moves, whose result the server reports back and the receive process draws
            // on the board.
            gibAnServer.println(sendeMal);
            // Bei quit Semaphore umschalten.
            if (sendeMal.equals("quit")) {
                aufhoeren.release();
            }
        }
    }

    /**
     * Ereignisbehandlung für Aktionen:
     * Das ist bei Knopfdruck und bei Betätigen der ENTER-Taste in einer
     * Eingabezeile.
     */
    public void actionPerformed(ActionEvent ereignis)
    {
        // Verzweigung nach meinEingabeFeld
        if(ereignis.getSource() == meinEingabeFeld)
        {
            // Eingabefeld auslesen
            sende(meinEingabeFeld.getText());
            // Und als letzte Aktion in der Methode das Eingabefeld wieder löschen
            meinEingabeFeld.setText("");
        }
    }
    
    
    //--Implementierte Methoden des KeyListener-Interface-----------------
    /**
     * KeyPressed - nicht benötigt.
     */
    public void keyPressed(KeyEvent taste) {}
    
    /**
     * KeyTyped - getippte Zeichen als Befehle an den Server senden.
     */
    public void keyTyped(KeyEvent taste)
    {
        // The typed character decides the command: 'd' sends "done" and 'r' sends "resign", both
        // copied into the chat. Any other character c is sent without a copy as "move c", so 'w'
        // becomes "move w". The check is case sensitive, so 'D' becomes "move D".
        char zeichen = taste.getKeyChar();
        try {
            switch (zeichen) {
                case 'd':
                    sende("done");
                    break;
                case 'r':
                    sende("resign");
                    break;
                default:
                    sendeStill("move " + zeichen);
                    break;
            }
        }
        catch (Exception fehler) {
            System.err.println("Keine Verbindung beim Senden.");
        }
    }
    
    /**
     * KeyReleased - nicht benötigt.
     */
    public void keyReleased(KeyEvent taste) {}
    
    
    //--Implementierte Methoden des MouseListener-Interface-----------------
    /**
     * mousePressed - nicht benötigt.
     */
    public void mousePressed(MouseEvent ereignis) {}
    
    /**
     * mouseReleased - sendet den Zug für die angeklickte Linie.
     */
    public void mouseReleased(MouseEvent ereignis)
    {
        // Klick auf Querlinie?
        int qx = meinSpiel.gibQuerlinieX(ereignis.getPoint());
        // The move is taken at the release position. The Spiel turns the pixel point into line
        // coordinates, and a negative coordinate is treated as no horizontal line hit.
        int qy = meinSpiel.gibQuerlinieY(ereignis.getPoint());
        if (qx >= 0 && qy >= 0)
        {
            // For qx = 2 and qy = 3 this sends "move quer 2 3".
            sendeStill("move quer " + qx + " " + qy);
        }
        // Klick auf Hochlinie?
        int hx = meinSpiel.gibHochlinieX(ereignis.getPoint());
        int hy = meinSpiel.gibHochlinieY(ereignis.getPoint());
        // This check runs independently of the first, so a point the Spiel assigns to both a
        // horizontal and a vertical line sends two moves.
        if (hx >= 0 && hy >= 0)
        {
            sendeStill("move hoch " + hx + " " + hy);
        }
    }
    
    /**
     * mouseClicked - nicht benötigt.
     */
    public void mouseClicked(MouseEvent ereignis) {}
    
    /**
     * mouseExited - nicht benötigt.
     */
    public void mouseExited(MouseEvent event) { }
    
    /**
     * mouseEntered - nicht benötigt.
     */
    public void mouseEntered(MouseEvent event) { }
}
