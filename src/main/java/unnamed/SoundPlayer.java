package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays the game's music and effects through the host's MMAPI. A sound is known by the id that
 * load returns; -1 stands for a sound that could not be loaded (no sound device, a format the
 * host does not play), which then never plays and never reports playing.
 */
public final class SoundPlayer {
    /**
     * Indexed by load's type argument; 1 and 2 hold no content type. A type outside 0 to 4 throws,
     * which load turns into -1.
     */
    private static final String[] TYPES = { "audio/midi", null, null, "audio/x-wav", "video/3gpp" };
    private final Vector<Player> players = new Vector<Player>();

    /** type 0 MIDI, 3 WAV, 4 the 3GP trailer. */
    public int load(byte[] data, int type) {
        // Every failure, from a missing sound device to a bad type, ends in -1 and not in an
        // exception.
        try {
            Player player = Manager.createPlayer(new ByteArrayInputStream(data), TYPES[type]);
            player.realize();
            players.addElement(player);
            // The id is the player's index. Players are never removed, not even by close, so an id
            // keeps naming the same sound.
            return players.size() - 1;
        } catch (Throwable ex) {
            return -1;
        }
    }

    private Player get(int id) {
        if (id < 0 || id >= players.size()) {
            return null;
        }
        return players.elementAt(id);
    }

    public void play(int id) {
        try {
            Player player = get(id);
            // A sound that is already playing is left alone. Otherwise it is rewound to its start
            // before it plays.
            if (player != null && player.getState() != Player.STARTED) {
                player.setMediaTime(0);
                player.start();
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * An unknown id, or a player that refuses to stop, is ignored.
     */
    public void stop(int id) {
        try {
            Player player = get(id);
            if (player != null) {
                player.stop();
            }
        } catch (Throwable ex) {
        }
    }

    public boolean isPlaying(int id) {
        Player player = get(id);
        return player != null && player.getState() == Player.STARTED;
    }

    public void stopAll() {
        for (int i = 0; i < players.size(); i++) {
            stop(i);
        }
    }

    /** Fetches the sound ahead of playing it, muted or not. */
    public void prepare(int id, boolean mute) {
        try {
            Player player = get(id);
            // An unknown id makes player null. The exception this raises is swallowed, and so is a
            // missing VolumeControl, which leaves the sound prefetched but its mute unchanged.
            player.prefetch();
            ((VolumeControl) player.getControl("VolumeControl")).setMute(mute);
        } catch (Throwable ex) {
        }
    }

    /**
     * Starts the trailer for the canvas area given; the host's MMAPI has no video control, so the
     * area is not used. Returns -1 when it does not play.
     */
    public int pickItem(Canvas canvas, int id, int x, int y, int width, int height) {
        // The result is the id only if the player reached STARTED; a sound that failed to load
        // gives -1.
        play(id);
        return isPlaying(id) ? id : -1;
    }

    /**
     * Unlike play and stop, this method and close let the player's exceptions reach the caller.
     */
    public void deallocate(int id) {
        Player player = get(id);
        if (player != null) {
            player.deallocate();
        }
    }

    public void close(int id) {
        Player player = get(id);
        if (player != null) {
            player.close();
        }
    }
}
