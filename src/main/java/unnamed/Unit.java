package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What the planes and the ground units share: a position in world units (pixels x 10000), a
 * heading in degrees (0 moves right, 90 down the screen), a speed in world units per frame, a
 * state (0 moving, 1 going down, 3 destroyed or gone, 4 exploding, 5 waiting for a mission timer,
 * 20 arrived), the bullets it fired and its explosion. The player's bullets hit the enemy planes
 * and the ground units the player attacks; the others' hit the player and the units it escorts.
 */
public class Unit {
    /**
     * A unit has at most six bullets in flight. A shot fired while all six are in flight is
     * dropped.
     */
    private static final int BULLETS = 6;
    public int x;
    public int y;
    public int heading;
    public byte state;
    public long hitEnd;
    public long hitStart;
    public long flashEnd;
    /** True for the one frame in which the unit explodes. */
    public boolean exploded;
    protected int speed;
    protected long explodeStart;
    protected GameCanvas canvas;
    private final int[] bulletX = new int[BULLETS];
    private final int[] bulletY = new int[BULLETS];
    private final int[] bulletHeading = new int[BULLETS];
    private final long[] bulletEnd = new long[BULLETS];
    protected long nextShot;

    protected Unit(GameCanvas canvas, int x, int y, int heading, byte state) {
        this.canvas = canvas;
        this.x = x;
        this.y = y;
        this.heading = heading;
        this.state = state;
    }

    public void move() {
        // Speed is divided first to keep the product within int range. A speed under 100 world
        // units moves nothing.
        x += GameUtil.cos(heading) * (speed / 100) / 100;
        y += GameUtil.sin(heading) * (speed / 100) / 100;
    }

    /** Turns up to rate degrees toward the point, on the side where it lies. */
    protected final void turnToward(int targetX, int targetY, int rate) {
        // This is the cross product of heading and offset, positive when the point lies clockwise
        // on screen. The offsets are cut to hundredths and multiplied as long to avoid overflow. A
        // point dead ahead or behind gives 0 and turns by -rate.
        long side = (long) GameUtil.cos(heading) * ((targetY - y) / 100) - (long) GameUtil.sin(heading) * ((targetX - x) / 100);
        // Adding 360 keeps the result non-negative for rates up to 360. For example, heading 2
        // with rate 5 gives (2 - 5 + 360) % 360 = 357.
        heading = (heading + (side > 0 ? rate : -rate) + 360) % 360;
    }

    /** Whether the point lies within radius pixels. */
    protected final boolean near(int pointX, int pointY, int radius) {
        // Both axes are tested separately, so the reach is a square, not a circle.
        return Math.abs(pointX - x) < radius * 10000 && Math.abs(pointY - y) < radius * 10000;
    }

    /** Fires a bullet along the heading given, when one is free. */
    protected final void shoot(long time, int direction) {
        for (int i = 0; i < BULLETS; i++) {
            // A slot is free once its end time has passed. A new bullet starts at the unit and
            // lives 600 on the same clock as time.
            if (bulletEnd[i] < time) {
                bulletX[i] = x;
                bulletY[i] = y;
                bulletHeading[i] = direction;
                bulletEnd[i] = time + 600L;
                return;
            }
        }
    }

    /** Moves the bullets six pixels a frame; one that hits ends there. */
    protected final void moveBullets(long time) {
        for (int i = 0; i < BULLETS; i++) {
            if (bulletEnd[i] >= time) {
                bulletX[i] += GameUtil.cos(bulletHeading[i]) * 6;
                bulletY[i] += GameUtil.sin(bulletHeading[i]) * 6;
                if (hitTarget(bulletX[i], bulletY[i], time)) {
                    // An end of 0 frees the slot at once, since every later time exceeds it.
                    bulletEnd[i] = 0;
                }
            }
        }
    }

    private boolean hitTarget(int pointX, int pointY, long time) {
        // The player's own bullets never hit the player, and other units' bullets never hit enemy
        // planes.
        boolean hostile = this != canvas.player;
        if (hostile) {
            Aircraft player = canvas.player;
            // The player takes hits only while flying and collidable.
            if (player.state == 0 && player.collidable && player.near(pointX, pointY, 12)) {
                player.takeHit(time);
                return true;
            }
        }
        for (int i = 0; !hostile && canvas.enemies != null && i < canvas.enemies.length; i++) {
            if (canvas.enemies[i].state == 0 && canvas.enemies[i].near(pointX, pointY, 12)) {
                canvas.enemies[i].takeHit(time);
                return true;
            }
        }
        for (int i = 0; canvas.groundUnits != null && i < canvas.groundUnits.length; i++) {
            GroundUnit unit = canvas.groundUnits[i];
            // Side 2 units are hit only by bullets not fired by the player; every other side only
            // by the player's. A bullet stops at its first target.
            if (unit.state == 0 && (unit.side == 2) == hostile && unit.near(pointX, pointY, 14)) {
                unit.takeHit(time);
                return true;
            }
        }
        return false;
    }

