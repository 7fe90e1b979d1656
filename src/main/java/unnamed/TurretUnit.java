package unnamed;

import javax.microedition.lcdui.Graphics;

/** The base of levels 5 and 8, at a tile position. */
public final class TurretUnit {
    public int x;
    public int y;
    public int width;
    public byte state;

    public TurretUnit(byte kind, int x, int y, Animation animation, int width, int height, byte state,
            GameCanvas canvas, int tileWidth, int tileHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.state = state;
    }

    public void draw(Graphics g, int originX, int originY) {
    }

    public void onHit() {
    }

    public boolean isDead() {
        return false;
    }

    public void dispose() {
    }
}
