package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/** Frames cut from one image, and timed sequences of them. */
public final class Animation {
    public Animation(DataInputStream in) {
    }

    public void draw(Graphics g, int frame, int x, int y, int flags) {
    }

    public void draw(Graphics g, int sequence, long elapsed, int x, int y, boolean loop, int flags) {
    }

    public int frameWidth(int frame) {
        return 0;
    }

    public int frameHeight(int frame) {
        return 0;
    }
}
