import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator, headless and in-process, and reads the screen's state. */
final class Host {
    /**
     * Static: the game starts once per JVM and later tests reuse it. That is why begin starts from
     * whatever scene is showing.
     */
    static GameScreen screen;

    static void start() throws Exception {
        // "--rms memory" keeps records in memory, so each test JVM starts with none. TitleTest
        // relies on this.
        Thread host = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Game_3"}));
        // Daemon, so the emulator thread does not keep the JVM alive after the tests.
        host.setDaemon(true);
        host.start();
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Game_3
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameScreen, 10000);
        screen = (GameScreen) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Starts the game and waits for the title menu to take keys. */
    static void title() throws Exception {
        start();
        // Past tick 18 the title menu stops ignoring keys, as TitleTest checks.
        waitFor(() -> num("scene") == 2 && num("tick") > 18, 10000);
    }

    /** From the title, opens the level select and steps RIGHT to level n; play then runs at 40 ms a frame. */
    static void select(int n) throws Exception {
        title();
        set("帧间隔", 40);
        key(-5);
        waitFor(() -> num("scene") == 3 && num("tick") > 1, 5000);
        // The level select opens at 1, so n - 1 RIGHTs reach n.
        for (int i = 1; i < n; i++) {
            key(-4);
        }
    }

    /** Starts level n: from the title on the first call, else from wherever the game is, back through the level select. */
    static void begin(int n) throws Exception {
        if (screen == null) {
            select(n);
        } else {
            // Scene 4 is play. SELECT opens the give-up dialog and SELECT again answers YES.
            if (num("scene") == 4) {
                key(-5);
                key(-5);
            } else if (num("scene") != 3) {
                waitFor(() -> num("tick") > 22, 5000);
                key(-5);
            }
            // RIGHT wraps from 25 to 1. This loop ends only for n from 1 to 25.
            while (num("level") != n) {
                key(-4);
            }
        }
        // The scene must have passed its first frame before SELECT is sent.
        waitFor(() -> num("scene") == 3 && num("tick") > 1, 5000);
        key(-5);
        waitFor(() -> num("scene") == 4 && num("tick") > 1, 5000);
    }

    /** The values on line n of a level file. */
    static int[] line(int file, int n) throws Exception {
        InputStream in = Host.class.getResourceAsStream("/map/" + file + ".txt");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) {
            b.write(c);
        }
        // Lines are CRLF-separated and numbered from 1. The -1 keeps trailing empty lines, so an
        // empty line n gives an empty array.
        String line = b.toString("US-ASCII").split("\r\n", -1)[n - 1];
        return line.isEmpty() ? new int[0] : Arrays.stream(line.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    /** Lets n frames pass. */
    static void frames(int n) throws Exception {
        // Counts game ticks rather than time. At 40 ms a frame, n frames take at least n * 40 ms.
        int t = num("tick");
        waitFor(() -> num("tick") >= t + n, 10000);
    }

    static Field field(String name) throws Exception {
        // Private fields are read by name through reflection. A renamed field fails at run time as
        // IllegalStateException.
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
        // A null or non-number reads as -1, so a wait for a real value on it times out.
        return v instanceof Number ? ((Number) v).intValue() : -1;
    }

    static void set(String name, Object value) throws Exception {
        field(name).set(screen, value);
    }

    /**
     * Press and release at once. No frame need see the key held, so step holds it instead.
     */
    static void key(int code) {
        screen.keyPressed(code);
        screen.keyReleased(code);
    }

    /**
     * Polls every 5 ms. Running out of time throws AssertionError, which fails the test.
     */
    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    static int fruits() {
        return ((Vector) get("fruits")).size();
    }

    static Player player() {
        return (Player) get("player");
    }

    /** Holds a key until the girl starts to move (or a few frames pass), then lets go and waits for her to stop. */
    static void step(int code) throws Exception {
        Player p = player();
        int x = p.x, y = p.y, t = num("tick");
        screen.keyPressed(code);
        // Releasing as soon as she moves keeps it to one step. When she is blocked it gives up
        // after 4 frames or a scene change.
        waitFor(() -> p.x != x || p.y != y || num("tick") > t + 4 || num("scene") != 4, 5000);
        screen.keyReleased(code);
        settle();
    }

    /** Waits until the girl stands still on a cell for two frames, or the play has ended. */
    static void settle() throws Exception {
        Player p = player();
        // At rest she sits on a multiple of 24 in both axes.
        BooleanSupplier still = () -> num("scene") != 4
                || (p.x % 24 == 0 && p.y % 24 == 0 && !p.moving && !p.teleporting && !p.sliding);
        // Checked across two frame boundaries, so a move starting just after a still frame is
        // still seen.
        for (int i = 0; i < 2; i++) {
            waitFor(still, 10000);
            int t = num("tick");
            waitFor(() -> num("tick") > t, 5000);
        }
        waitFor(still, 10000);
    }

    /** Plays a route: U D L R steps, p waits for a platform beside her, r rides it to its other end,
     * s waits for the spikes to turn safe, g waits for a guard to walk away to the right. */
    static void play(String route) throws Exception {
        for (char c : route.toCharArray()) {
            Player p = player();
            // The position before the command. p, r and g measure from it.
            int x = p.x, y = p.y;
            switch (c) {
                case 'U': step(-1); break;
                case 'D': step(-2); break;
                case 'L': step(-3); break;
                case 'R': step(-4); break;
                case 'p':
                    // A platform is boardable while its timer is 1 to 4 and it is one cell away:
                    // 24 px summed over both axes.
                    waitFor(() -> platforms().stream().anyMatch(b -> b.timer > 0 && b.timer < 5
                            && Math.abs(b.x - x) + Math.abs(b.y - y) == 24), 20000);
                    break;
                case 'r':
                    // Done once a running platform is under her somewhere other than where the
                    // ride began.
                    waitFor(() -> platforms().stream().anyMatch(b -> b.timer > 0 && b.x == p.x && b.y == p.y
                            && (b.x != x || b.y != y)), 20000);
                    break;
                case 's':
                    // The safe window is tick mod 20 from 1 to 3, for example ticks 21 to 23. It
                    // also needs a state 6 object on the map.
                    waitFor(() -> num("tick") % 20 > 0 && num("tick") % 20 < 4 && crate(6) != null, 20000);
                    break;
                case 'g':
                    // A right-moving guard 24 to 28 px to her right has just passed her cell.
                    waitFor(() -> guards().stream().anyMatch(g -> g.movingRight && g.x >= x + 24 && g.x <= x + 28), 20000);
                    break;
                default: throw new IllegalArgumentException(route);
            }
        }
    }

    static List<Blade> platforms() {
        // Copied into a list so the stream does not iterate the game's Vector directly.
        return new ArrayList<Blade>((Vector) get("platforms"));
    }

    static List<Guard> guards() {
        return new ArrayList<Guard>((Vector) get("guardians"));
    }

    /** The first object on the map in the given state, or null. */
    static Crate crate(int state) {
        for (Crate[] row : (Crate[][]) get("crates")) {
            for (Crate c : row) {
                if (c != null && c.state == state) {
                    return c;
                }
            }
        }
        return null;
    }

    static int[] records() throws Exception {
        // Reads records 1 to n of "jjjjjj". Each is a 4-byte big-endian int; for example, bytes
        // 0,0,1,2 give 258.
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
