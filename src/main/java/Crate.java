/**
 * Stores a position, state and tile id; both activation flags start false.
 */
public class Crate {
    public int x, y, state, tileId;
    public boolean activated, triggered;

    public Crate(int x, int y, int state, int tileId) {
        this.x = x;
        this.y = y;
        this.state = state;
        this.tileId = tileId;
    }
}
