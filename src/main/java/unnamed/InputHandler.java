package unnamed;

/**
 * Queues the canvas's key events for the game loop. Each key becomes the char the game reads:
 * '\u0000' left soft key, '\u0001' right soft key, '\u0002' fire, '\u0003' left, '\u0004' right,
 * '\u0005' up, '\u0006' down, and the digit keys as themselves. nextKey() takes the oldest event
 * and sets mode: 0 when the key was pressed, 1 when it was released.
 */
public final class InputHandler {
    private final int[] queue = new int[32];
    private int head;
    private int count;
    public boolean hasKey;
    public int mode;

    public void pressKey(int keyCode) {
        push(keyCode, 0);
    }

    public void releaseKey(int keyCode) {
        push(keyCode, 1);
    }

    private synchronized void push(int keyCode, int eventMode) {
        char key;
        if (keyCode >= '0' && keyCode <= '9') {
            key = (char) keyCode;
        } else if (keyCode <= -1 && keyCode >= -7) {
            key = "\u0005\u0006\u0003\u0004\u0002\u0000\u0001".charAt(-keyCode - 1);
        } else {
            return;
        }
        if (count == queue.length) {
            return;
        }
        queue[(head + count) % queue.length] = eventMode << 16 | key;
        count++;
        hasKey = true;
    }

    public synchronized char nextKey() {
        int event = queue[head];
        head = (head + 1) % queue.length;
        count--;
        hasKey = count > 0;
        mode = event >> 16;
        return (char) (event & 0xFFFF);
    }

    public synchronized void clear() {
        count = 0;
        hasKey = false;
    }
}
