package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one image, and timed sequences of them. A .lqa file holds, in DataInputStream
 * order: the frame count (unsigned byte), then per frame its region of the image as x and y
 * (shorts) and width and height (unsigned bytes); the sequence count (unsigned byte), then per
 * sequence its step count (unsigned byte) and per step a frame index (unsigned byte) and a
 * duration in milliseconds (short); everything after that, to the end, is the PNG image. Frames
 * are drawn with their top-left corner at the point given; flags is a Sprite transform.
 */
public final class Animation {
    private short[][] frames;
    private short[][][] sequences;
    private Image image;

    public Animation(DataInputStream in) {
        try {
            // Each frame is {x, y, width, height}; width and height are single bytes, so a frame
            // is at most 255 pixels each way.
            frames = new short[in.readUnsignedByte()][4];
            for (int i = 0; i < frames.length; i++) {
                frames[i][0] = in.readShort();
                frames[i][1] = in.readShort();
                frames[i][2] = (short) in.readUnsignedByte();
                frames[i][3] = (short) in.readUnsignedByte();
            }
            sequences = new short[in.readUnsignedByte()][][];
            for (int i = 0; i < sequences.length; i++) {
                // Each step is {frame index, duration in milliseconds}.
                sequences[i] = new short[in.readUnsignedByte()][2];
                for (int j = 0; j < sequences[i].length; j++) {
                    sequences[i][j][0] = (short) in.readUnsignedByte();
                    sequences[i][j][1] = in.readShort();
                }
            }
            image = readImage(in);
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Reads the rest of the stream as a PNG image, as the .lqa and m.map files end with one. */
    static Image readImage(DataInputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[128];
        // No length comes before the PNG, so the stream is read until read() gives -1.
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            bytes.write(buffer, 0, read);
        }
        byte[] png = bytes.toByteArray();
        return Image.createImage(png, 0, png.length);
    }

    public void draw(Graphics g, int frame, int x, int y, int flags) {
        short[] f = frames[frame];
        g.drawRegion(image, f[0], f[1], f[2], f[3], flags, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the frame of the sequence that the elapsed time selects; past the sequence's end it
     * starts over when looping, and draws nothing otherwise.
     */
    public void draw(Graphics g, int sequence, long elapsed, int x, int y, boolean loop, int flags) {
        short[][] steps = sequences[sequence];
        long total = 0;
        for (int i = 0; i < steps.length; i++) {
            total += steps[i][1];
        }
        if (elapsed < 0 || (!loop && elapsed >= total)) {
            return;
        }
        // With steps of 100 and 200 ms (total 300), an elapsed 450 wraps to 150, which the loop
        // below places in the second step.
        elapsed %= total;
        int i = 0;
        while (elapsed >= steps[i][1]) {
            elapsed -= steps[i][1];
            i++;
        }
        draw(g, steps[i][0], x, y, flags);
    }

    public int frameWidth(int frame) {
        return frames[frame][2];
    }

    public int frameHeight(int frame) {
        return frames[frame][3];
    }
}
