/**
 * Plain holder of a position, a min/max range, axis and direction flags, and a timer; the
 * constructor sets all but the timer, which starts at zero.
 */
public class Blade {
    public int x, y, min, max, timer;
    public boolean vertical, horizontal, increase, decrease;

    public Blade(int x, int y, int min, int max, boolean vertical, boolean horizontal, boolean increase, boolean decrease) {
        this.x = x;
        this.y = y;
        this.min = min;
        this.max = max;
        this.vertical = vertical;
        this.horizontal = horizontal;
        this.increase = increase;
        this.decrease = decrease;
    }
}