    protected void takeHit(long time) {
    }

    protected final void explode(long time) {
        state = 4;
        exploded = true;
        explodeStart = time;
        canvas.map.addBlast(x, y, time);
    }

    /** Draws the frame of the look that faces the heading, centred on the unit, moved by offset. */
    protected final void drawAt(Graphics g, Animation look, int originX, int originY, int offset) {
        // Resets the clip so that one left by an earlier draw does not cut the unit.
        g.setClip(0, 0, 320, 240);
        // Adding 22 rounds to the nearest 45 degrees, giving frames 0 to 7. For example, 350 gives
        // frame 0, 67 gives 1 and 68 gives 2.
        int frame = (heading + 22) % 360 / 45;
        look.draw(g, frame, (x - originX) / 10000 - look.frameWidth(frame) / 2 + offset,
                (y - originY) / 10000 - look.frameHeight(frame) / 2 + offset, 0);
    }

    /** Draws the bullets with the shots animation, or as small yellow squares without one. */
    protected final void drawBullets(Graphics g, Animation shots, int originX, int originY) {
        g.setColor(0xFFFF00);
        for (int i = 0; i < BULLETS; i++) {
            if (bulletEnd[i] >= canvas.currentTime) {
                // Subtracting 1 centres the 3 by 3 square on the bullet.
                int bx = (bulletX[i] - originX) / 10000 - 1;
                int by = (bulletY[i] - originY) / 10000 - 1;
                if (shots != null) {
                    shots.draw(g, 0, bx, by, 0);
                } else {
                    g.fillRect(bx, by, 3, 3);
                }
            }
        }
    }

    /** Smoke while damaged, or the flash of a fresh hit. */
    protected final void drawDamage(Graphics g, Animation effects, boolean smoking, int originX, int originY) {
        long time = canvas.currentTime;
        if (effects != null && (smoking || time < flashEnd)) {
            // A fresh hit's flash (frame 2) wins over smoke (frame 0). Both are placed using frame
            // 0's size and timed from hitStart.
            effects.draw(g, time < flashEnd ? 2 : 0, time - hitStart, (x - originX) / 10000 - effects.frameWidth(0) / 2,
                    (y - originY) / 10000 - effects.frameHeight(0) / 2, true, 0);
        }
    }

    public void draw(Graphics g, int originX, int originY) {
    }

    public void drawWithShadow(Graphics g, Animation shadow, Animation effects, Animation shots,
            Animation particles, int originX, int originY) {
    }

    /** Draws the explosion while the unit explodes. */
    public void drawEffects(Graphics g, Animation effects, Animation particles, int originX, int originY) {
        if (state == 4 && effects != null) {
            g.setClip(0, 0, 320, 240);
            effects.draw(g, 1, canvas.currentTime - explodeStart, (x - originX) / 10000 - effects.frameWidth(1) / 2,
                    (y - originY) / 10000 - effects.frameHeight(1) / 2, false, 0);
        }
    }

    /**
     * The sector, seen from this unit, in which the point lies: 0 above, then clockwise in steps
     * of 45 degrees, 2 to the right, 4 below, 6 to the left.
     */
    public int sectorOf(int targetX, int targetY) {
        // The offsets are cut to hundredths so that the products with 12 below stay within int.
        int dx = (targetX - x) / 100;
        int dy = (targetY - y) / 100;
        // The ratio 12/5 = 2.4 is about tan 67.5 degrees, so each sector is 45 degrees wide. For
        // example, dx 10, dy -30 gives 0, and dx 10, dy -20 gives 1. The unit's own point gives 5.
        if (Math.abs(dy) * 5 > Math.abs(dx) * 12) {
            return dy < 0 ? 0 : 4;
        }
        if (Math.abs(dx) * 5 > Math.abs(dy) * 12) {
            return dx > 0 ? 2 : 6;
        }
        if (dx > 0) {
            return dy < 0 ? 1 : 3;
        }
        return dy < 0 ? 7 : 5;
    }
}
