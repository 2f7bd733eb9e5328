/*
 * Steps RIGHT through all 25 levels, checking the shown info against each line of map file 0. It
 * then checks that LEFT wraps, that the last choice survives a trip to the title, and that
 * starting a level places the girl and the fruits from its line.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelSelectTest {
    /**
     * Row 0 of levelInfo holds the current level's values, read here as theme, fruit count and, at
     * 6 and 7, the start column and row.
     */
    static int[] info() {
        return ((int[][]) Host.get("levelInfo"))[0];
    }

    @Test
    public void stepsThroughTheLevelsAndStartsTheChosenOne() throws Exception {
        Host.select(1);
        assertEquals(1, Host.num("level"));
        for (int n = 2; n <= 26; n++) {
            Host.key(-4);
            // The 25th RIGHT press wraps from level 25 back to 1.
            int level = n > 25 ? 1 : n;
            assertEquals(level, Host.num("level"));
            int[] line = Host.line(0, level);
            assertEquals("theme of level " + level, line[0], info()[0]);
            assertEquals("fruits of level " + level, line[1], info()[1]);
        }
        Host.key(-3);
        assertEquals("LEFT wraps from 1 to 25", 25, Host.num("level"));
        Host.key(-3);
        Host.key(-3);
        assertEquals(23, Host.num("level"));

        Host.key(-7);
        assertEquals("the right soft key goes back to the title", 2, Host.num("scene"));
        Host.waitFor(() -> Host.num("tick") > 18, 5000);
        Host.key(-5);
        assertEquals("the level last chosen is offered again", 23, Host.num("level"));
        Host.waitFor(() -> Host.num("scene") == 3 && Host.num("tick") > 1, 5000);
        Host.key(-5);
        Host.waitFor(() -> Host.num("scene") == 4 && Host.num("tick") > 1, 5000);
        int[] line = Host.line(0, 23);
        // Start column and row times 24 give her pixel position.
        assertEquals(line[6] * 24, Host.player().x);
        assertEquals(line[7] * 24, Host.player().y);
        assertEquals(line[1], Host.fruits());
    }
}
