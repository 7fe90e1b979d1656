package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The name entry for a new high score: three letters, each changed with up and down (2 and 8)
 * while the cursor, moved with left and right (4 and 6), stands on it. GameCanvas confirms the
 * name with fire or the left soft key.
 */
public final class ScoreScreen {
    private static final int LETTERS = 3;
    private final BitmapFont font;
    private final int style;
    private final char[] name = { 'A', 'A', 'A' };
    private int cursor;
    private final int box;
    public int width;

    public ScoreScreen(BitmapFont font, int style) {
        this.font = font;
        this.style = style;
        box = GameCanvas.font.charWidth('W') + 8;
        width = box * LETTERS;
    }

    public void draw(Graphics g, int x, int y) {
        font.applyStyle(g, style);
        for (int i = 0; i < LETTERS; i++) {
            g.setColor(i == cursor ? 0xF4DC10 : 0);
            g.drawRect(x + i * box, y, box - 2, GameCanvas.fontHeight + 4);
            font.drawText(g, new char[] { name[i] }, x + i * box + box / 2 - 1, y + 2, Graphics.HCENTER);
        }
    }

    public void typeKey(char key) {
        if (key == '\u0005' || key == '2') {
            name[cursor] = name[cursor] == 'Z' ? 'A' : (char) (name[cursor] + 1);
        } else if (key == '\u0006' || key == '8') {
            name[cursor] = name[cursor] == 'A' ? 'Z' : (char) (name[cursor] - 1);
        } else if (key == '\u0004' || key == '6') {
            cursor = Math.min(LETTERS - 1, cursor + 1);
        } else if (key == '\u0003' || key == '4') {
            cursor = Math.max(0, cursor - 1);
        }
    }

    public String getName() {
        return new String(name);
    }
}
