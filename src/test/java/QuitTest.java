import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
    @Test
    public void quitSavesScoresAndEndsTheMidlet() throws Exception {
        Host.title();
        Host.set("分数", 30);
        Host.key(-3);
        assertEquals(4, Host.num("菜单项ID"));
        Host.key(-5);
        Host.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Game_3), 5000);
        assertArrayEquals(new int[] {30, 0, 0, 1, 1}, Host.records());
    }
}
