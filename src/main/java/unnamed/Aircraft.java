package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plane. The player's flies where the keys turn it and fires while fire is held, which heats
 * its guns; an enemy steers after the player, or after a ground unit it chose, and fires when its
 * target is ahead. Six hits send a plane down; it falls, explodes and is gone.
 */
public final class Aircraft extends Unit {
    private Animation animation;
    private final int turnRate;
    private long fallEnd;
    /** Within this many pixels the player draws the enemy away from the ground units. */
    public int mode;
    /** 4 while an enemy attacks a ground unit. */
    public byte behavior;
    /** The view origin the player's plane asks for. */
    public int anchorX;
    public int anchorY;
    /** Hits the plane can still take. */
    public byte health = 6;
    public byte phase;
    public byte subPhase;
    public boolean ready;
    public boolean crashSoundPending;
    public boolean collidable = true;
    public boolean controlsEnabled = true;
    public boolean crippled;
    public boolean fireRequested;
    /** True while the plane shows a fresh hit. */
    public boolean hit;
    public boolean smoking;
    public boolean invulnerable;
    public boolean steerLeft;
    public boolean steerRight;

    public Aircraft(byte speed, int x, int y, Animation animation, byte turnRate, GameCanvas canvas, int heading,
            byte state) {
        super(canvas, x, y, heading, state);
        this.speed = speed * 2500;
        this.animation = animation;
        this.turnRate = turnRate;
    }

    private boolean isPlayer() {
        return this == canvas.player;
    }

    /**
     * The ground unit this enemy attacks, or -1 to go for the player: the nearest moving unit on
     * the player's side, while the player is down or farther away than range pixels.
     */
    public int chooseTarget(int playerX, int playerY, int range, long time, byte playerState, GroundUnit[] targets) {
        int best = -1;
        if (targets != null && (playerState == 3 || !near(playerX, playerY, range))) {
            long bestDistance = Long.MAX_VALUE;
            for (int i = 0; i < targets.length; i++) {
                long distance = Math.abs((long) targets[i].x - x) + Math.abs((long) targets[i].y - y);
                if (targets[i].state == 0 && targets[i].side == 2 && distance < bestDistance) {
                    best = i;
                    bestDistance = distance;
                }
            }
        }
        behavior = (byte) (best == -1 ? 0 : 4);
        return best;
    }

    /** Turns toward the target, half as fast as the player can turn, and fires once it is close ahead. */
    public void steerTo(int targetX, int targetY) {
        long time = canvas.currentTime;
        if (state == 0) {
            turnToward(targetX, targetY, turnRate / 2);
            if ((behavior == 4 || canvas.player.state == 0) && near(targetX, targetY, 90)
                    && sectorOf(targetX, targetY) == (heading + 112) % 360 / 45 % 8 && time > nextShot) {
                shoot(time, heading);
                nextShot = time + 3000L;
            }
        }
    }

    /** The view origin that keeps the player's plane in the middle, a little ahead of it. */
    public void followView(int originX, int originY) {
        anchorX = x - 1600000 + GameUtil.cos(heading) * 40;
        anchorY = y - 1200000 + GameUtil.sin(heading) * 40;
    }

    public void animate(long time) {
    }

    /** The player's keys and guns; a plane going down spins. */
    public void step(long time) {
        if (state == 1) {
            heading = (heading + 6) % 360;
        }
        if (!isPlayer()) {
            return;
        }
        InputHandler input = canvas.input;
        while (state == 0 && input.hasKey) {
            char key = input.nextKey();
            boolean pressed = input.mode == 0;
            if (key == '\u0003' || key == '4') {
                steerLeft = pressed;
            } else if (key == '\u0004' || key == '6') {
                steerRight = pressed;
            } else if (key == '\u0002' || key == '5') {
                fireRequested = pressed;
            }
        }
        if (state == 0 && steerLeft != steerRight) {
            heading = (heading + (steerLeft ? 360 - turnRate : turnRate)) % 360;
        }
        if (fireRequested && state == 0 && canvas.heat < 120 && time > nextShot) {
            shoot(time, heading);
            canvas.addHeat();
            nextShot = time + 150L;
        }
    }

    public void advance() {
        move();
    }

    /** Moves the bullets, and takes a plane going down to its end. */
    public void tick(long time) {
        exploded = false;
        invulnerable = time < hitEnd;
        if (hit && time > hitEnd) {
            hit = false;
        }
        moveBullets(time);
        if (state == 1 && (isPlayer() ? ready && phase == 4 : time > fallEnd)) {
            explode(time);
        } else if (state == 4 && time > explodeStart + 800L) {
            state = 3;
            if (!isPlayer()) {
                canvas.killScore += 100;
                for (byte i = 0; i < canvas.enemies.length; i++) {
                    if (canvas.enemies[i] == this && canvas.level <= 1) {
                        canvas.handleEvent(canvas.level, canvas.enemies, i);
                    }
                }
            }
        }
    }

    protected void takeHit(long time) {
        if (invulnerable && isPlayer()) {
            return;
        }
        hitStart = time;
        hitEnd = time + 300L;
        flashEnd = time + 300L;
        hit = true;
        health--;
        smoking = health <= 3;
        if (isPlayer()) {
            canvas.vibrate();
            if (health == 1) {
                crippled = true;
                crashSoundPending = true;
            }
        }
        applyDamage();
    }

    /** Sends the plane down once it has no hits left. */
    public void applyDamage() {
        if (health <= 0 && state == 0) {
            state = 1;
            smoking = true;
            fallEnd = canvas.currentTime + 1500L;
        }
    }

    /** Keeps the plane 12 pixels inside the area of the given size whose top-left corner is given. */
    public void clamp(int width, int height, int left, int top) {
        x = Math.max(left + 120000, Math.min(x, left + width - 120000));
        y = Math.max(top + 120000, Math.min(y, top + height - 120000));
    }

    /** Controls back after a message. */
    public void reset() {
        controlsEnabled = true;
        collidable = true;
        steerLeft = false;
        steerRight = false;
        fireRequested = false;
    }

    public void landAtBase() {
        state = 3;
    }

    /** The tile column the plane is over. */
    public int xPos() {
        return x / (canvas.map.tileWidth * 10000);
    }

    public int yPos() {
        return y / (canvas.map.tileHeight * 10000);
    }

    public void draw(Graphics g, int originX, int originY) {
        drawAt(g, animation, originX, originY, 0);
    }

    /** The plane over its shadow, its bullets, its smoke and the flash of a hit. */
    public void drawWithShadow(Graphics g, Animation shadow, Animation effects, Animation shots,
            Animation particles, int originX, int originY) {
        if (shadow != null) {
            drawAt(g, shadow, originX, originY, 12);
            drawAt(g, animation, originX, originY, 0);
        }
        drawBullets(g, shots, originX, originY);
        drawDamage(g, effects, smoking, originX, originY);
    }

    public void dispose() {
        animation = null;
    }
}
