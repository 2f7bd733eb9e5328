/**
 * Grid cell times 24 gives position, e.g. column 2 becomes x 48.
 */
public class Alien extends Actor {
    public int timer;

    public Alien(int col, int row, int frame) {
        super(col * 24, row * 24);
        this.frame = frame;
    }
}
