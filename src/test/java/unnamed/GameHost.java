package unnamed;

import java.io.File;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import MIDlet.GameMIDlet;

/**
 * Starts GameMIDlet the way the host does, in MicroEmulator's headless launcher, and drives it
 * through the canvas's key events. The record store lives in a fresh folder for each test JVM.
 */
final class GameHost {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static GameMIDlet midlet;
    static GameCanvas canvas;

    static GameCanvas start() throws Exception {
        if (midlet == null) {
            File home = File.createTempFile("aircombat", "");
            home.delete();
            home.mkdirs();
            System.setProperty("user.home", home.getPath());
        }
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "--resizableDevice", "320", "240",
                "MIDlet.GameMIDlet" });
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = null;
        for (int i = 0; i < 250 && canvas == null; i++) {
            Thread.sleep(20);
            canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        }
        return canvas;
    }

    /** Presses and releases each key, leaving the game loop a few frames for each. */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
            Thread.sleep(150);
        }
    }

    /** Holds a key down for the given time, as a player scrolling a text does. */
    static void hold(int key, long millis) throws InterruptedException {
        canvas.keyPressed(key);
        Thread.sleep(millis);
        canvas.keyReleased(key);
        Thread.sleep(100);
    }

    /** Starts the game and answers the sound question, then waits for the main menu. */
    static GameCanvas toMainMenu(int soundAnswer) throws Exception {
        start();
        waitFor(2, 10000);
        press(soundAnswer);
        waitState(2, 10000);
        return canvas;
    }

    /** Waits until the start-up pages reach the stage. */
    static void waitFor(int loadStage, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (GameCanvas.loadStage != loadStage) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("loadStage " + GameCanvas.loadStage + ", expected " + loadStage);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the game reaches the state, failing after the given time. */
    static void waitState(int state, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (canvas.state != state) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("state " + canvas.state + " (loadStage " + GameCanvas.loadStage
                        + "), expected " + state);
            }
            Thread.sleep(20);
        }
    }
}
