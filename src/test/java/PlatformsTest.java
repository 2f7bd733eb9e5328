import static org.junit.Assert.*;

import org.junit.Test;

public class PlatformsTest {
    /** Follows a platform for 60 frames: it keeps between its ends and waits at each for 13 frames. */
    static void assertWaitsAtBothEnds(Blade b) throws Exception {
        // The range check passes only if max is at most min, so max is the lower end.
        int low = b.max, high = b.min, atLow = 0, atHigh = 0, longestLow = 0, longestHigh = 0;
        for (int i = 0; i < 60; i++) {
            int at = b.vertical ? b.y : b.x;
            assertTrue(at >= low && at <= high);
            // Each run resets on leaving its end. The longest run is the wait, and 12 to 15 allows
            // for frames missed by polling.
            atLow = at == low ? atLow + 1 : 0;
            atHigh = at == high ? atHigh + 1 : 0;
            longestLow = Math.max(longestLow, atLow);
            longestHigh = Math.max(longestHigh, atHigh);
            Host.frames(1);
        }
        assertTrue(longestLow >= 12 && longestLow <= 15);
        assertTrue(longestHigh >= 12 && longestHigh <= 15);
    }

    /** Starts a level, boards its platform along the route, rides to (col, row), then walks off left into the water. */
    static void ride(int level, String route, int col, int row, int drowned) throws Exception {
        Host.begin(level);
        Player p = Host.player();
        assertWaitsAtBothEnds(Host.platforms().get(0));
        Host.play(route);
        assertEquals(col * 24, p.x);
        assertEquals(row * 24, p.y);
        assertEquals(0, p.state);
        Host.play("L");
        // drowned is the death cause this level's water gives.
        assertEquals("off the platform into the water", drowned, p.state);
    }

    @Test
    public void aVerticalPlatformCarriesHerOverTheWater() throws Exception {
        ride(7, "RRpDr", 3, 4, 1);
    }

    @Test
    public void aHorizontalPlatformCarriesHerOverTheWater() throws Exception {
        ride(8, "DDpRr", 4, 3, 4);
    }
}
