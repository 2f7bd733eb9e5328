/**
 * Holds a mutable x, y position and an animation frame for its subclasses.
 */
public class Actor {
    public int x, y, frame;

    public Actor(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
