/**
 * Holds the girl's state on top of Actor's position: facing row, zero while alive or a cause of
 * death, timers and movement flags.
 */
public class Player extends Actor {
    public int direction; //0 下 1 右 2 左 3 上，即 girl.png 的行
    public int state; //0 存活，1-5 死因
    public int idleTimer, teleportFrame, deathTimer;
    public boolean teleporting, moving, onPlatform, sliding, atExit;
    public boolean movingUp, movingDown, movingLeft, movingRight;

    public Player(int x, int y, int frame, int direction) {
        super(x, y);
        this.frame = frame;
        this.direction = direction;
    }
}
