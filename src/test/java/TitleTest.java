/*
 * Starts the game fresh and checks the logo scene and that a first run writes default records.
 * Menu keys are ignored until tick passes 18, after which RIGHT and LEFT wrap among five items and
 * SELECT on START opens the level select at level 1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TitleTest {
    @Test
    public void logoThenTitleMenuThenLevelSelect() throws Exception {
        Host.start();
        assertEquals(1, Host.num("scene"));
        Host.waitFor(() -> Host.num("scene") == 2 && Host.num("tick") > 2, 5000);
        assertArrayEquals("a first run writes the defaults", new int[] {0, 0, 0, 1, 1}, Host.records());

        Host.key(-4);
        assertEquals("keys are ignored while the title drops in", 0, Host.num("菜单项ID"));
        Host.waitFor(() -> Host.num("tick") > 18, 5000);
        // Five RIGHT presses step item 0 through 4 and wrap back to 0.
        int[] right = {1, 2, 3, 4, 0};
        for (int i = 0; i < right.length; i++) {
            Host.key(-4);
            assertEquals(right[i], Host.num("菜单项ID"));
        }
        Host.key(-3);
        assertEquals("LEFT wraps from START to QUIT", 4, Host.num("菜单项ID"));
        Host.key(-3);
        assertEquals(3, Host.num("菜单项ID"));
        Host.key(-4);
        Host.key(-4);
        assertEquals(0, Host.num("菜单项ID"));

        Host.key(-5);
        assertEquals("SELECT on START opens the level select", 3, Host.num("scene"));
        assertEquals(1, Host.num("level"));
    }
}
