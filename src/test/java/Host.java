import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator, headless and in-process, and reads the screen's state. */
final class Host {
    static GameScreen screen;

    static GameScreen start() throws Exception {
        Thread host = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Game_3"}));
        host.setDaemon(true);
        host.start();
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Game_3
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameScreen, 10000);
        screen = (GameScreen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        return screen;
    }

    /** Starts the game and waits for the title menu to take keys. */
    static GameScreen title() throws Exception {
        start();
        waitFor(() -> num("scene") == 2 && num("tick") > 18, 10000);
        return screen;
    }

    static Field field(String name) throws Exception {
        Field f = GameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(String name) {
        try {
            return field(name).get(screen);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int num(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).intValue() : -1;
    }

    static void set(String name, Object value) throws Exception {
        field(name).set(screen, value);
    }

    static void key(int code) {
        screen.keyPressed(code);
        screen.keyReleased(code);
    }

    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    static int[] records() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("jjjjjj", false);
        int[] r = new int[rs.getNumRecords()];
        for (int i = 0; i < r.length; i++) {
            byte[] b = rs.getRecord(i + 1);
            r[i] = ((b[0] & 255) << 24) | ((b[1] & 255) << 16) | ((b[2] & 255) << 8) | (b[3] & 255);
        }
        rs.closeRecordStore();
        return r;
    }
}
