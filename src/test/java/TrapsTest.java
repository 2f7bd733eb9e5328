/*
 * Checks traps. On level 5 spikes kill only while up, and crumbling floor turns into a deadly hole
 * once left. On level 6 a switch opens only the barriers of its own link, and a shut barrier
 * kills.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TrapsTest {
    @Test
    public void spikesKillOnlyWhenUp() throws Exception {
        Host.begin(5);
        Player p = Host.player();
        // The s step waits for ticks 1 to 3 of each 20-tick cycle while an object is in state 6,
        // so the R lands on spikes that are down.
        Host.play("LLUURsR");
        assertEquals(3 * 24, p.x);
        assertEquals("the spikes are down", 0, p.state);
        Host.waitFor(() -> Host.num("scene") == 7, 5000);
        assertEquals("the spikes came up under her", 2, p.state);
        // The spikes have moved to state 5.
        assertEquals(5, Host.crate(5).state);
    }

    @Test
    public void crumblingFloorBecomesAHoleOnceLeft() throws Exception {
        Host.begin(5);
        Player p = Host.player();
        Host.play("LLU");
        // Standing on crumbling floor puts it in state 11. Leaving it makes it 12, and stepping
        // back onto it kills with cause 2.
        assertEquals(11, ((Crate[][]) Host.get("crates"))[2][1].state);
        Host.play("U");
        assertEquals(12, ((Crate[][]) Host.get("crates"))[2][1].state);
        assertEquals(0, p.state);
        Host.play("D");
        assertEquals(7, Host.num("scene"));
        assertEquals(2, p.state);
    }

    @Test
    public void aSwitchOpensTheBarriersOfItsOwnLink() throws Exception {
        Host.begin(6);
        Player p = Host.player();
        Crate[][] crates = (Crate[][]) Host.get("crates");
        Host.play("LU");
        // The switch she stands on goes to state 10. The link 1 barrier goes from shut 7 to 8, and
        // the link 2 barrier stays at 7.
        assertEquals(10, crates[2][1].state);
        assertEquals("link 1 opens", 8, crates[3][4].state);
        assertEquals("link 2 stays shut", 7, crates[2][5].state);
        Host.play("DRRRR");
        assertEquals(5 * 24, p.x);
        assertEquals(0, p.state);
        Host.play("U");
        assertEquals("a shut barrier kills", 2, p.state);
    }
}
