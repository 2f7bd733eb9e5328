import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Starts every level in turn and checks the loaded map, fruits, platforms and guards against the
 * counts in levelInfo and the lengths of that level's lines in data files 1 to 4. It then clears
 * the level by a scripted route and moves on.
 */
public class LevelsTest {
    /**
     * Ten routes in Host.play letters. Level n uses route (n - 1) mod 10, so level 11 reuses the
     * first.
     */
    static final String[] ROUTES = {
        "LLUURRRRDDDDLL", "RLDDRDDRRRR", "DDRUUURURDRDDLDR", "DDDDUUURUUURDDDD", "LLUURsRRRDDLLDD",
        "LUURRDDDDLLUURRRRDUUUDDDD", "RRRRLLpDrDLLRRRR", "DDDDRULUpRrRUUDDDD", "LLRRRRLLDgDDD", "RRRRDDUULLLLDDDD"
    };

    @Test
    public void everyLevelStartsAndCanBeFinished() throws Exception {
        Host.select(1);
        for (int n = 1; n <= 25; n++) {
            Host.waitFor(() -> Host.num("scene") == 3 && Host.num("tick") > 1, 5000);
            assertEquals(n, Host.num("level"));
            Host.key(-5);
            Host.waitFor(() -> Host.num("scene") == 4 && Host.num("tick") > 1, 5000);
            int[] info = ((int[][]) Host.get("levelInfo"))[0];
            int[][] map = (int[][]) Host.get("map");
            // Info values 2 and 3 are the map's width and height. File 1 holds width times height
            // values, so an 8 by 6 map needs 48.
            assertEquals("level " + n, info[3], map.length);
            assertEquals(info[2], map[0].length);
            assertEquals(info[2] * info[3], Host.line(1, n).length);
            assertEquals(info[1], Host.fruits());
            // Each fruit takes three values in file 2, each platform six in file 3 and each guard
            // four in file 4.
            assertEquals(info[1] * 3, Host.line(2, n).length);
            assertEquals(info[8], Host.platforms().size());
            assertEquals(info[8] * 6, Host.line(3, n).length);
            assertEquals(info[9], Host.guards().size());
            assertEquals(info[9] * 4, Host.line(4, n).length);
            Player p = Host.player();
            assertEquals(info[6] * 24, p.x);
            assertEquals(info[7] * 24, p.y);
            assertEquals("the start cell is floor", 1, map[info[7]][info[6]]);

            Host.play(ROUTES[(n - 1) % 10]);
            Host.waitFor(() -> Host.num("scene") == 6 && Host.num("tick") > 22, 10000);
            assertEquals("level " + n + " is cleared", 0, Host.fruits());
            // SELECT on the cleared scene leads to the level select with the next level chosen,
            // which the loop's first wait and level check confirm.
            Host.key(-5);
        }
    }
}
