package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/** Reads the game's resources from the root of the jar; a missing one gives null. */
public final class ResourceLoader {
    public DataInputStream openStream(String name) {
        return GameUtil.openResourceStream("/" + name);
    }

    public static Image loadImage(String name) {
        try {
            // Any failure, whether a missing resource or bad image data, gives null instead of an
            // exception.
            return Image.createImage("/" + name);
        } catch (Exception ex) {
            return null;
        }
    }

    public static byte[] loadBytes(String name) {
        return GameUtil.readResource("/" + name);
    }
}
