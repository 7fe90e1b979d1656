package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The base of levels 5 and 8: width tiles wide at the tile column x and row y, drawn over the
 * map while it stands (state 1); one hit destroys it (state 0).
 */
public final class TurretUnit {
    public int x;
    public int y;
    public int width;
    public byte state;
    private Animation animation;
    private final int tileWidth;
    private final int tileHeight;

    public TurretUnit(byte kind, int x, int y, Animation animation, int width, int height, byte state,
            GameCanvas canvas, int tileWidth, int tileHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.state = state;
        this.animation = animation;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public void draw(Graphics g, int originX, int originY) {
        // Draws nothing once destroyed, after dispose, or for a width of 0. Each tile column gets
        // frame 0 of the animation.
        for (int col = 0; state == 1 && animation != null && col < width; col++) {
            // The tile position is in pixels, but the origin is in world units. For example, x 3,
            // tileWidth 16 and originX 200000 give 48 - 20 = 28.
            animation.draw(g, 0, (x + col) * tileWidth - originX / 10000, y * tileHeight - originY / 10000, 0);
        }
    }

    public void onHit() {
        state = 0;
    }

    public boolean isDead() {
        return state == 0;
    }

    public void dispose() {
        animation = null;
    }
}
