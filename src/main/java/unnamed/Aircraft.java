package unnamed;

/** A plane: the player's or an enemy's. */
public final class Aircraft extends Unit {
    public int heading;
    public int mode;
    public byte behavior;
    public int anchorX;
    public int anchorY;
    public byte bombCount;
    public byte phase;
    public byte subPhase;
    public boolean ready;
    public boolean bombReady;
    public boolean collidable;
    public boolean controlsEnabled;
    public boolean dropping;
    public boolean exploded;
    public boolean fireRequested;
    public boolean shooting;
    public boolean smoking;
    public boolean invulnerable;
    public boolean steerLeft;
    public boolean steerRight;
    public long hitEnd;
    public long hitStart;
    public long flashEnd;

    public Aircraft(byte kind, int x, int y, Animation animation, byte health, GameCanvas canvas, int heading,
            byte state) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.heading = heading;
        this.state = state;
    }

    public int chooseTarget(int playerX, int playerY, int range, long time, byte playerState, GroundUnit[] targets) {
        return -1;
    }

    public void steerTo(int targetX, int targetY) {
    }

    public void followView(int originX, int originY) {
    }

    public void animate(long time) {
    }

    public void step(long time) {
    }

    public void move() {
    }

    public void tick(long time) {
    }

    public void advance() {
    }

    public void clamp(int width, int height, int originX, int originY) {
    }

    public void applyDamage() {
    }

    public void reset() {
    }

    public void landAtBase() {
    }

    public int xPos() {
        return x;
    }

    public int yPos() {
        return y;
    }

    public void dispose() {
    }
}
