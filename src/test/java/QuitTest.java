/*
 * Checks that choosing QUIT on the title menu ends the MIDlet. The run's preset score must be
 * saved exactly once into the top three records.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
    @Test
    public void quitSavesScoresOnceAndEndsTheMidlet() throws Exception {
        Host.select(1);
        Host.set("分数", 30);
        Host.key(-7);
        Host.waitFor(() -> Host.num("scene") == 2 && Host.num("tick") > 18, 5000);
        // LEFT from START wraps to QUIT, item 4.
        Host.key(-3);
        assertEquals(4, Host.num("菜单项ID"));
        Host.key(-5);
        Host.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Game_3), 5000);
        assertArrayEquals("the run's score is kept once", new int[] {30, 0, 0, 1, 1}, Host.records());
    }
}
