/*
 * Checks on level 4 that a teleporter sends the girl to its partner and does not send her back
 * while she stays on the arrival. After she steps off and on again, it works again.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TeleporterTest {
    @Test
    public void aTeleporterSendsToTheOtherAndWorksAgainAfterSteppingOff() throws Exception {
        Host.begin(4);
        Player p = Host.player();
        Host.play("DR");
        assertEquals(4 * 24, p.x);
        assertEquals(4 * 24, p.y);
        Host.frames(10);
        assertEquals("standing on the arrival does not send her back", 4 * 24, p.x);

        // Stepping up and back down onto the arrival sends her to the other pad at column 2, row
        // 2.
        Host.play("UD");
        assertEquals(2 * 24, p.x);
        assertEquals(2 * 24, p.y);
        assertEquals(0, p.state);
    }
}
