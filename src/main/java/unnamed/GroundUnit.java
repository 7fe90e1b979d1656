package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A tank, airship, boat, bomber or transport: drawn with an image or an animation, it moves toward
 * its destination (unless it was built standing), fires at the player when told to, and is
 * destroyed by three hits. side 2 marks the units the player escorts, the other values the units
 * the player attacks. A loss counts in kills, an arrival in phaseCount, and each lets the
 * mission's rule decide.
 */
public final class GroundUnit extends Unit {
    /** An Image or an Animation. */
    public Object image;
    /** The plane this unit sides with: the player's, for the units it escorts; without one a unit fires at the player. */
    public Object target;
    public byte side;
    public int health = 3;
    public boolean hit;
    private final int destX;
    private final int destY;
    private final boolean moving;
    private final int shadowOffset;

    public GroundUnit(byte speed, int x, int y, int destX, int destY, Object image, byte moving, GameCanvas canvas,
            int heading, byte state, byte side, byte shadowOffset) {
        super(canvas, x, y, heading, state);
        // Ground units move 1000 world units per speed point, a tenth of a pixel; planes use 2500.
        this.speed = speed * 1000;
        this.destX = destX;
        this.destY = destY;
        this.image = image;
        this.moving = moving != 0;
        this.side = side;
        this.shadowOffset = shadowOffset;
        // Only units on side 2 start out siding with the player's plane; every other unit starts
        // with none.
        target = side == 2 ? canvas.player : null;
    }

    /** Heads for the destination; arriving there ends the trip. */
    public void updatePath() {
        if (!moving || state != 0) {
            return;
        }
        turnToward(destX, destY, 3);
        // Arrival is within 6 pixels. State 20 ends moving and firing, since both need state 0,
        // and updatePath returns early from then on, so an arrival is counted once.
        if (near(destX, destY, 6)) {
            state = 20;
            canvas.phaseCount++;
            if (side == 2) {
                canvas.progressScore += 300;
            }
            report();
        }
    }

    /** Lets the rule of the mission decide on a loss or an arrival; mission 3 checks every frame. */
    private void report() {
        byte level = canvas.level;
        // Only these missions react to a loss or an arrival; in the others nothing is reported.
        if (level == 2 || level == 4 || level == 7 || level == 9 || level == 10) {
            canvas.handleEvent(level, null, (byte) 0);
        }
    }

    public void animate(long time) {
    }

    public void move() {
        if (moving && state == 0) {
            super.move();
        }
    }

    /** Fires at the player, when told to and it is in reach; moves the bullets in any case. */
    public void updateFire(long time, boolean fire) {
        Aircraft player = canvas.player;
        if (fire && state == 0 && player.state == 0 && near(player.x, player.y, 120) && time > nextShot) {
            // The sector toward the player becomes a heading in degrees: sector 0 gives 270,
            // sector 2 gives 0.
            shoot(time, (sectorOf(player.x, player.y) * 45 + 270) % 360);
            nextShot = time + 1500L;
        }
        moveBullets(time);
    }

    /** Takes a destroyed unit from its explosion to the wreck it leaves. */
    public void updateDebris() {
        if (state == 4 && canvas.currentTime > explodeStart + 800L) {
            state = 3;
        }
        if (hit && canvas.currentTime > hitEnd) {
            hit = false;
        }
    }

    protected void takeHit(long time) {
        hitStart = time;
        hitEnd = time + 300L;
        flashEnd = time + 300L;
        hit = true;
        health--;
        applyDamage();
    }

    /** Destroys the unit once its health is gone. */
    public void applyDamage() {
        // The state 0 check makes a unit that is already exploding count its kill only once,
        // however many more hits land.
        if (health <= 0 && state == 0) {
            explode(canvas.currentTime);
            canvas.kills++;
            // Escorted units still count in kills, but only the units the player attacks add to
            // killScore.
            if (side != 2) {
                canvas.killScore += 150;
            }
            report();
        }
    }

    public void draw(Graphics g, int originX, int originY) {
        if (image instanceof Animation) {
            drawAt(g, (Animation) image, originX, originY, 0);
        } else if (image != null) {
            // The full 320x240 clip keeps an earlier setClip, such as one tile's, from cutting the
            // image.
            g.setClip(0, 0, 320, 240);
            g.drawImage((Image) image, (x - originX) / 10000, (y - originY) / 10000, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /** The shadow of a unit in the air, shadowOffset pixels below it, and its hits. */
    public void drawShadow(Graphics g, Image shadow, Animation effects, int originX, int originY) {
        if (shadow != null && shadowOffset > 0) {
            g.setClip(0, 0, 320, 240);
            g.drawImage(shadow, (x - originX) / 10000 + shadowOffset, (y - originY) / 10000 + shadowOffset,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        drawBullets(g, null, originX, originY);
        drawDamage(g, effects, health == 1, originX, originY);
    }

    public void dispose() {
        image = null;
    }
}
