/*
 * Checks on level 2 that a step onto ice slides the girl on to the first cell that is not ice. The
 * slide does not kill, and it takes the fruit at the cell where it stops.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class IceTest {
    @Test
    public void sheSlidesToTheFirstCellThatIsNotIce() throws Exception {
        Host.begin(2);
        Player p = Host.player();
        Host.play("R");
        assertEquals(5 * 24, p.x);
        assertEquals("ice does not kill", 0, p.state);
        assertEquals(2, Host.fruits());

        Host.play("LDDR");
        assertEquals("she turns back at the wall", 24, p.x);
        assertEquals(3 * 24, p.y);
        assertEquals("and took the fruit at its end", 1, Host.fruits());
        assertEquals(0, p.state);
    }
}
