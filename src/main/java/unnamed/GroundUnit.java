package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A tank, airship, boat, bomber or transport moving toward its destination. */
public final class GroundUnit extends Unit {
    public Object image;
    public Object target;
    public byte side;
    public int health;
    public boolean hit;
    public boolean exploded;
    public long hitEnd;
    public long hitStart;
    public long flashEnd;

    public GroundUnit(byte kind, int x, int y, int destX, int destY, Object image, byte moving, GameCanvas canvas,
            int heading, byte state, byte side, byte altitude) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.image = image;
        this.state = state;
        this.side = side;
    }

    public void drawShadow(Graphics g, Image shadow, Animation effects, int originX, int originY) {
    }

    public void updatePath() {
    }

    public void animate(long time) {
    }

    public void move() {
    }

    public void updateFire(long time, boolean fire) {
    }

    public void updateDebris() {
    }

    public void applyDamage() {
    }

    public void dispose() {
    }
}
