import static org.junit.Assert.*;

import org.junit.Test;

public class PlatformsTest {
    /** Follows a platform for 60 frames: it keeps between its ends and waits at each for 13 frames. */
    static void assertWaitsAtBothEnds(Blade b) throws Exception {
        int low = b.max, high = b.min, atLow = 0, atHigh = 0, longestLow = 0, longestHigh = 0;
        for (int i = 0; i < 60; i++) {
            int at = b.vertical ? b.y : b.x;
            assertTrue(at >= low && at <= high);
            atLow = at == low ? atLow + 1 : 0;
            atHigh = at == high ? atHigh + 1 : 0;
            longestLow = Math.max(longestLow, atLow);
            longestHigh = Math.max(longestHigh, atHigh);
            Host.frames(1);
        }
        assertTrue(longestLow >= 12 && longestLow <= 15);
        assertTrue(longestHigh >= 12 && longestHigh <= 15);
    }

    @Test
    public void aVerticalPlatformCarriesHerOverTheWater() throws Exception {
        Host.begin(7);
        Player p = Host.player();
        assertWaitsAtBothEnds(Host.blades().get(0));
        Host.play("RRpDr");
        assertEquals(3 * 24, p.x);
        assertEquals(4 * 24, p.y);
        assertEquals(0, p.state);
        Host.play("L");
        assertEquals("off the platform into the water", 1, p.state);
    }

    @Test
    public void aHorizontalPlatformCarriesHerOverTheWater() throws Exception {
        Host.begin(8);
        Player p = Host.player();
        assertWaitsAtBothEnds(Host.blades().get(0));
        Host.play("DDpRr");
        assertEquals(4 * 24, p.x);
        assertEquals(3 * 24, p.y);
        assertEquals(0, p.state);
        Host.play("L");
        assertEquals("off the platform into the water", 4, p.state);
    }
}
