/**
 * Actor with a velocity and launched flag; velocity starts zero, unlaunched.
 */
public class Dart extends Actor {
    public int velX, velY;
    public boolean launched;

    public Dart(int x, int y, int frame) {
        super(x, y);
        this.frame = frame;
    }
}
