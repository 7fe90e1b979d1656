package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The tile map a mission is flown over, the view's top-left corner on it (originX, originY, in
 * world units: pixels x 10000), and the blasts and craters that lie on it.
 *
 * m.map holds, in DataInputStream order: the tile width and height (unsigned bytes); the count of
 * the map's own animations (unsigned byte) and their .lqa names (UTF); the layer count (unsigned
 * byte), then per layer its id, its columns and rows (unsigned bytes) and its tiles, row by row,
 * one unsigned byte each (0 is water, any other value land); everything after that, to the end,
 * is the PNG that holds the tiles side by side, in the order of their values.
 */
public final class MapLoader {
    private final ResourceLoader resources;
    private Image tiles;
    private byte[][] grid;
    public int mapCols;
    public int mapRows;
    public int tileWidth;
    public int tileHeight;
    public int viewCols;
    public int viewRows;
    public int originX;
    public int originY;
    /** Distance in tiles from the player to the nearest edge of the map. */
    public int clearance;
    public int warnLevel;
    public boolean scrollEnabled;
    public boolean followEnabled;
    public boolean hitFlash;
    public int damageLevel;
    public byte bombCount;
    public boolean flagged;
    public Animation[] animations;
    /** The blasts: position in pixels, when they burn, and whether the slot is in use. */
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
        this.resources = resources;
    }

    /** Reads the header, the map's animations and, when asked, the tile image. */
    public void load(String name, boolean loadTiles) {
        try {
            DataInputStream in = open(name);
            int count = in.readUnsignedByte();
            animations = new Animation[count];
            for (int i = 0; i < count; i++) {
                animations[i] = new Animation(resources.openStream(in.readUTF()));
            }
            for (int layers = in.readUnsignedByte(); layers > 0; layers--) {
                in.readUnsignedByte();
                in.readFully(new byte[in.readUnsignedByte() * in.readUnsignedByte()]);
            }
            if (loadTiles) {
                tiles = Animation.readImage(in);
            }
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void reload(String name, boolean loadTiles) {
        load(name, loadTiles);
    }

    private DataInputStream open(String name) throws Exception {
        // The first character of name is dropped and ResourceLoader adds its own "/", so "/m.map"
        // opens "/m.map".
        DataInputStream in = resources.openStream(name.substring(1));
        // Every open reads the tile size first, so every reader continues from the animation
        // count.
        tileWidth = in.readUnsignedByte();
        tileHeight = in.readUnsignedByte();
        return in;
    }

    /** Reads the tiles of the layer with the given id. */
    public void loadLayer(String name, int layer) {
        try {
            DataInputStream in = open(name);
            for (int count = in.readUnsignedByte(); count > 0; count--) {
                in.readUTF();
            }
            for (int layers = in.readUnsignedByte(); layers > 0; layers--) {
                int id = in.readUnsignedByte();
                int cols = in.readUnsignedByte();
                int rows = in.readUnsignedByte();
                if (id != layer) {
                    in.readFully(new byte[cols * rows]);
                    continue;
                }
                mapCols = cols;
                mapRows = rows;
                // grid is indexed [row][col], filled row by row in the file's order.
                grid = new byte[rows][cols];
                for (int row = 0; row < rows; row++) {
                    in.readFully(grid[row]);
                }
                // The remaining layers and the PNG are left unread. If no layer has the id, grid,
                // mapCols and mapRows keep their earlier values.
                break;
            }
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void prepare() {
        // With 16 by 16 pixel tiles, the 320 by 240 screen holds 20 columns and 15 rows.
        viewCols = 320 / tileWidth;
        viewRows = 240 / tileHeight;
        bombCount = 0;
        warnLevel = 0;
        clearance = mapCols;
    }

    public void setViewport(int col, int row) {
        originX = col * tileWidth * 10000;
        originY = row * tileHeight * 10000;
    }

    /** Keeps the view on the map. */
    public void update() {
        // The origin stays within 0 and the map's size less the screen's: 40 columns of 16 pixels
        // give at most (640 - 320) * 10000 = 3,200,000. A map narrower than the screen gives 0.
        originX = Math.max(0, Math.min(originX, (mapCols * tileWidth - 320) * 10000));
        originY = Math.max(0, Math.min(originY, (mapRows * tileHeight - 240) * 10000));
    }

    /**
     * Moves the view toward the anchor (the origin the player's plane asks for), a quarter of the
     * way each frame and at least step, and measures the plane's clearance from the map's edges.
     */
    public void scrollTo(int anchorX, int anchorY, int step, int x, int y) {
        // Distance to the nearest edge in world units, divided by the tile size and then by 10000:
        // 48 pixels from the left edge with 16 pixel tiles gives 3 tiles. 255 columns of 255
        // pixels in world units are 650,250,000, which fits in an int.
        clearance = Math.min(Math.min(x, mapCols * tileWidth * 10000 - x) / tileWidth,
                Math.min(y, mapRows * tileHeight * 10000 - y) / tileHeight) / 10000;
        // The clearance is measured even while scrolling is off.
        if (!scrollEnabled || !followEnabled) {
            return;
        }
        originX = approach(originX, anchorX, step);
        originY = approach(originY, anchorY, step);
        update();
    }

    private static int approach(int from, int to, int step) {
        // A quarter of the gap, but at least step: with step 10,000, a gap of 100,000 moves
        // 25,000, a gap of 30,000 moves 10,000, and a gap of 4,000 is closed exactly.
        int move = (to - from) / 4;
        if (Math.abs(move) < step) {
            move = Math.max(-step, Math.min(step, to - from));
        }
        return from + move;
    }

    /** Draws the tiles in view; a hit on the player flashes the screen's edge. */
    public void draw(Graphics g, byte playerState) {
        int left = originX / 10000;
        int top = originY / 10000;
        // Rows run from the one holding the top screen edge to the one holding pixel 239, stopping
        // at the map's last row.
        for (int row = top / tileHeight; row <= (top + 239) / tileHeight && row < mapRows; row++) {
            for (int col = left / tileWidth; col <= (left + 319) / tileWidth && col < mapCols; col++) {
                int screenX = col * tileWidth - left;
                int screenY = row * tileHeight - top;
                g.setClip(screenX, screenY, tileWidth, tileHeight);
                // The tile image holds one tile per value side by side, so it is shifted left by
                // value times tileWidth and the clip shows one slice. Value 3 with 16 pixel tiles
                // shifts it 48 pixels.
                g.drawImage(tiles, screenX - grid[row][col] * tileWidth, screenY, Graphics.TOP | Graphics.LEFT);
            }
        }
        // The clip is restored so later drawing is not cut to the last tile.
        g.setClip(0, 0, 320, 240);
        if (hitFlash) {
            g.setColor(0xFF0000);
            g.drawRect(0, 0, 319, 239);
            g.drawRect(1, 1, 317, 237);
        }
    }

    /** Draws the craters the blasts left, then the blasts still burning. */
    public void draw(Graphics g, GroundUnit[] ground, Image crater, Animation bomb, Animation particles, long time) {
        if (flakActive == null) {
            return;
        }
        for (int i = 0; i < flakActive.length; i++) {
            // Blast positions are in pixels and the origin is in world units; the 40 pixel margin
            // keeps blasts near the edge drawn.
            if (flakActive[i] && isVisible(flakX[i], flakY[i], originX, originY, 40)) {
                int x = flakX[i] - originX / 10000;
                int y = flakY[i] - originY / 10000;
                g.setClip(0, 0, 320, 240);
                if (crater != null) {
                    g.drawImage(crater, x, y, Graphics.VCENTER | Graphics.HCENTER);
                }
                // A crater shows for as long as the slot is in use; the blast itself burns only
                // for the first 1000 ms, without looping, centred on the point.
                if (bomb != null && time < flakEnd[i]) {
                    bomb.draw(g, 0, time - flakStart[i], x - bomb.frameWidth(0) / 2, y - bomb.frameHeight(0) / 2, false, 0);
                }
            }
        }
    }

    /** Adds a blast at the point (world units) that burns from the time given. */
    public void addBlast(int x, int y, long time) {
        if (flakActive == null) {
            return;
        }
        // A free slot is taken first; when all are in use, the blast that started earliest is
        // replaced.
        int slot = 0;
        for (int i = 0; i < flakActive.length; i++) {
            if (!flakActive[i] || flakStart[i] < flakStart[slot]) {
                slot = i;
                if (!flakActive[i]) {
                    break;
                }
            }
        }
        flakX[slot] = x / 10000;
        flakY[slot] = y / 10000;
        flakStart[slot] = time;
        flakEnd[slot] = time + 1000L;
        flakActive[slot] = true;
    }

    /** Whether a point in pixels lies on screen, widened by margin pixels on each side. */
    public static boolean isVisible(int x, int y, int originX, int originY, int margin) {
        x -= originX / 10000;
        y -= originY / 10000;
        return x > -margin && x < 320 + margin && y > -margin && y < 240 + margin;
    }

    /** 0 while no blast burns at the time given, else 1 for the newest on water, 2 on land. */
    public int getPhase(long time) {
        int newest = -1;
        for (int i = 0; flakActive != null && i < flakActive.length; i++) {
            // The newest blast still burning wins; on equal start times the lower slot is kept.
            if (flakActive[i] && flakEnd[i] > time && (newest == -1 || flakStart[i] > flakStart[newest])) {
                newest = i;
            }
        }
        if (newest == -1) {
            return 0;
        }
        // The tile lookup is clamped, so a blast past the map's edge reads the edge tile.
        int col = Math.max(0, Math.min(mapCols - 1, flakX[newest] / tileWidth));
        int row = Math.max(0, Math.min(mapRows - 1, flakY[newest] / tileHeight));
        return grid[row][col] == 0 ? 1 : 2;
    }

    public void initArrays() {
        for (int i = 0; i < flakActive.length; i++) {
            flakActive[i] = false;
        }
    }

    public void freeTiles() {
        tiles = null;
    }

    public void freeBuffers() {
        grid = null;
        animations = null;
    }
}
