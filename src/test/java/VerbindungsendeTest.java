/*
 * The server's "Bye." ends the client's reading: the client closes the socket and shows neither
 * that line nor any after it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class VerbindungsendeTest extends ClientTestBasis {

    @Test
    void byeSchliesstDieVerbindung() throws IOException {
        anClient.println("vorher");
        anClient.println("Bye.");
        anClient.println("danach");
        assertEquals(-1, server.getInputStream().read());
        assertEquals("vorher\n", chat());
    }
}
