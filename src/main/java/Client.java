/*
 * Starts the client: connects to the game server named on the command line, builds the send and
 * the receive process on that one socket and runs each on its own thread. The receive process's
 * constructor builds the first Spiel and hands it to the sender.
 */
import java.io.IOException;
import java.net.Socket;

/**
 * Startklasse des Clients: java Client HOST PORT
 */
public class Client {

    /**
     * Verbindet mit dem Server und startet Sende- und Empfangsprozess.
     */
    public static void main(String[] args) throws IOException {
        Socket socket = new Socket(args[0], Integer.parseInt(args[1]));
        ClientSendeProzess sender = new ClientSendeProzess(socket);
        ClientEmpfangsProzess empfaenger = new ClientEmpfangsProzess(socket, sender);
        new Thread(sender).start();
        new Thread(empfaenger).start();
    }
}
