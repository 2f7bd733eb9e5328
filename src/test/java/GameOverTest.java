/*
 * Drowns the girl on level 7 with a preset run score, then checks the record-broken flag and that
 * the record store keeps the best three scores in descending order.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GameOverTest {
    /** Starts level 7, as a run that has scored runScore, and walks from its start into the water below. */
    static void drown(int runScore) throws Exception {
        Host.begin(7);
        Host.set("分数", runScore);
        Host.play("D");
        assertEquals(7, Host.num("scene"));
        assertEquals(1, Host.player().state);
        // The game-over scene takes keys only once tick passes 22, the same wait Host.begin uses.
        Host.waitFor(() -> Host.num("tick") > 22, 5000);
    }

    @Test
    public void runScoresGoIntoTheTopThree() throws Exception {
        drown(30);
        assertTrue("Supreme Score", (Boolean) Host.get("打破记录"));
        assertArrayEquals(new int[] {30, 0, 0, 7, 1}, Host.records());
        Host.key(-5);
        assertEquals("a key returns to the level select", 3, Host.num("scene"));
        assertFalse((Boolean) Host.get("打破记录"));

        drown(20);
        assertFalse((Boolean) Host.get("打破记录"));
        drown(10);
        // The records go from 30,20,0 to 30,20,10 after 10. Then 25 falls between 30 and 20, so
        // they become 30,25,20 and 10 drops out.
        drown(25);
        assertArrayEquals(new int[] {30, 25, 20, 7, 1}, Host.records());
    }
}
