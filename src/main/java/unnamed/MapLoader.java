package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The tile map of a mission, the view's origin on it, and what lies on it. */
public final class MapLoader {
    public int mapCols;
    public int mapRows;
    public int tileWidth;
    public int tileHeight;
    public int viewCols;
    public int viewRows;
    public int originX;
    public int originY;
    public int clearance;
    public int warnLevel;
    public boolean scrollEnabled;
    public boolean followEnabled;
    public boolean hitFlash;
    public int damageLevel;
    public byte bombCount;
    public boolean flagged;
    public Animation[] animations = new Animation[2];
    public int[] flakX;
    public int[] flakY;
    public int[] flakFrame;
    public int[] flakSize;
    public long[] flakStart;
    public long[] flakEnd;
    public long[] flakTime;
    public long[] flakLast;
    public boolean[] flakActive;
    public int[] debrisX = new int[40];
    public int[] debrisY = new int[40];
    public int[] shadowX = new int[40];
    public int[] shadowY = new int[40];
    public int[] frameIndex = new int[40];

    public MapLoader(ResourceLoader resources) {
    }

    public void load(String name, boolean tiles) {
    }

    public void reload(String name, boolean tiles) {
    }

    public void loadLayer(String name, int layer) {
    }

    public void prepare() {
    }

    public void setViewport(int col, int row) {
    }

    public void update() {
    }

    public void scrollTo(int anchorX, int anchorY, int maxDistance, int x, int y) {
    }

    public void draw(Graphics g, byte playerState) {
    }

    public void draw(Graphics g, GroundUnit[] ground, Image crater, Animation bomb, Animation particles, long time) {
    }

    public static boolean isVisible(int x, int y, int originX, int originY, int margin) {
        return false;
    }

    public int getPhase(long time) {
        return 0;
    }

    public void initArrays() {
    }

    public void freeTiles() {
    }

    public void freeBuffers() {
    }
}
