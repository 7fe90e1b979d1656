package unnamed;

import java.io.File;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import MIDlet.GameMIDlet;

/**
 * Starts GameMIDlet the way the host does, in MicroEmulator's headless launcher, and drives it
 * through the canvas's key events. The record store lives in a fresh folder under target for each
 * test JVM.
 */
final class GameHost {
    /**
     * These are the key codes the canvas receives for the device's keys.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static GameMIDlet midlet;
    static GameCanvas canvas;

    static GameCanvas start() throws Exception {
        if (midlet == null) {
            // The unique temp name is turned into a folder. This happens only once per JVM, so a
            // restart keeps the same record store.
            File home = File.createTempFile("home", "", new File("target"));
            home.delete();
            home.mkdirs();
            System.setProperty("user.home", home.getPath());
        }
        // The 320 by 240 screen matches the clip that Unit draws with.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "--resizableDevice", "320", "240",
                "MIDlet.GameMIDlet" });
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = null;
        // This waits up to 250 x 20 ms = 5 s for the canvas, and may return null.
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
            // The pause leaves the game loop time to act on the key.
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

    /**
     * Flies the player's plane at the target as a player would, turning toward where the target
     * will be when the bullets reach it and firing while that point is ahead within the bullets'
     * reach and the guns are not hot, until the condition holds or the time is out.
     */
    static void attack(Unit target, java.util.function.BooleanSupplier until, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        int turning = 0;
        boolean firing = false;
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            Aircraft plane = canvas.player;
            int distance = Math.abs(target.x - plane.x) + Math.abs(target.y - plane.y);
            // Bullets cover 60000 world units (6 pixels) a frame. The sum of both axes
            // overestimates the distance, so the lead errs long.
            int frames = distance / 60000;
            int width = canvas.map.mapCols * canvas.map.tileWidth * 10000;
            int height = canvas.map.mapRows * canvas.map.tileHeight * 10000;
            // Within 30 pixels of a map edge, the plane aims at the map centre to turn back
            // inward.
            boolean edge = Math.min(Math.min(plane.x, width - plane.x), Math.min(plane.y, height - plane.y)) < 300000;
            int aimX = edge ? width / 2 : target.x + GameUtil.cos(target.heading) * (target.speed / 100) / 100 * frames;
            int aimY = edge ? height / 2 : target.y + GameUtil.sin(target.heading) * (target.speed / 100) / 100 * frames;
            long side = (long) GameUtil.cos(plane.heading) * ((aimY - plane.y) / 100)
                    - (long) GameUtil.sin(plane.heading) * ((aimX - plane.x) / 100);
            boolean ahead = (long) GameUtil.cos(plane.heading) * (aimX - plane.x)
                    + (long) GameUtil.sin(plane.heading) * (aimY - plane.y) > 0;
            // A point ahead within the dead zone leaves the plane flying straight, so it does not
            // weave.
            int turn = ahead && Math.abs(side) < 10000000L ? 0 : side > 0 ? RIGHT : LEFT;
            // Keys change only when the turn changes, so the held key always matches the turn.
            if (turn != turning) {
                if (turning != 0) {
                    canvas.keyReleased(turning);
                }
                if (turn != 0) {
                    canvas.keyPressed(turn);
                }
                turning = turn;
            }
            // The plane fires only within 100 pixels, on target and with the guns below heat 100.
            boolean fire = distance < 1000000 && ahead && Math.abs(side) < 10000000L && canvas.heat < 100;
            if (fire != firing) {
                if (fire) {
                    canvas.keyPressed(FIRE);
                } else {
                    canvas.keyReleased(FIRE);
                }
                firing = fire;
            }
            Thread.sleep(40);
        }
        if (turning != 0) {
            canvas.keyReleased(turning);
        }
        // Releasing both keys means none stays held into the next step.
        canvas.keyReleased(FIRE);
    }

    /** Waits out the second in which a message ignores keys, then dismisses it with fire. */
    static void dismiss() throws InterruptedException {
        // The 1100 ms wait outlasts the second in which the message ignores keys.
        Thread.sleep(1100);
        press(FIRE);
    }

    /** From a fresh start through the campaign's question, mission 1's title and briefing, into its flight. */
    static GameCanvas flyMissionOne() throws Exception {
        toMainMenu(RIGHT_SOFT);
        press(FIRE, FIRE);
        // State 36 appears only when a save exists, and LEFT_SOFT answers it.
        if (canvas.state == 36) {
            press(LEFT_SOFT);
        }
        press(LEFT_SOFT);
        return fromTitleIntoFlight();
    }

    /** From a mission's title through its briefing, caption, take-off and start message into its flight. */
    static GameCanvas fromTitleIntoFlight() throws Exception {
        waitState(4, 3000);
        press(FIRE);
        waitState(6, 3000);
        press(FIRE, FIRE, FIRE);
        waitState(15, 5000);
        dismiss();
        press(FIRE);
        long end = System.currentTimeMillis() + 10000;
        // Messages can interrupt the take-off, so each is dismissed for up to 10 s until flight
        // starts.
        while (canvas.state != 1 && System.currentTimeMillis() < end) {
            if (canvas.state == 16) {
                dismiss();
            }
            Thread.sleep(50);
        }
        waitState(1, 1000);
        return canvas;
    }

    /** Pauses the flight as the host does, and quits the mission to the main menu, saving it. */
    static void quitToMainMenu() throws Exception {
        // The key sequence picks quitting from the pause screen and confirms it.
        MIDletBridge.getMIDletAccess().pauseApp();
        Thread.sleep(300);
        press(FIRE, UP, FIRE, LEFT_SOFT);
        waitState(2, 5000);
    }

    /**
     * Saves a campaign that stands at the mission, as playing up to it would, then continues it
     * from the main menu into its flight.
     */
    static GameCanvas flyMission(int level) throws Exception {
        toMainMenu(RIGHT_SOFT);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // The fields are separated by '#'. The level is second last, before a 0.
        new java.io.DataOutputStream(bytes).writeUTF("---#0#0#---#0#0#---#0#0#---#0#0#---#0#0#---#0#0#"
                + "1000#1000#1000#1000#*#*#*#*#1000#*#" + level + "#0#");
        GameUtil.writeRecord(GameCanvas.saveRecordName, bytes);
        // Restarting makes the game read the new record at start-up.
        toMainMenu(RIGHT_SOFT);
        press(DOWN, FIRE);
        return fromTitleIntoFlight();
    }

    /**
     * Attacks the nearest enemy ground unit, else an enemy plane, dismissing messages, until the
     * mission ends; the test pilot's plane is kept in the air through the flak, and the units it
     * escorts on their way while it fights away from them.
     */
    static void fightUntilTheEnd(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (canvas.state != 24 && System.currentTimeMillis() < end) {
            // Health is topped up on every pass so the mission ends by its own rules, not by the
            // test plane's loss.
            canvas.player.health = 100;
            if (canvas.state == 16) {
                dismiss();
                // The loop goes back to re-check the state after each message.
                continue;
            }
            Unit target = null;
            long best = Long.MAX_VALUE;
            for (int i = 0; canvas.groundUnits != null && i < canvas.groundUnits.length; i++) {
                GroundUnit unit = canvas.groundUnits[i];
                long distance = Math.abs((long) unit.x - canvas.player.x) + Math.abs((long) unit.y - canvas.player.y);
                if (unit.side == 2) {
                    // Escorted units (side 2) are kept at full health too.
                    unit.health = 100;
                }
                if (unit.state == 0 && unit.side != 2 && distance < best) {
                    best = distance;
                    target = unit;
                }
            }
            // With no ground target, the first enemy plane still flying in array order is chosen.
            for (int i = 0; target == null && i < canvas.enemies.length; i++) {
                if (canvas.enemies[i].state == 0) {
                    target = canvas.enemies[i];
                }
            }
            if (target == null) {
                Thread.sleep(100);
            } else {
                final Unit aim = target;
                // Each target gets at most 20 s before the choice is made again.
                attack(aim, () -> aim.state != 0 || canvas.state != 1, 20000);
            }
        }
    }

    /**
     * Starts the game and answers the sound question, then waits for the main menu. The wait
     * allows a minute: after the splash the sounds load, and the host's first MIDI set-up in a new
     * home builds the JDK synthesizer's sound bank, which takes half a minute on a busy machine.
     */
    static GameCanvas toMainMenu(int soundAnswer) throws Exception {
        start();
        // Start-up stage 2 is where the sound answer is taken.
        waitFor(2, 10000);
        press(soundAnswer);
        waitState(2, 60000);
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
