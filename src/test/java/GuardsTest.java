/*
 * Checks guards. On level 9 a patrol walks row 3 and turns round when blocked. On level 10 a
 * chasing guard steps toward the girl once she is near and kills her on contact.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GuardsTest {
    @Test
    public void aPatrolWalksAndTurnsWhenBlocked() throws Exception {
        Host.begin(9);
        Guard g = Host.guards().get(0);
        // Passing column 5 and then 4 shows it heading left. It reaches column 1, then back at
        // column 2 it is heading right.
        Host.waitFor(() -> g.x == 5 * 24, 5000);
        Host.waitFor(() -> g.x == 4 * 24, 5000);
        assertTrue(g.movingLeft);
        Host.waitFor(() -> g.x == 24, 5000);
        Host.waitFor(() -> g.x == 2 * 24, 5000);
        assertTrue(g.movingRight);
        assertEquals(3 * 24, g.y);
    }

    @Test
    public void aChasingGuardStepsTowardHerWithin72PixelsAndKillsOnTouch() throws Exception {
        Host.begin(10);
        Guard g = Host.guards().get(0);
        Player p = Host.player();
        Host.play("RRRR");
        // Four steps right leave her 96 px away, beyond 72 px, so the guard has not moved.
        assertEquals("96 px away it stands", 5 * 24, g.y);
        Host.play("D");
        Host.waitFor(() -> g.y < 5 * 24, 2000);
        assertEquals(5 * 24, g.x);
        Host.play("D");
        Host.waitFor(() -> Host.num("scene") == 7, 5000);
        // Cause of death 5 is the guard's touch.
        assertEquals(5, p.state);
    }
}
