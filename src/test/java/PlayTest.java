/*
 * Plays level 1 to the door. The shut door blocks while fruits remain, taking all three opens it,
 * and clearing the level scores the run and saves the next level as reached.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {
    @Test
    public void levelOneToTheDoor() throws Exception {
        Host.begin(1);
        Player p = Host.player();
        Host.play("D");
        assertEquals(4 * 24, p.y);
        Host.play("D");
        assertEquals("the shut door blocks", 4 * 24, p.y);
        assertEquals(3, Host.fruits());

        Host.play("ULLUU");
        Host.waitFor(() -> Host.fruits() == 2, 2000);
        Host.play("RRRR");
        Host.waitFor(() -> Host.fruits() == 1, 2000);
        Host.play("DDDD");
        Host.waitFor(() -> Host.fruits() == 0, 2000);
        Host.play("LL");
        assertEquals("the open door clears the level", 6, Host.num("scene"));
        int frames = Host.num("playerTimer");
        assertTrue(frames < 600);
        // Score is 5 per fruit plus a tenth of the frames left under 600. For example, 420 frames
        // gives 15 + 18 = 33.
        assertEquals(3 * 5 + (600 - frames) / 10, Host.num("分数"));

        Host.waitFor(() -> Host.num("tick") > 22, 5000);
        Host.key(-5);
        assertEquals(3, Host.num("scene"));
        assertEquals(2, Host.num("level"));
        // The fifth record holds the level reached.
        assertEquals("the level reached is saved", 2, Host.records()[4]);
    }
}
