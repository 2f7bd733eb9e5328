/*
 * Checks the give-up dialog, opened from play by SELECT or #. NO resumes the same play with her
 * position kept, and YES returns to the level select.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class GiveUpTest {
    @Test
    public void giveUpDialog() throws Exception {
        Host.begin(1);
        Host.play("L");
        Player p = Host.player();
        Host.key(-5);
        assertEquals("SELECT opens the dialog", 5, Host.num("scene"));
        Host.key(-7);
        assertEquals("NO goes on with the same play", 4, Host.num("scene"));
        assertEquals(2 * 24, p.x);
        Host.play("R");
        assertEquals(3 * 24, p.x);
        // LEFT is held so she is mid-walk when # opens the dialog. It is released only while the
        // dialog is up.
        Host.screen.keyPressed(-3);
        Host.waitFor(() -> p.x < 3 * 24, 2000);
        Host.key(35);
        assertEquals("# opens the dialog", 5, Host.num("scene"));
        Host.screen.keyReleased(-3);
        Host.key(-7);
        Host.settle();
        // Her step under way ends at column 2 and no further, so the release was not lost.
        assertEquals("LEFT let go during the dialog does not walk her on", 2 * 24, p.x);
        // The first SELECT opens the dialog and the second picks YES.
        Host.key(-5);
        Host.key(-5);
        assertEquals("YES goes to the level select", 3, Host.num("scene"));
    }
}
