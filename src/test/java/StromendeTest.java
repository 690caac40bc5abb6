/*
 * The end of the server's stream ends the client's reading just as "Bye." does: the client closes
 * the socket.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class StromendeTest extends ClientTestBasis {

    @Test
    void streamendeSchliesstDieVerbindung() throws IOException {
        server.shutdownOutput();
        assertEquals(-1, server.getInputStream().read());
    }
}
