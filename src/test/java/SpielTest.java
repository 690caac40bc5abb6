/*
 * The turn indicator of Spiel, called directly: player 1 is shown in the own colour, player 2 in
 * the opponent's.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class SpielTest {

    @Test
    void anzeigeZeigtDieFarbeDerNaechstenSpielerin() {
        Spiel spiel = new Spiel(2, 2);
        spiel.setzeMeineFarbe(Color.blue);
        spiel.setzeGegnerFarbe(Color.red);
        spiel.aendereAnzeige();
        assertEquals(Color.blue, ClientTestBasis.farbeBei(537, 47));
        spiel.wirfNaechsteSpielerinEin(0);
        spiel.aendereAnzeige();
        assertEquals(Color.red, ClientTestBasis.farbeBei(537, 47));
    }
}
