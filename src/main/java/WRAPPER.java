/**
 * Signals the platform that the MIDlet is finished, without calling destroyApp.
 */
public class WRAPPER {
    public static void quit(Game_3 game) {
        game.notifyDestroyed();
    }
}
