/*
 * Checks on level 3 that a push moves a crate one cell only in a direction its state allows and
 * only onto plain floor. A refused push leaves the girl where she stood.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CratesTest {
    /**
     * Fails unless the row-first crates grid holds a crate of the given state at this cell, with
     * pixel position equal to the cell times 24. For example, column 4 gives x 96.
     */
    static void assertCrate(int col, int row, int state) {
        Crate c = ((Crate[][]) Host.get("crates"))[row][col];
        assertNotNull("a crate at " + col + "," + row, c);
        assertEquals(state, c.state);
        assertEquals(col * 24, c.x);
        assertEquals(row * 24, c.y);
    }

    @Test
    public void aCrateMovesOnlyItsOwnWayOntoPlainFloor() throws Exception {
        Host.begin(3);
        Player p = Host.player();
        Host.play("DDR");
        assertCrate(3, 5, 1);
        assertEquals(2 * 24, p.x);
        Host.play("R");
        assertCrate(4, 5, 1);
        Host.play("R");
        // The crate would go onto a door, so neither it nor she moves.
        assertEquals("the door beyond is not plain floor", 3 * 24, p.x);
        assertCrate(4, 5, 1);

        Host.play("UR");
        assertEquals("a left-only crate does not go right", 3 * 24, p.x);
        assertCrate(4, 4, 2);

        // After UUURD she stands at y 48, above the state-3 crate at row 3. The D that follows is
        // refused because another crate lies beyond it.
        Host.play("UUURD");
        assertCrate(4, 3, 3);
        assertEquals(2 * 24, p.y);
        Host.play("D");
        assertEquals("a crate beyond blocks", 2 * 24, p.y);
        assertCrate(4, 3, 3);
        assertEquals(0, p.state);
    }
}
