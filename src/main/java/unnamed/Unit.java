package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What the planes and the ground units share: a position in world units (pixels x 10000), a
 * kind, a state and the drawing calls ScreenPainter makes on either.
 */
public class Unit {
    public int x;
    public int y;
    public byte kind;
    public byte state;

    public void draw(Graphics g, int originX, int originY) {
    }

    public void drawWithShadow(Graphics g, Animation shadow, Animation effects, Animation shots,
            Animation particles, int originX, int originY) {
    }

    public void drawEffects(Graphics g, Animation effects, Animation particles, int originX, int originY) {
    }

    public int sectorOf(int targetX, int targetY) {
        return 0;
    }
}
