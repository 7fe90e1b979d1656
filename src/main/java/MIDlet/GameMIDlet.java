package MIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/** The MIDlet the host starts: shows the game's canvas and runs its loop on its own thread. */
public final class GameMIDlet extends MIDlet implements Runnable {
    public boolean running;
    private GameCanvas canvas;

    protected void startApp() {
        // startApp runs again on every resume after pauseApp; the null check keeps it from
        // building a second canvas and starting a second loop thread.
        if (canvas == null) {
            canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            running = true;
            new Thread(this).start();
        }
    }

    protected void pauseApp() {
        canvas.hideNotify();
    }

    protected void destroyApp(boolean unconditional) {
        running = false;
    }

    /** Runs the game until the player leaves it, then ends the MIDlet. */
    public void run() {
        canvas.gameLoop();
        exit();
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
