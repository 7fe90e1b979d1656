package unnamed;

import javax.microedition.lcdui.Graphics;

/** Name entry for a new high score. */
public final class ScoreScreen {
    public int width;

    public ScoreScreen(BitmapFont font, int style) {
    }

    public void draw(Graphics g, int x, int y) {
    }

    public void typeKey(char key) {
    }

    public String getName() {
        return "";
    }
}
