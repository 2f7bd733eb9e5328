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
        Host.play("L");
        assertEquals(24, p.x);
        Host.key(35);
        assertEquals("# opens the dialog", 5, Host.num("scene"));
        Host.key(-5);
        assertEquals("YES goes to the level select", 3, Host.num("scene"));
    }
}
