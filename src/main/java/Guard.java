public class Guard extends Actor {
    public int type, alerted; //type 为 guai_tu.png 的行；alerted 0 巡逻，1 追赶
    public boolean movingUp, movingDown, movingLeft, movingRight = true; //巡逻只会转向，新守卫先向右走

    public Guard(int x, int y, int type, int alerted) {
        super(x, y);
        this.type = type;
        this.alerted = alerted;
    }
}
