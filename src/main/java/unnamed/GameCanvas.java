package unnamed;

import MIDlet.GameMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {

    public MapLoader map;
    public MenuScreen menuScreen;

    private boolean running = true;
    private boolean paused = false;
    /**
     * Set once the more-games page is requested, so hiding the canvas no longer pauses the game.
     */
    private boolean exiting = false;

    public long currentTime;
    private long startTime;
    public int state;

    public byte gameMode;
    public boolean showIntro = false;

    public int menuIndex;
    public int menuCount;

    public InputHandler input;
    public ScreenPainter gameData;

    public GameMIDlet midlet;

    public byte level = 0;
    public byte lives = 0;

    public int textIndex = 0;
    public Aircraft player = null;
    public Aircraft[] enemies = null;
    public GroundUnit[] groundUnits = null;
    public byte alertLevel = 2;
    public boolean launchPending = false;

    public int maxDistance = 10000;

    public byte unitCount = 0;
    public byte mapIndex = 0;
    public byte groundCount = 0;
    public boolean[] missionLocked = new boolean[10];
    public boolean[] hitFlags = null;
    public boolean mapReady = false;
    public boolean quit = false;
    public boolean vibrationOn = true;
    public boolean repaintPaused = false;
    public int progressScore;

    public int killScore;

    public int penalty;
    public long missionTime;
    public int missionScore = 0;

    public int totalScore = 0;
    public ScoreScreen highScoreScreen;
    public byte ammo = 0;
    private short mapWidth = 0;
    private short mapHeight = 0;
    public long delayUntil = 0L;
    private long menuTimeout = 0L;
    private long messageUntil = 0L;
    public static int maxOffsetX = 100;
    public static int maxOffsetY = 74;
    private int scrollX = 0;
    private int scrollY = 0;
    public int phaseCount = 0;
    public int kills = 0;
    public boolean skipLoad;
    public byte menuState = 0;

    public int spawnX1 = -1;
    public int spawnX2 = -1;
    public int spawnX3 = -1;
    private long cutsceneEnd = 0L;
    public int menuScroll;
    public int menuDirection;
    public static boolean cheatMode = false;
    public boolean sfxEnabled = false;
    public boolean musicEnabled = false;
    public int pendingSoundId = -1;
    public Random random = null;
    public int fuel;

    public long missionDeadline;
    public long timerStart;
    public long pauseStart;
    public long timeLimit;
    public long pausedTotal;
    public long missionStart;
    public long startDelay;
    public long secondStartDelay;
    public long nextSpawnTime;

    public int heat;
    public byte tick = 0;
    public long counterStamp = 0L;
    public long noticeUntil = 0L;
    public boolean bannerShown = false;
    public String message = "";
    public boolean missionSuccess = false;
    public boolean missionFailed = false;
    public long nextMissileTime = 0L;
    public boolean tankRespawnPending = false;
    public byte respawnIndex = 0;
    public boolean stageCleared = false;
    public boolean stageTimerStarted = false;
    public int boundLeft;
    public int boundTop;
    public int boundRight;
    public int boundBottom;

    public boolean alarmActive = false;
    public long alarmEnd = 0L;
    public byte alarmTick = 0;
    public int[][] spawnZones = null;
    public byte zoneCount = 0;
    public long[] zoneStart = null;
    public long[] zoneActiveUntil = null;
    public long[] zoneCooldownUntil = null;
    public boolean[] zoneActive = null;
    public boolean[] zoneTriggered = null;
    public int[] zoneTargetX;
    public int[] zoneTargetY;
    public byte fireRate = 0;
    public int[][] zone2Rects = null;
    public byte zone2Count = 0;
    public long[] zone2Start = null;
    public long[] zone2Until = null;
    public long[] zone2Cooldown = null;
    public boolean[] zone2Active = null;
    public boolean[] zone2Triggered = null;
    public int[] zone2TargetX;
    public int[] zone2TargetY;
    public byte tankCount = 10;
    public boolean warnedLostTank = false;
    public boolean warnedNearEnd = false;
    public boolean hintShown1 = false;
    public boolean hintShown2 = false;
    public boolean flagShown = false;
    public boolean warnedSpecial = false;
    public boolean unusedFlag = false;
    public boolean warnedLowFuel = false;

    public Display display = null;
    public int readPos = 0;
    public String[][] highScores = null;
    public String[] levelScores = null;
    public String[] saveInfo = null;
    public boolean scoreChanged = false;
    public static String saveRecordName = "aircombatdata";
    public int popupHeight = 0;
    public boolean godMode = false;
    public byte cheatIndex = 0;
    public String moreGamesUrl = "http://moregames.example/gamecms/go/jpgd";
    public boolean showLevelSelect = true;

    public static Font font;
    public static int charWidth;
    public static int fontHeight;
    public static int warnDelay = 4000;
    public static int warnWindow = 200;
    public long warnUntil = 0L;
    public byte fuelTick = 0;
    public TurretUnit boss;

    public static int loadStage = 0;
    private int loadFrame;

    public GameCanvas(GameMIDlet midlet) {
        int[] colors = {7342641, 0, 16777215};
        loadFrame = 0;

        setFullScreenMode(true);

        this.midlet = midlet;

        this.gameData = new ScreenPainter(this);

        this.input = new InputHandler();

        this.random = new Random(System.currentTimeMillis());

        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        charWidth = font.charWidth('?');
        fontHeight = font.getHeight();
        reset();
        gameData.frameLimit = 14;

        gameData.loadAsset(10);
        gameData.loadAsset(60);
        gameData.loadTexts();

        state = 102;
        loadStage = 0;
        menuScreen = new MenuScreen(this);
        this.display = Display.getDisplay(midlet);
    }

    private void reset() {
        this.state = 20;
    }

    private void updateGame() {
        updatePlayer();
        if (sfxEnabled) {
            if (this.player.fireRequested && this.gameData.isSoundFinished()) {
                this.gameData.soundPlayer.play(this.gameData.fireSoundId);
            }
            if (this.player.hit) {
                if (!this.player.crippled && this.gameData.isSoundFinished()) {
                    this.gameData.soundPlayer.play(this.gameData.bombSoundId);
                } else {
                    this.player.hit = false;
                }
            }
            if (this.player.crashSoundPending && this.gameData.isSoundFinished()) {
                this.gameData.soundPlayer.play(this.gameData.crashSoundId);
                this.player.crashSoundPending = false;
            }
            if (this.launchPending && this.gameData.isSoundFinished()) {
                if (this.map.getPhase(this.currentTime) == 1) {
                    this.gameData.soundPlayer.play(this.gameData.waterBombSoundId);
                    this.launchPending = false;
                } else if (this.map.getPhase(this.currentTime) == 2) {
                    this.gameData.soundPlayer.play(this.gameData.bombSoundId);
                    this.launchPending = false;
                }
            }
        }
        if (player.state == 1) {
            player.ready = false;
            if (warnUntil < currentTime) {
                warnUntil = currentTime + warnDelay + warnWindow;
            } else if (currentTime > warnUntil - warnWindow) {
                if (this.sfxEnabled) {
                    this.gameData.soundPlayer.play(this.gameData.motorSoundId);
                }
                player.ready = true;
                player.phase = 4;
                player.subPhase = 1;
            }
        }

        if (player.state != 4) {
            map.scrollTo(player.anchorX, player.anchorY, maxDistance, player.x, player.y);
        }

        updateUnits(enemies, player.state, groundUnits);
        updateGroundUnits(groundUnits);
        player.clamp(3200000, 2400000, map.originX, map.originY);

        for (int idx = 0; idx < unitCount; idx++) {
            if (enemies[idx].state != 3 && enemies[idx].state != 5) {
                enemies[idx].clamp(mapWidth * 10000, mapHeight * 10000, 0, 0);
            }
        }
        updateFuel();
        updateGunCooling();
        updateBanner();
        checkSafetyZone();
        updateAlarm();
        updateZones();
        updateSpawnZones();
        updateZone2Hits();
        updateZone2();
        if (player.state == 3 && level != 8) {
            missionFailed = true;
        }
        if (level == 8 || level == 3 || level == 5 || level == 6) {
            handleEvent(level, null, (byte) 0);
        }
        dispatchMission(level);
        checkMissionEnd(level);
    }

    private void updateAlarm() {
        // Alarm still active?
        if (alarmActive) {
            if (alarmEnd < currentTime) {
                alarmActive = false;
                alarmTick = 4;
            }
            if (alarmTick == 4) {
                alarmTick = 0;
            } else {
                alarmTick++;
            }
        }
    }

    private void updateLite() {
        updatePlayer();
        if (sfxEnabled) {
            if (this.player.fireRequested && this.gameData.isSoundFinished()) {
                this.gameData.soundPlayer.play(this.gameData.fireSoundId);
            }
            if (this.player.hit) {
                if (!this.player.crippled && this.gameData.isSoundFinished()) {
                    this.gameData.soundPlayer.play(this.gameData.bombSoundId);
                } else {
                    this.player.hit = false;
                }
            }
            if (this.player.crashSoundPending && this.gameData.isSoundFinished()) {
                this.gameData.soundPlayer.play(this.gameData.crashSoundId);
                this.player.crashSoundPending = false;
            }
            if (this.launchPending && this.gameData.isSoundFinished()) {
                if (this.map.getPhase(this.currentTime) == 1) {
                    this.gameData.soundPlayer.play(this.gameData.waterBombSoundId);
                    this.launchPending = false;
                } else if (this.map.getPhase(this.currentTime) == 2) {
                    this.gameData.soundPlayer.play(this.gameData.bombSoundId);
                    this.launchPending = false;
                }
            }
        }

        if (player.state != 4) {
            map.scrollTo(player.anchorX, player.anchorY, maxDistance, player.x, player.y);
        }
        updateUnits(enemies, player.state, null);
        player.clamp(3200000, 2400000, map.originX, map.originY);
        for (int idx = 0; idx < unitCount; idx++) {
            if (enemies[idx].state != 3) {
                enemies[idx].clamp(mapWidth * 10000, mapHeight * 10000, 0, 0);
            }
        }
        updateFuel();
        updateGunCooling();
        updateBanner();
        if (player.state == 3) {
            missionFailed = true;
        }
        dispatchMission(level);
        checkMissionEnd(level);
    }

    private void updateSpawnZones() {
        for (int i = 0; i < zoneCount; i++) {
            if (zoneActive[i]) {
                // Zone currently active - check if it's expired
                if (zoneActiveUntil[i] < currentTime) {
                    // Deactivate zone
                    zoneActive[i] = false;
                    // Set cooldown before next spawn
                    zoneCooldownUntil[i] = currentTime + 100L;
                }
            } else {
                // Zone inactive - check cooldown
                if (zoneCooldownUntil[i] < currentTime) {
                    // Cooldown expired - activate zone
                    zoneActive[i] = true;
                    zoneStart[i] = currentTime;
                    zoneActiveUntil[i] = currentTime + 1000L;

                    // Generate random target position within zone bounds
                    zoneTargetX[i] = spawnZones[i][0] + Math.abs(random.nextInt() % (spawnZones[i][1] - spawnZones[i][0]));
                    zoneTargetY[i] = spawnZones[i][2] + Math.abs(random.nextInt() % (spawnZones[i][3] - spawnZones[i][2]));
                }
            }
        }
    }

    private void updateZone2() {
        for (int i = 0; i < zone2Count; i++) {
            if (zone2Active[i]) {
                // Zone currently active - check expiration
                if (zone2Until[i] < currentTime) {
                    // Deactivate zone
                    zone2Active[i] = false;
                    // Set cooldown before next spawn
                    zone2Cooldown[i] = currentTime + 20L;
                }
            } else {
                // Zone inactive - check cooldown
                if (zone2Cooldown[i] < currentTime) {
                    // Cooldown expired - activate zone
                    zone2Active[i] = true;
                    zone2Start[i] = currentTime;
                    zone2Until[i] = currentTime + 1000L;

                    // Generate random target position within zone bounds
                    zone2TargetX[i] = zone2Rects[i][0] + Math.abs(random.nextInt() % (zone2Rects[i][1] - zone2Rects[i][0]));
                    zone2TargetY[i] = zone2Rects[i][2] + Math.abs(random.nextInt() % (zone2Rects[i][3] - zone2Rects[i][2]));
                }
            }
        }
    }

    public final void handleEvent(byte type, Aircraft[] planes, byte idx) {
        switch (type) {
            case 0:
                advanceUnitCheck(planes, idx);
                return;
            case 1:
                queueNextUnit(planes, idx);
                return;
            case 2:
                checkLevel2();
                return;
            case 3:
                checkTankProgress(groundUnits);
                return;
            case 4:
                checkLevel4();
                return;
            case 5:
                checkLevel5();
                return;
            case 6:
                checkLevel6();
                return;
            case 7:
                checkLevel7();
                return;
            case 8:
                checkBaseAttack();
                return;
            case 9:
                checkLevel9();
                return;
            case 10:
                checkLevel10();
                break;
            default:
                break;
        }
    }

    private void checkLevel5() {
        if (!stageCleared) {
            if (kills == 4) {
                stageCleared = true;
                boss.onHit();
                killScore += 150;
            }
            if (kills == 1 && !hintShown1) {
                showMessage(gameData.texts[110], 16);
                hintShown1 = true;
            }
            if (kills == 3 && !hintShown2) {
                showMessage(gameData.texts[109], 16);
                hintShown2 = true;
            }
        }
        if (stageCleared && !stageTimerStarted && boss.isDead()) {
            stageTimerStarted = true;
            cutsceneEnd = currentTime + 1000L;
        }
        if (stageTimerStarted && cutsceneEnd < currentTime) {
            missionSuccess = true;
        }
    }

    private void advanceUnitCheck(Aircraft[] planes, byte idx) {
        if (planes[idx].state == 3) {
            if (idx < unitCount - 1) {
                tankRespawnPending = true;
                respawnIndex = (byte) (idx + 1);
                return;
            }
            missionSuccess = true;
        }
    }

    public final void queueNextUnit(Aircraft[] planes, byte idx) {
        if (planes[idx].state == 3) {
            if (idx < unitCount - 1) {
                tankRespawnPending = true;
                respawnIndex = (byte) (idx + 1);
                nextMissileTime = currentTime + 4000L;
                return;
            }
            missionSuccess = true;
            cutsceneEnd = currentTime + 5200L;
        }
    }

    private void checkLevel7() {
        if (this.phaseCount >= 2) {
            this.missionSuccess = true;
            return;
        }
        if (this.groundCount - this.kills < 2) {
            this.missionFailed = true;
            return;
        }
        if (this.phaseCount == 0) {
            if (this.kills == 3) {
                showMessage(this.gameData.texts[112], 16);
                return;
            }
            showMessage(this.gameData.texts[113], 16);
        }
    }

    private void checkLevel10() {
        if (this.phaseCount >= 3) {
            this.missionSuccess = true;
        } else if (this.groundCount - this.kills < 3) {
            this.missionFailed = true;
        } else if (this.phaseCount == 0) {
            if (this.kills == 2) {
                showMessage(this.gameData.texts[119], 16);
            } else {
                showMessage(this.gameData.texts[120], 16);
            }
        }
    }

    private void checkLevel9() {
        if (this.phaseCount >= 3) {
            this.missionSuccess = true;
        } else if (this.groundCount - this.kills < 3) {
            this.missionFailed = true;
        } else if (this.phaseCount == 0) {
            if (this.kills == 1) {
                showMessage(this.gameData.texts[118], 16);
            } else if (this.kills == 5) {
                showMessage(this.gameData.texts[117], 16);
            } else {
                showMessage(this.gameData.texts[116], 16);
            }
        }
    }

    private void checkLevel4() {
        if (this.phaseCount >= 3) {
            this.missionSuccess = true;
        } else if (this.groundCount - 1 - this.kills < 3) {
            this.missionFailed = true;
        } else if (this.phaseCount == 0) {
            if (this.kills == 3) {
                showMessage(this.gameData.texts[106], 16);
            } else if (this.kills == 4) {
                showMessage(this.gameData.texts[107], 16);
            } else {
                showMessage(this.gameData.texts[108], 16);
            }
        }
    }

    private void checkLevel2() {
        if (this.kills >= 14) {
            this.missionSuccess = true;
            this.cutsceneEnd = this.currentTime + 5200L;
        } else if ((this.kills % 3) == 1) {
            showMessage(this.gameData.texts[101] + (14 - this.kills) + this.gameData.texts[102], 16);
        }
    }

    private void checkTankProgress(GroundUnit[] tanks) {
        if (tanks[0].state != 3 && tanks[0].y <= 600000 && !warnedLostTank) {
            showMessage(this.gameData.texts[105], 16);
            this.warnedLostTank = true;
        }
        if (this.phaseCount == 2) {
            System.out.println("lost mission 3");
            this.missionFailed = true;
        }
        if (!stageCleared) {
            if (this.kills >= 7) {
                stageCleared = true;
                this.cutsceneEnd = this.currentTime + 5200L;
            } else if ((this.kills == 5) && !this.warnedNearEnd) {
                showMessage(this.gameData.texts[104], 16);
                this.warnedNearEnd = true;
            }
        }
        if (stageCleared && this.cutsceneEnd < this.currentTime) {
            this.missionSuccess = true;
        }
    }

    private void checkBaseAttack() {
        if (this.player.state != 3 && this.player.state != 4 && this.player.xPos() >= this.boss.x && this.player.xPos() <= this.boss.x + this.boss.width && this.player.yPos() == this.boss.y) {
            this.boss.onHit();
            this.player.landAtBase();
            this.killScore = this.killScore + 150;
        } else if (this.player.state == 3 && this.boss.state == 1) {
            this.missionSuccess = false;
            this.missionFailed = true;
        } else if (this.boss.isDead()) {
            this.missionSuccess = true;
            this.missionFailed = false;
        }
    }

    private void checkLevel6() {
        if ((this.progressScore == 600 || this.progressScore == 900 || this.progressScore == 300) && !flagShown) {
            showMessage(this.gameData.texts[111], 16);
            flagShown = true;
        } else if (flagShown && !(this.progressScore == 600 || this.progressScore == 900 || this.progressScore == 300)) {
            flagShown = false;
        }

        if (this.player.state == 3) {
            this.missionSuccess = false;
            this.missionFailed = true;
        } else if (this.progressScore == 1200) {
            missionSuccess = true;
            this.missionFailed = false;
        }
    }

    private void dispatchMission(byte mission) {
        switch (mission) {
            case 1:
                updateFirstMission();
                break;
            case 2:
                updateSecondMission();
                break;
            case 3:
                updateTankSpawn(this.tankCount);
                break;
            case 4:
                updateMissionTimer2();
                break;
            case 5:
                updateMissionTrucks();
                break;
            case 6:
                updateMissionTimeOut();
                break;
            case 7:
                updateMissionShip();
                break;
            case 8:
                updateMissionTimeOut3();
                break;
            case 9:
                updateMissionTimer();
                break;
            case 10:
                updateMissionTransports();
                break;
            default:
                break;
        }

        if (mission != 0 && this.fuel <= 5 && !warnedLowFuel) {
            showMessage(this.gameData.texts[130], 16);
            warnedLowFuel = true;
        }

        if (mission != 0 && this.player.health == 3 && !warnedSpecial && mission != 8) {
            showMessage(this.gameData.texts[129], 16);
            warnedSpecial = true;
        }
        if (mission == 8 && this.player.health == 3 && !warnedSpecial) {
            showMessage(this.gameData.texts[114], 16);
            warnedSpecial = true;
        }
    }

    private void updateFirstMission() {
        if (this.missionStart + 2000L < this.currentTime && pausedTotal == 0L) {
            showMessage(this.gameData.texts[100], 16);
        }
        if (this.tankRespawnPending && (this.nextMissileTime + this.pausedTotal) < this.currentTime) {
            enemies[respawnIndex].state = 0;
            this.tankRespawnPending = false;
        }
        if (this.missionDeadline < this.currentTime) {
            this.missionFailed = true;
        }
    }

    private void updateSecondMission() {
        if (this.missionDeadline < this.currentTime) {
            this.missionFailed = true;
        }
    }

    private void updateTankSpawn(byte count) {
        if (missionStart + 5000L < currentTime && pausedTotal == 0L) {
            showMessage(gameData.texts[103], 16);
        }
        if (missionStart + nextSpawnTime + pausedTotal < currentTime && nextSpawnTime / 6000L <= count) {
            groundUnits[(int) nextSpawnTime / 6000 - 1].state = 0;
            System.out.println("tank " + (nextSpawnTime / 6000L - 1L));
            if ((int) nextSpawnTime / 6000 - 1 == 4) {
                nextSpawnTime += 18000L;
                return;
            }
            nextSpawnTime += 6000L;
        }
    }

    private void updateMissionShip() {
        if (currentTime > missionStart + startDelay + pausedTotal && groundUnits[1].state == 5) {
            groundUnits[1].state = groundUnits[2].state = 0;
        }
        if (currentTime > missionStart + secondStartDelay + pausedTotal && groundUnits[3].state == 5) {
            groundUnits[3].state = 0;
        }
    }

    private void updateMissionTransports() {
        if (currentTime > timerStart + startDelay + pausedTotal && groundUnits[0].state == 5) {
            groundUnits[0].state = groundUnits[3].state = groundUnits[4].state = 0;
        }
    }

    private void updateMissionTimer() {
        if (System.currentTimeMillis() > timerStart + nextSpawnTime + pausedTotal && nextSpawnTime / 3000L <= 6L) {
            groundUnits[(int) nextSpawnTime / 3000 - 1].state = 0;
            nextSpawnTime += 3000L;
        }
    }

    private void updateMissionTimer2() {
        if (System.currentTimeMillis() > timerStart + nextSpawnTime + pausedTotal && nextSpawnTime / 4000L <= 5L) {
            groundUnits[(int) nextSpawnTime / 4000 - 1].state = 0;
            nextSpawnTime += 4000L;
        }
    }

    private void updateMissionTrucks() {
        if (this.missionDeadline < this.currentTime) {
            this.missionFailed = true;
        }
    }

    private void updateMissionTimeOut() {
        if (this.missionDeadline < this.currentTime) {
            this.missionFailed = true;
        }
    }

    private void updateMissionTimeOut3() {
        if (this.tankRespawnPending && (this.nextMissileTime + this.pausedTotal) < this.currentTime) {
            this.tankRespawnPending = false;
        }
        if (this.missionDeadline < this.currentTime) {
            this.missionFailed = true;
        }
    }

    private void checkMissionEnd(byte mission) {
        if (missionSuccess || missionFailed) {
            this.missionTime = System.currentTimeMillis() - this.missionStart - this.pausedTotal;
        }
        switch (mission) {
            case 0:
                showResult();
                break;
            case 1:
            case 2:
                if (this.missionSuccess) {
                    showMessage(this.gameData.texts[125], 24);
                } else if (this.missionFailed) {
                    showMessage(this.gameData.texts[126], 24);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                if (this.missionSuccess) {
                    showMessage(this.gameData.texts[125], 24);
                } else if (this.missionFailed) {
                    showMessage(this.gameData.texts[126], 24);
                }
                break;
            default:
                break;
        }
    }

    public final void showMessage(String msg, int nextState) {
        this.input.clear();
        this.player.controlsEnabled = false;
        this.player.collidable = false;
        this.message = msg;
        this.pauseStart = System.currentTimeMillis();
        this.messageUntil = this.pauseStart + 1000L;
        this.state = nextState;
    }

    public final void showMessageById(int id, int nextState) {
        this.input.clear();
        this.player.controlsEnabled = false;
        this.player.collidable = false;
        if (id == 0) {
            this.message = this.gameData.texts[132];
        } else if (id == 1) {
            this.message = this.gameData.texts[128];
        }
        this.pauseStart = System.currentTimeMillis();
        this.messageUntil = this.pauseStart + 1000L;
        this.state = nextState;
    }

    private void showResult() {
        if (this.missionSuccess) {
            showMessage(this.gameData.texts[125], 24);
            this.delayUntil = System.currentTimeMillis() + 5200L;
        } else if (this.missionFailed) {
            showMessage(this.gameData.texts[126], 24);
        }
    }

    private void updatePlayer() {
        if (player.state != 4) {
            player.followView(map.originX, map.originY);
            player.step(currentTime);
            player.move();
        }

        player.tick(currentTime);
    }

    private void updateBanner() {
        if (bannerShown && noticeUntil < currentTime) {
            bannerShown = false;
        }
    }

    private void startMissionTimer() {
        this.pausedTotal = 0L;
        this.missionDeadline = System.currentTimeMillis() + this.timeLimit;
        this.timerStart = this.missionStart = System.currentTimeMillis();
    }

    private void resetHeat() {
        heat = 0;
    }

    private void updateFuel() {
        if (this.level == 0 || this.fuel <= 0) {
            return;
        }
        if ((this.missionDeadline - this.timerStart) / 20L * (20 - this.fuel) < System.currentTimeMillis() - this.timerStart) {
            this.fuelTick++;
            if (this.fuelTick == 100) {
                this.fuel--;
                this.fuelTick = 0;
            }
        }
    }

    private void updateGunCooling() {
        if (this.tick == 5) {
            if (!this.player.fireRequested && this.heat > 0) {
                this.heat -= 5;
            }
            this.tick = 0;
        } else {
            this.tick++;
        }
    }

    public final void addHeat() {
        if (!this.godMode) {
            this.heat += 5;
        }
    }

    private void updateUnits(Aircraft[] planes, byte playerState, GroundUnit[] targets) {
        scrollX = player.x;
        scrollY = player.y;
        if (planes != null) {
            for (int i = 0; i < planes.length; i++) {
                if (planes[i].state != 3 && planes[i].state != 5) {
                    int target;
                    if ((target = planes[i].chooseTarget(scrollX, scrollY, planes[i].mode, currentTime, playerState, targets)) != -1 && planes[i].behavior == 4) {
                        planes[i].steerTo(targets[target].x, targets[target].y);
                    } else {
                        planes[i].steerTo(scrollX, scrollY);
                    }
                    planes[i].animate(currentTime);
                    planes[i].step(currentTime);
                    planes[i].move();
                }
                planes[i].tick(currentTime);
                if (planes[i].exploded && gameData.soundPlayer != null && sfxEnabled) {
                    gameData.soundPlayer.play(gameData.bombSoundId);
                }
            }
        }
    }

    private void updateGroundUnits(GroundUnit[] units) {
        if (units != null) {
            for (int i = 0; i < units.length; i++) {
                if (units[i].state != 3 && units[i].state != 5 && units[i].state != 6) {
                    units[i].updatePath();
                    units[i].animate(currentTime);
                    units[i].move();
                }
                // Airships never fire back
                if (units[i].target == null && units[i].image != gameData.boatImage && units[i].image != gameData.airshipImage && units[i].image != gameData.smallAirshipImage) {
                    units[i].updateFire(currentTime, true);
                } else {
                    units[i].updateFire(currentTime, false);
                }
                if (units[i].exploded && sfxEnabled) {
                    gameData.soundPlayer.play(gameData.bombSoundId);
                }
                units[i].updateDebris();
            }
        }
    }

    private void startNewGame() {
        this.reset();
        gameData.frameLimit = 2;
        gameData.releaseAsset(0);
        gameData.releaseAsset(14);
        gameData.releaseAsset(60);
        gameData.frameLimit = 1;
        gameData.loadAsset(8);
        state = 5;
        menuTimeout = System.currentTimeMillis() + 2000L;
    }

    private void updateIntro() {
        try {
            if (delayUntil < currentTime) {
                this.reset();
                gameData.frameLimit = 2;
                gameData.releaseAsset(0);
                gameData.releaseAsset(14);
                gameData.releaseAsset(60);
                gameData.frameLimit = 1;
                gameData.loadAsset(8);
                state = 5;
                menuTimeout = System.currentTimeMillis() + 2000L;
                return;
            }
            if ((delayUntil - currentTime) < 1000L && spawnX1 == -1) {
                if (this.sfxEnabled) {
                    this.gameData.soundPlayer.play(this.gameData.fireSoundId);
                }
                spawnX1 = Math.abs(random.nextInt() % (320 - maxOffsetX));
                Math.abs(random.nextInt() % (240 - maxOffsetY));
                return;
            }
            if ((delayUntil - currentTime) < 1000L && spawnX2 == -1) {
                spawnX2 = Math.abs(random.nextInt() % (320 - maxOffsetX));
                Math.abs(random.nextInt() % (240 - maxOffsetY));
                return;
            }
            if ((delayUntil - currentTime) < 1000L && spawnX3 == -1) {
                spawnX3 = Math.abs(random.nextInt() % (320 - maxOffsetX));
                Math.abs(random.nextInt() % (240 - maxOffsetY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateModeSelect() {
        state = 12;
        if (!musicEnabled) {
            this.gameData.soundPlayer.prepare(this.gameData.trailerSoundId, true);
        }

        if (this.gameData.soundPlayer.pickItem(this, this.gameData.trailerSoundId, 0, 72, 240, 176) == -1) {
            this.repaintPaused = false;
            this.reset();
            this.gameData.soundPlayer.stopAll();
            this.gameData.releaseAsset(43);
            this.gameData.loadAsset(8);
            this.state = 5;
            this.menuTimeout = System.currentTimeMillis() + 2000L;
            return;
        }
        this.repaintPaused = true;
    }

    private void updateDialog() {
        if (this.delayUntil < this.currentTime) {
            this.gameData.frameLimit = 6;
            this.reset();
            this.gameData.soundPlayer.stopAll();
            this.gameData.releaseAsset(43);
            this.gameData.loadAsset(60);
            this.repaintPaused = false;
            this.gameData.loadAsset(8);
            this.state = 5;
            this.menuTimeout = System.currentTimeMillis() + 2000L;
            return;
        }
        if (this.input.hasKey) {
            char key = this.input.nextKey();
            if (this.input.mode != 1 && (key == '\u0001' || key == '\u0002')) {
                this.gameData.frameLimit = 6;
                this.reset();
                this.gameData.soundPlayer.stopAll();
                this.gameData.releaseAsset(43);
                this.gameData.loadAsset(10);
                this.gameData.loadAsset(60);
                this.repaintPaused = false;
                this.gameData.loadAsset(8);
                this.state = 5;
                this.menuTimeout = System.currentTimeMillis() + 2000L;
            }
        }
    }

    private void updateMenu() {
        handleSelectionInput();
    }

    private void handleMenuInput() {
        while (this.input.hasKey) {
            char key = this.input.nextKey();
            if (this.input.mode != 0) {
                this.menuDirection = 0;
                continue;
            }
            switch (key) {
                case '\u0000':
                case '\u0002':
                case '5':
                    if (this.state == 99) {
                        if (this.gameMode == 0 && this.level != 0) {
                            this.saveInfo[0] = String.valueOf(this.level);
                            this.updateLevelScore(this.level - 1);
                            this.saveGameData();
                        }
                        this.reset();
                        this.resetSession();
                        this.buildResultMenu();
                        this.state = 2;
                    }
                    continue;
                case '\u0001':
                    if (this.state == 25) {
                        this.menuScroll = 0;
                        this.state = 6;
                        continue;
                    }
                    if (this.state != 29 && this.state != 99) {
                        if (this.state == 31 || this.state == 32 || this.state == 19 || this.state == 40) {
                            this.menuScroll = 0;
                            this.buildMainMenu();
                            this.menuScroll = 0;
                            this.menuIndex = 0;
                        }
                        continue;
                    }
                    this.menuScroll = 0;
                    this.state = 28;
                    continue;
                case '\u0005':
                case '2':
                    this.menuDirection = 1;
                    continue;
                case '\u0006':
                case '8':
                    this.menuDirection = 2;
                    continue;
                default:
                    continue;
            }
        }

        switch (this.menuDirection) {
            case 1:
                this.menuScroll = Math.max(0, this.menuScroll - 1);
                return;
            case 2:
                this.menuScroll++;
                break;
            default:
                break;
        }
    }

    private void updateScrollMenu() {
        this.gameData.textY -= 2;
        if (this.gameData.textY < -this.gameData.textHeight) {
            if (this.state == 10) {
                this.level = 0;
                if (this.level != 0) {
                    this.reset();
                    this.gameData.releaseAsset(20);
                    this.prepareCampaign();
                    this.state = 4;
                } else {
                    this.reset();
                    this.gameData.releaseAsset(22);
                    this.gameData.releaseAsset(19);
                    this.gameData.releaseAsset(33);
                    this.loadMenuData();
                    this.initSave();
                    this.state = 15;
                }
            } else {
                this.buildResultMenu();
                if (this.totalScore > Integer.valueOf(this.highScores[this.highScores.length - 1][1]).intValue()) {
                    this.highScoreScreen = new ScoreScreen(this.gameData.font, 4);
                    this.state = 30;
                } else {
                    this.state = 2;
                }
            }
        }
        while (this.input.hasKey) {
            char key = this.input.nextKey();
            if (this.input.mode == 1) {
                continue;
            }
            switch (key) {
                case '\u0001':
                case '\u0002':
                case '5':
                    if (this.state == 10) {
                        this.level = 0;
                        if (this.level != 0) {
                            this.prepareCampaign();
                            this.state = 4;
                            continue;
                        }
                        this.reset();
                        this.gameData.releaseAsset(22);
                        this.gameData.releaseAsset(19);
                        this.gameData.releaseAsset(33);
                        this.loadMenuData();
                        this.initSave();
                        this.state = 15;
                        continue;
                    }
                    this.buildResultMenu();
                    if (this.totalScore > Integer.valueOf(this.highScores[this.highScores.length - 1][1]).intValue()) {
                        this.highScoreScreen = new ScoreScreen(this.gameData.font, 4);
                        this.state = 30;
                        continue;
                    }
                    this.state = 2;
                    continue;
                case '\u0006':
                case '8':
                    this.gameData.textY -= 2;
                    continue;
                default:
                    continue;
            }
        }
    }

    private void resetMenuCursor() {
        this.gameData.scrollLeft = 320;
        this.gameData.scrollRight = 0;
        this.gameData.scrollSpeed = this.gameData.lineSpacing;
    }

    private void buildMainMenu() {
        this.menuIndex = 0;
        if (this.showLevelSelect) {
            if (this.saveInfo[0].equals("*")) {
                this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
            } else {
                this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[1], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
            }
        } else if (this.saveInfo[0].equals("*")) {
            this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
        } else {
            this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[1], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
        }
        this.menuCount = this.gameData.menuItems.length;
        this.pendingSoundId = this.gameData.menuSoundId;
        this.resetMenuCursor();
        this.state = 2;
    }

    private void buildOptionsMenu() {
        this.menuIndex = 0;
        this.gameData.menuItems = new String[4];
        this.menuCount = this.gameData.menuItems.length;
        if (this.sfxEnabled) {
            this.gameData.menuItems[0] = this.gameData.texts[3];
        } else {
            this.gameData.menuItems[0] = this.gameData.texts[4];
        }
        if (this.musicEnabled) {
            this.gameData.menuItems[1] = this.gameData.texts[16];
        } else {
            this.gameData.menuItems[1] = this.gameData.texts[17];
        }
        if (this.vibrationOn) {
            this.gameData.menuItems[2] = this.gameData.texts[5];
        } else {
            this.gameData.menuItems[2] = this.gameData.texts[6];
        }
        this.gameData.menuItems[3] = this.gameData.texts[30];
        this.resetMenuCursor();
        this.state = 18;
    }

    // The "continue" entry only exists when a saved level is present.
    private void handleMainMenuSelection(int item) {
        System.out.println("missionLock[0] == " + missionLocked[0]);
        if (showLevelSelect) {
            if (saveInfo[0].equals("*")) {
                switch (item) {
                    case 0:
                        if (missionLocked[0]) {
                            gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[30]};
                        } else {
                            gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[12], gameData.texts[30]};
                        }
                        menuCount = gameData.menuItems.length;
                        resetMenuCursor();
                        state = 3;
                        return;
                    case 1:
                        buildOptionsMenu();
                        return;
                    case 2:
                        state = 31;
                        return;
                    case 3:
                        menuScroll = 0;
                        state = 19;
                        return;
                    case 4:
                        menuScroll = 0;
                        state = 32;
                        return;
                    case 5:
                        state = 21;
                        break;
                    default:
                        break;
                }
                return;
            }
            switch (item) {
                case 0:
                    if (missionLocked[0]) {
                        gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[30]};
                    } else {
                        gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[12], gameData.texts[30]};
                    }
                    menuCount = gameData.menuItems.length;
                    resetMenuCursor();
                    state = 3;
                    return;
                case 1:
                    startSelectedLevel();
                    return;
                case 2:
                    buildOptionsMenu();
                    return;
                case 3:
                    state = 31;
                    return;
                case 4:
                    menuScroll = 0;
                    state = 19;
                    return;
                case 5:
                    state = 32;
                    return;
                case 6:
                    state = 21;
                    break;
                default:
                    break;
            }
            return;
        }
        if (saveInfo[0].equals("*")) {
            switch (item) {
                case 0:
                    if (missionLocked[0]) {
                        gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[30]};
                    } else {
                        gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[12], gameData.texts[30]};
                    }
                    menuCount = gameData.menuItems.length;
                    resetMenuCursor();
                    state = 3;
                    return;
                case 1:
                    buildOptionsMenu();
                    return;
                case 2:
                    state = 31;
                    return;
                case 3:
                    menuScroll = 0;
                    state = 19;
                    return;
                case 4:
                    menuScroll = 0;
                    state = 32;
                    return;
                case 5:
                    state = 21;
                    break;
                default:
                    break;
            }
            return;
        }
        switch (item) {
            case 0:
                if (missionLocked[0]) {
                    gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[30]};
                } else {
                    gameData.menuItems = new String[]{gameData.texts[11], gameData.texts[12], gameData.texts[30]};
                }
                menuCount = gameData.menuItems.length;
                resetMenuCursor();
                state = 3;
                return;
            case 1:
                startSelectedLevel();
                return;
            case 2:
                buildOptionsMenu();
                return;
            case 3:
                state = 31;
                return;
            case 4:
                menuScroll = 0;
                state = 19;
                return;
            case 5:
                state = 32;
                return;
            case 6:
                state = 21;
                break;
            default:
                break;
        }
    }

    private void handleSelectionInput() {
        while (this.input.hasKey) {
            char key = this.input.nextKey();
            if (this.input.mode == 1) {
                continue;
            }
            this.checkCheatCode(key);
            switch (key) {
                case '\u0000':
                case '\u0002':
                case '5':
                    if (this.state == 2) {
                        this.handleMainMenuSelection(this.menuIndex);
                        continue;
                    }
                    if (this.state == 3) {
                        if (this.gameData.soundPlayer != null && this.gameData.soundPlayer.isPlaying(this.gameData.menuSoundId)) {
                            this.gameData.soundPlayer.stop(this.gameData.menuSoundId);
                        }
                        if (!this.missionLocked[0]) {
                            switch (this.menuIndex) {
                                case 0:
                                    this.pendingSoundId = -1;
                                    this.state = 36;
                                    continue;
                                case 1:
                                    this.gameMode = 1;
                                    this.level = 0;
                                    this.buildLevelMenu();
                                    this.state = 7;
                                    continue;
                                case 2:
                                    this.buildMainMenu();
                                    continue;
                                default:
                                    continue;
                            }
                        }
                        switch (this.menuIndex) {
                            case 0:
                                this.pendingSoundId = -1;
                                this.state = 34;
                                continue;
                            case 1:
                                this.buildMainMenu();
                                continue;
                            default:
                                continue;
                        }
                    }
                    if (this.state == 18) {
                        switch (this.menuIndex) {
                            case 0:
                                this.gameData.toggleSfxOption(this.menuIndex);
                                continue;
                            case 1:
                                this.gameData.toggleMusicOption(this.menuIndex);
                                continue;
                            case 2:
                                this.gameData.toggleVibrationOption(this.menuIndex);
                                continue;
                            case 3:
                                this.buildMainMenu();
                                this.menuIndex = 0;
                                continue;
                            default:
                                continue;
                        }
                    }
                    continue;
                case '\u0005':
                case '2':
                    if (this.menuIndex > 0) {
                        --this.menuIndex;
                        this.resetMenuCursor();
                        continue;
                    }
                    this.menuIndex = this.menuCount - 1;
                    this.resetMenuCursor();
                    continue;
                case '\u0006':
                case '8':
                    if (this.menuIndex < this.menuCount - 1) {
                        ++this.menuIndex;
                        this.resetMenuCursor();
                        continue;
                    }
                    this.menuIndex = 0;
                    this.resetMenuCursor();
                    continue;
                default:
                    continue;
            }
        }
    }

    private void startSelectedLevel() {
        if (!this.saveInfo[0].equals("*")) {
            this.level = (byte) Integer.valueOf(this.saveInfo[0]).intValue();
            this.gameMode = 0;
            this.reset();
            this.releaseMenuAssets();
            if (this.level != 0) {
                this.prepareCampaign();
                this.gameData.loadAsset(19);
                this.state = 4;
                return;
            }
            this.loadMenuData();
            this.initSave();
            this.state = 15;
        }
    }

    private void updatePauseMenu() {
        while (this.input.hasKey) {
            char key = this.input.nextKey();
            if (this.input.mode == 1) {
                continue;
            }
            switch (key) {
                case '\u0000':
                case '\u0002':
                case '5':
                    if (this.state == 28) {
                        switch (this.menuIndex) {
                            case 0:
                                this.menuIndex = 0;
                                this.menuCount = this.gameData.menuItems.length;
                                this.missionDeadline = System.currentTimeMillis() + (this.missionDeadline - this.pauseStart);
                                this.timerStart = this.missionDeadline - this.timeLimit;
                                this.pausedTotal = this.pausedTotal + System.currentTimeMillis() - this.pauseStart;
                                if (this.level == 0) {
                                    this.state = 22;
                                    continue;
                                }
                                this.state = 1;
                                continue;
                            case 1:
                                if (this.level == 0) {
                                    this.reset();
                                    this.resetSession();
                                    this.loadMenuData();
                                    this.initSave();
                                    this.state = 15;
                                    continue;
                                }
                                this.reset();
                                this.gameData.frameLimit = 30;
                                this.resetSession();
                                this.setupBriefing();
                                this.gameData.loadAsset(22);
                                this.state = 6;
                                continue;
                            case 2:
                                this.gameData.toggleSfxOption(this.menuIndex);
                                continue;
                            case 3:
                                this.gameData.toggleMusicOption(this.menuIndex);
                                continue;
                            case 4:
                                this.gameData.toggleVibrationOption(this.menuIndex);
                                continue;
                            case 5:
                                this.menuScroll = 0;
                                this.state = 29;
                                continue;
                            case 6:
                                this.state = 99;
                                continue;
                            default:
                                continue;
                        }
                    }
                    continue;
                case '\u0005':
                case '2':
                    if (this.menuIndex > 0) {
                        --this.menuIndex;
                        this.resetMenuCursor();
                        continue;
                    }
                    this.menuIndex = this.menuCount - 1;
                    this.resetMenuCursor();
                    continue;
                case '\u0006':
                case '8':
                    if (this.menuIndex < this.menuCount - 1) {
                        ++this.menuIndex;
                        this.resetMenuCursor();
                        continue;
                    }
                    this.menuIndex = 0;
                    this.resetMenuCursor();
                    continue;
                default:
                    continue;
            }
        }
    }

    // Level rows jump between index 3 and 8 when moving across the grid.
    private void handleLevelSelect() {
        while (this.input.hasKey) {
            char key = this.input.nextKey();
            if (this.input.mode == 1) {
                continue;
            }
            switch (key) {
                case '\u0000':
                case '\u0002':
                case '5':
                    if (this.state == 33) {
                        if (this.menuIndex == 0) {
                            this.showIntro = false;
                        } else {
                            this.showIntro = true;
                        }
                        this.reset();
                        this.releaseMenuAssets();
                        this.prepareCampaign();
                        this.state = 4;
                        continue;
                    }
                    this.level = (byte) (this.menuIndex + 1);
                    if (this.missionLocked[this.menuIndex] && !this.godMode) {
                        continue;
                    }
                    if (this.level != 5 && this.level != 6) {
                        this.showIntro = false;
                        this.reset();
                        this.gameData.frameLimit = 3;
                        this.releaseMenuAssets();
                        this.prepareCampaign();
                        this.state = 4;
                        continue;
                    }
                    this.reset();
                    this.releaseMenuAssets();
                    this.prepareCampaign();
                    this.state = 4;
                    continue;
                case '\u0001':
                    if (this.state == 7) {
                        this.buildMainMenu();
                        this.state = 2;
                        continue;
                    }
                    this.pendingSoundId = -1;
                    this.buildLevelMenu();
                    this.menuIndex = this.level - 1;
                    this.state = 7;
                    continue;
                case '\u0003':
                case '4':
                    if (this.state == 33) {
                        if (this.menuIndex > 0) {
                            if (this.menuIndex == 8) {
                                this.menuIndex -= 5;
                            } else {
                                --this.menuIndex;
                            }
                            this.gameData.scrollLeft = 320;
                            this.gameData.scrollRight = -this.gameData.margin;
                            this.gameData.scrollSpeed = this.gameData.lineSpacing;
                            continue;
                        }
                        this.menuIndex = this.menuCount - 1;
                        this.gameData.scrollLeft = 320;
                        this.gameData.scrollRight = -this.gameData.margin;
                        this.gameData.scrollSpeed = this.gameData.lineSpacing;
                        continue;
                    }
                    if (this.menuIndex > 0) {
                        if (this.menuIndex == 8) {
                            this.menuIndex -= 5;
                        } else {
                            --this.menuIndex;
                        }
                        this.gameData.scrollLeft = 320;
                        this.gameData.scrollRight = -this.gameData.margin;
                        this.gameData.scrollSpeed = this.gameData.lineSpacing;
                    }
                    continue;
                case '\u0004':
                case '6':
                    if (this.state == 33) {
                        if (this.menuIndex < this.menuCount - 1) {
                            if (this.menuIndex == 3) {
                                this.menuIndex += 5;
                            } else {
                                ++this.menuIndex;
                            }
                            this.resetMenuCursor();
                            continue;
                        }
                        this.menuIndex = 0;
                        this.resetMenuCursor();
                        continue;
                    }
                    if (this.menuIndex < this.menuCount - 1) {
                        if (this.menuIndex == 3) {
                            this.menuIndex += 5;
                        } else {
                            ++this.menuIndex;
                        }
                        this.resetMenuCursor();
                    }
                    continue;
                default:
                    continue;
            }
        }
    }

    private void handleGameOverInput() {
        if (this.currentTime > this.messageUntil) {
            while (this.input.hasKey) {
                char key = this.input.nextKey();
                if (this.input.mode == 1) {
                    continue;
                }
                switch (key) {
                    case '\u0000':
                    case '\u0001':
                    case '\u0002':
                    case '5':
                        if (this.state == 15) {
                            if (!this.gameData.textFinished) {
                                if (this.sfxEnabled) {
                                    this.pendingSoundId = -1;
                                }
                                this.gameData.textFinished = true;
                                continue;
                            }
                            this.state = 17;
                            continue;
                        }
                        if (this.state == 16) {
                            if (this.level == 0) {
                                // Tutorial pages that do not resume play
                                if (this.textIndex != 2 && this.textIndex != 3 && this.textIndex != 4 && this.textIndex != 5 && this.textIndex != 8 && this.textIndex != 10 && this.textIndex != 15 && this.textIndex != 18 && this.textIndex != 28) {
                                    if (this.textIndex < 30) {
                                        if (this.textIndex == 25) {
                                            this.gameData.messageImage = this.gameData.aceImage;
                                        }
                                        ++this.textIndex;
                                        this.message = this.gameData.texts[57 + this.textIndex];
                                        continue;
                                    }
                                    this.textIndex = 0;
                                    this.input.clear();
                                    this.reset();
                                    this.resetSession();
                                    if (this.gameMode == 0) {
                                        this.saveInfo[0] = String.valueOf(this.level);
                                        this.saveInfo[1] = String.valueOf(0);
                                    }
                                    this.gameData.loadAsset(14);
                                    if (this.musicEnabled) {
                                        this.gameData.soundPlayer.play(this.gameData.winSoundId);
                                    }
                                    this.state = 9;
                                    ++this.level;
                                    continue;
                                }
                                if (this.textIndex == 28) {
                                    this.enemies[0].state = 0;
                                    this.gameData.messageImage = this.gameData.flagImage;
                                }
                                this.state = 22;
                                ++this.textIndex;
                                this.message = this.gameData.texts[57 + this.textIndex];
                                continue;
                            }
                            this.input.clear();
                            this.player.reset();
                            this.state = 1;
                            this.missionDeadline = System.currentTimeMillis() + (this.missionDeadline - this.pauseStart);
                            this.timerStart = this.missionDeadline - this.timeLimit;
                            this.pausedTotal = this.pausedTotal + System.currentTimeMillis() - this.pauseStart;
                            continue;
                        }
                        if (this.state == 24) {
                            if (this.level != 0) {
                                this.missionScore = this.progressScore + this.killScore + this.penalty;
                                if ((this.level == 4 || this.level == 7 || this.level == 9 || this.level == 10) && this.penalty == 0) {
                                    this.missionScore += 150;
                                }
                                if (this.missionSuccess) {
                                    this.missionScore = (int) (this.missionScore + (3000L - 3000L / (this.timeLimit / 1000L) * (this.missionTime / 1000L)));
                                    this.missionScore += 150;
                                    if (this.gameMode == 0) {
                                        this.totalScore += this.missionScore;
                                        this.updateLevelScore(this.level - 1);
                                        this.saveGameData();
                                    }
                                }
                                if (this.missionFailed && this.gameMode == 0 && this.level != 0) {
                                    this.totalScore += this.missionScore;
                                    this.saveInfo[0] = String.valueOf(this.level);
                                    this.saveInfo[1] = String.valueOf(0);
                                    this.updateLevelScore(this.level - 1);
                                    this.saveGameData();
                                }
                                this.messageUntil = System.currentTimeMillis() + 1000L;
                                this.state = 27;
                                continue;
                            }
                            this.reset();
                            this.gameData.frameLimit = 22;
                            this.resetSession();
                            this.gameData.loadAsset(14);
                            if (this.missionFailed) {
                                if (this.musicEnabled) {
                                    this.gameData.soundPlayer.play(this.gameData.loseSoundId);
                                }
                                this.state = 9;
                                continue;
                            }
                            if (this.missionSuccess) {
                                if (this.musicEnabled) {
                                    this.gameData.soundPlayer.play(this.gameData.winSoundId);
                                }
                                this.state = 9;
                            }
                            continue;
                        }
                        if (this.state == 27) {
                            if (this.missionFailed) {
                                this.reset();
                                this.resetSession();
                                this.gameData.loadAsset(14);
                                if (this.musicEnabled) {
                                    this.gameData.soundPlayer.play(this.gameData.loseSoundId);
                                }
                                this.state = 9;
                                continue;
                            }
                            if (this.missionSuccess) {
                                this.goToNextMission();
                            }
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    private void goToNextMission() {
        this.reset();
        this.resetSession();
        this.gameData.loadAsset(14);
        if (this.musicEnabled) {
            this.gameData.soundPlayer.play(this.gameData.winSoundId);
        }
        this.state = 9;
    }

    private void releaseMenuAssets() {
        this.gameData.releaseAsset(32);
        this.gameData.releaseAsset(14);
    }

    private void setupBriefing() {
        this.reset();
        this.gameData.frameLimit = 2;
        this.gameData.loadAsset(23);
        if (this.gameMode == 0) {
            this.saveInfo[0] = String.valueOf(this.level);
            this.saveInfo[1] = String.valueOf(0);
            this.saveGameData();
        }
        this.gameData.prepareBriefing();
        this.menuState = 0;
        this.gameData.line1Length = 0;
        this.gameData.line2Length = 0;
        this.menuScroll = 0;
        this.gameData.textFinished = false;
        if (this.musicEnabled && this.gameData.soundPlayer != null) {
            this.gameData.soundPlayer.play(this.gameData.percussionSoundId);
            this.pendingSoundId = this.gameData.percussionSoundId;
        }
        this.gameData.menuBoxWidth = this.gameData.diaryFont.textWidth(this.gameData.texts[24].toCharArray()) + charWidth * 2 + 3;
        this.gameData.introText2 = new String(this.gameData.texts[156 + this.level]);
        this.gameData.introText1 = new String(this.gameData.texts[47 + this.level - 1]);
        this.gameData.visibleText2 = null;
        this.gameData.visibleText1 = null;
    }

    private void prepareCampaign() {
        this.reset();
        this.gameData.loadAsset(13);
        this.gameData.loadAsset(22);
        this.gameData.loadAsset(15);
        this.gameData.loadAsset(11);
        this.gameData.loadAsset(40);
        this.gameData.line2Length = 0;
        this.gameData.visibleText2 = null;
        this.gameData.visibleText1 = null;
    }

    private void initSave() {
        this.gameData.loadAsset(20);
        this.gameData.loadAsset(40);
        this.gameData.line1Length = 0;
        this.gameData.textFinished = false;
    }

    private void buildLevelMenu() {
        this.resetMenuCursor();
        this.gameData.menuItems = new String[10];
        int nameIndex = 147;
        int prefixIndex = 32;
        for (int i = 0; i < 10; i++) {
            this.gameData.menuItems[i] = this.gameData.texts[prefixIndex] + this.gameData.texts[nameIndex];
            nameIndex++;
            if (prefixIndex == 39) {
                prefixIndex -= 3;
            } else {
                prefixIndex++;
            }
        }
        this.menuIndex = 0;
        this.menuCount = this.gameData.menuItems.length;
    }

    private void buildResultMenu() {
        this.reset();
        this.gameData.frameLimit = 5;
        this.gameData.loadAsset(14);
        if (this.musicEnabled) {
            if (this.gameData.soundPlayer != null) {
                this.gameData.soundPlayer.play(this.gameData.menuSoundId);
            }
            this.pendingSoundId = this.gameData.menuSoundId;
        }
        this.resetMenuCursor();
        if (this.showLevelSelect) {
            if (this.saveInfo[0].equals("*")) {
                this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
            } else {
                this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[1], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
            }
        } else if (this.saveInfo[0].equals("*")) {
            this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
        } else {
            this.gameData.menuItems = new String[]{this.gameData.texts[0], this.gameData.texts[1], this.gameData.texts[2], this.gameData.texts[8], this.gameData.texts[7], this.gameData.texts[9], this.gameData.texts[10]};
        }
        this.menuCount = this.gameData.menuItems.length;
        this.menuIndex = 0;
    }

    private void buildAuxMenu() {
        this.gameData.menuItems = new String[]{this.gameData.texts[1], this.gameData.texts[25], this.gameData.texts[3], this.gameData.texts[16], this.gameData.texts[5], this.gameData.texts[7], this.gameData.texts[146]};
        if (this.sfxEnabled) {
            this.gameData.menuItems[2] = this.gameData.texts[3];
        } else {
            this.gameData.menuItems[2] = this.gameData.texts[4];
        }
        if (this.musicEnabled) {
            this.gameData.menuItems[3] = this.gameData.texts[16];
        } else {
            this.gameData.menuItems[3] = this.gameData.texts[17];
        }
        if (this.vibrationOn) {
            this.gameData.menuItems[4] = this.gameData.texts[5];
        } else {
            this.gameData.menuItems[4] = this.gameData.texts[6];
        }
        if (this.gameMode == 1 || this.level == 0) {
            this.gameData.menuItems[this.gameData.menuItems.length - 1] = this.gameData.texts[10];
        }
        this.menuCount = this.gameData.menuItems.length;
        this.menuIndex = 0;
    }

    private void finishLoading() {
        if (this.menuTimeout < this.currentTime) {
            this.initSaveData();
            this.gameData.loadAsset(36);
            this.gameData.loadAsset(37);
            this.gameData.loadAsset(38);
            this.gameData.loadAsset(39);
            this.gameData.loadAsset(42);
            this.gameData.loadAsset(40);
            this.gameData.loadAsset(33);
            this.gameData.loadAsset(35);
            this.gameData.loadAsset(34);
            this.gameData.loadAsset(32);
            this.buildResultMenu();
            this.state = 2;
        }
    }

    private void updateSelectStart() {
        while (this.input.hasKey) {
            char key = this.input.nextKey();
            if (this.input.mode == 0) {
                switch (key) {
                    case '\u0001':
                    case '\u0002':
                    case '5':
                        this.reset();
                        this.gameData.releaseAsset(13);
                        this.setupBriefing();
                        this.gameData.diaryFont.wrapLines(this.gameData.texts[27].toCharArray(), 290);
                        this.state = 6;
                        this.menuScroll = 0;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    private void loadMenuData() {
        this.gameData.releaseAsset(8);
        this.mapReady = true;
        this.fuel = 20;
        if (this.gameMode == 0) {
            this.showIntro = false;
        }

        if (this.map == null) {
            this.map = new MapLoader(this.gameData.resources);
            this.map.load("/m.map", true);
        } else {
            this.map.reload("/m.map", true);
        }
        this.map.flagged = false;
        switch (this.level) {
            case 0:
                this.setupLevel0();
                break;
            case 1:
                this.setupLevel1();
                break;
            case 2:
                this.setupLevel2();
                break;
            case 3:
                this.setupLevel3();
                break;
            case 4:
                this.setupLevel4();
                break;
            case 5:
                this.setupLevel5();
                break;
            case 6:
                this.setupLevel6();
                break;
            case 7:
                this.setupLevel7();
                break;
            case 8:
                this.setupLevel8();
                break;
            case 9:
                this.setupLevel9();
                break;
            case 10:
                this.setupLevel10();
                break;
            default:
                break;
        }
        this.missionFailed = false;
        this.missionSuccess = false;
        this.progressScore = 0;
        this.penalty = 0;
        this.killScore = 0;
        this.missionScore = 0;
        this.gameData.loadAsset(5);
        this.gameData.loadAsset(6);
        this.gameData.loadAsset(25);
        this.gameData.loadAsset(26);
        this.gameData.loadAsset(24);
        this.gameData.loadAsset(29);
        this.gameData.loadAsset(44);
        this.gameData.loadAsset(1);
        this.gameData.loadAsset(7);
        this.resetHeat();
        this.gameData.messageImage.getHeight();
        this.gameData.padding = (byte) this.gameData.messageImage.getWidth();
        this.buildAuxMenu();
        this.scoreChanged = false;
        this.input.clear();
    }

    private void checkSafetyZone() {
        if (GameUtil.inRect(this.player.x, this.player.y, this.boundLeft, this.boundRight, this.boundTop, this.boundBottom) && !alarmActive && map.clearance < 15) {
            this.map.warnLevel = 3;
            alarmActive = true;
            alertLevel = 2;
            this.alarmEnd = currentTime + 1000L;
        }
    }

    private void setupLevel0() {
        this.map.loadLayer("/m.map", 1);
        this.map.prepare();
        this.map.setViewport(15, 5);
        this.textIndex = 0;
        this.zoneCount = 0;
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        this.reset();
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(45);
        this.gameData.loadAsset(46);
        this.gameData.messageImage = this.gameData.flagImage;
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.player = new Aircraft((byte) 10, this.map.originX + 1600000, this.map.originY - 10000, this.gameData.spitfireAnim, (byte) 4, this, 90, (byte) 0);
        unitCount = 1;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        int x = 15 * this.map.tileWidth * 10000;
        int y = this.map.mapRows * this.map.tileHeight * 10000 + 100000;
        this.enemies[0] = new Aircraft((byte) 5, x, y, this.gameData.bf109Anim, (byte) 4, this, 270, (byte) 5);
        this.missionFailed = false;
        this.groundCount = 0;
    }

    private void setupLevel1() {
        this.map.loadLayer("/m.map", 1);
        this.map.prepare();
        this.map.setViewport(15, 5);
        if (gameMode == 0) {
            this.showIntro = false;
            this.map.flagged = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        this.reset();
        this.gameData.frameLimit = 20;
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.player = new Aircraft((byte) 10, this.map.originX + 1600000, this.map.originY - 300000, this.gameData.spitfireAnim, (byte) 4, this, 90, (byte) 0);
        this.zoneCount = 0;
        unitCount = 4;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];

        int x = 5 * this.map.tileWidth * 10000;
        int y = this.map.mapRows * this.map.tileHeight * 10000 + 100000;
        this.enemies[0] = new Aircraft((byte) 5, x, y, this.gameData.bf109Anim, (byte) 4, this, 270, (byte) 0);
        this.enemies[0].mode = 50;

        mapReady = false;
        x = 10 * this.map.tileWidth * 10000;
        y = this.map.mapRows * this.map.tileHeight * 10000 + 100000;
        this.enemies[1] = new Aircraft((byte) 5, x, y, this.gameData.bf109Anim, (byte) 4, this, 180, (byte) 5);
        this.enemies[1].mode = 50;
        x = 15 * this.map.tileWidth * 10000;
        this.enemies[2] = new Aircraft((byte) 5, x, y, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 5);
        this.enemies[2].mode = 50;
        x = 30 * this.map.tileWidth * 10000;
        y = this.map.mapRows * this.map.tileHeight * 10000 + 100000;
        this.enemies[3] = new Aircraft((byte) 5, x, y, this.gameData.bf109Anim, (byte) 4, this, 270, (byte) 5);
        this.enemies[3].mode = 50;
        timeLimit = 300000L;
        fireRate = 25;
        tankRespawnPending = false;
    }

    private void setupLevel2() {
        this.map.loadLayer("/m.map", 0);
        mapReady = false;
        this.map.prepare();
        byte bottomRow = (byte) this.map.mapRows;
        byte viewX = (byte) ((this.map.mapCols - this.map.viewCols + 2) / 2);
        byte viewY = (byte) (bottomRow - this.map.viewRows - 2);
        this.map.setViewport(viewX, viewY);

        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);

        byte[][] defs = {
            { 15, 26, 21, 36 },
            { 37, 49, 6, 20 }
        };
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);
        for (int i = 0; i < this.zoneCount; i++) {
            this.zoneTargetX[i] = this.spawnZones[i][0] + Math.abs(this.random.nextInt() % (this.spawnZones[i][1] - this.spawnZones[i][0]));
            this.zoneTargetY[i] = this.spawnZones[i][2] + Math.abs(this.random.nextInt() % (this.spawnZones[i][3] - this.spawnZones[i][2]));
            this.zoneTriggered[i] = false;
        }

        this.reset();
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(55);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.player = new Aircraft((byte) 10, ((25 * this.map.tileWidth) - this.map.tileWidth / 2) * 10000, bottomRow * this.map.tileHeight * 10000 + 100000, this.gameData.bf109Anim, (byte) 4, this, 270, (byte) 0);
        this.groundCount = 14;
        this.gameData.groundCount = this.groundCount;
        this.groundUnits = new GroundUnit[this.groundCount];
        this.groundUnits[0] = new GroundUnit((byte) 1, 42 * this.map.tileWidth * 10000, 48 * this.map.tileHeight * 10000, -1, 0, this.gameData.smallAirshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[1] = new GroundUnit((byte) 1, 7 * this.map.tileWidth * 10000, 39 * this.map.tileHeight * 10000, -1, 0, this.gameData.smallAirshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[2] = new GroundUnit((byte) 1, 20 * this.map.tileWidth * 10000, 37 * this.map.tileHeight * 10000, -1, 0, this.gameData.smallAirshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[3] = new GroundUnit((byte) 1, 37 * this.map.tileWidth * 10000, 34 * this.map.tileHeight * 10000, -1, 0, this.gameData.smallAirshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[4] = new GroundUnit((byte) 1, 20 * this.map.tileWidth * 10000, 17 * this.map.tileHeight * 10000, -1, 0, this.gameData.smallAirshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[5] = new GroundUnit((byte) 1, 42 * this.map.tileWidth * 10000, 22 * this.map.tileHeight * 10000, -1, 0, this.gameData.smallAirshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[6] = new GroundUnit((byte) 1, 26 * this.map.tileWidth * 10000, 4 * this.map.tileHeight * 10000, -1, 0, this.gameData.smallAirshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[7] = new GroundUnit((byte) 1, 13 * this.map.tileWidth * 10000, 46 * this.map.tileHeight * 10000, -1, 0, this.gameData.airshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[8] = new GroundUnit((byte) 1, 31 * this.map.tileWidth * 10000, 44 * this.map.tileHeight * 10000, -1, 0, this.gameData.airshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[9] = new GroundUnit((byte) 1, 13 * this.map.tileWidth * 10000, 26 * this.map.tileHeight * 10000, -1, 0, this.gameData.airshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[10] = new GroundUnit((byte) 1, 28 * this.map.tileWidth * 10000, 27 * this.map.tileHeight * 10000, -1, 0, this.gameData.airshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[11] = new GroundUnit((byte) 1, 6 * this.map.tileWidth * 10000, 15 * this.map.tileHeight * 10000, -1, 0, this.gameData.airshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[12] = new GroundUnit((byte) 1, 35 * this.map.tileWidth * 10000, 12 * this.map.tileHeight * 10000, -1, 0, this.gameData.airshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.groundUnits[13] = new GroundUnit((byte) 1, 45 * this.map.tileWidth * 10000, 4 * this.map.tileHeight * 10000, -1, 0, this.gameData.airshipImage, (byte) 0, this, 0, (byte) 0, (byte) 1, (byte) 40);
        this.kills = 0;

        this.phaseCount = 0;
        unitCount = 2;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];

        int x = 22 * this.map.tileWidth * 10000;
        this.enemies[0] = new Aircraft((byte) 4, x, -100000, this.gameData.spitfireAnim, (byte) 4, this, 90, (byte) 0);
        this.enemies[0].mode = 1500;

        x = 44 * this.map.tileWidth * 10000;
        this.enemies[1] = new Aircraft((byte) 4, x, -100000, this.gameData.spitfireAnim, (byte) 4, this, 90, (byte) 0);
        this.enemies[1].mode = 1500;

        this.startDelay = 4000L;
        this.secondStartDelay = 8000L;
        this.timeLimit = 600000L;
        this.gameData.bomberShadowImage = null;
        fireRate = 25;
        mapReady = false;
    }

    private void setupLevel3() {
        this.map.loadLayer("/m.map", 2);
        this.map.prepare();
        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.map.setViewport(32, 5);

        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        byte lastCol = (byte) this.map.mapCols;
        byte[][] defs = {
            { 20, 30, 48, 56 },
            { 36, 44, 50, 57 }
        };
        this.setBounds(lastCol, 40, 3, 1);
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);
        for (int i = 0; i < this.zoneCount; i++) {
            this.zoneTargetX[i] = this.spawnZones[i][0] + Math.abs(this.random.nextInt() % (this.spawnZones[i][1] - this.spawnZones[i][0]));
            this.zoneTargetY[i] = this.spawnZones[i][2] + Math.abs(this.random.nextInt() % (this.spawnZones[i][3] - this.spawnZones[i][2]));
            this.zoneTriggered[i] = false;
            this.hitFlags[i] = false;
        }

        this.reset();
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(63);
        this.gameData.loadAsset(58);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.groundCount = 10;
        this.gameData.groundCount = this.groundCount;
        this.groundUnits = new GroundUnit[this.groundCount];
        this.groundUnits[0] = new GroundUnit((byte) 8, 15 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 0, (byte) 4, (byte) 0);
        this.groundUnits[1] = new GroundUnit((byte) 8, 16 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[2] = new GroundUnit((byte) 8, 18 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[3] = new GroundUnit((byte) 8, 20 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[4] = new GroundUnit((byte) 8, 22 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[5] = new GroundUnit((byte) 8, 15 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[6] = new GroundUnit((byte) 8, 16 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[7] = new GroundUnit((byte) 8, 18 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[8] = new GroundUnit((byte) 8, 20 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);
        this.groundUnits[9] = new GroundUnit((byte) 8, 22 * this.map.tileWidth * 10000, 60 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.tankAnim, (byte) 1, this, 270, (byte) 5, (byte) 4, (byte) 0);

        int lastColumn = this.map.mapCols;
        unitCount = 2;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        this.enemies[0] = new Aircraft((byte) 5, 1 * this.map.tileWidth * 10000, 48 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 300, (byte) 0);
        this.enemies[0].mode = 1500;
        this.enemies[1] = new Aircraft((byte) 5, lastColumn * this.map.tileWidth * 10000, 48 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 180, (byte) 0);
        this.enemies[1].mode = 1500;
        this.player = new Aircraft((byte) 10, this.map.originX + 3200000 + 10000, this.map.originY + 1200000, this.gameData.spitfireAnim, (byte) 4, this, 180, (byte) 0);
        this.timeLimit = 200000L;
        this.nextSpawnTime = 6000L;
        this.phaseCount = 0;
        this.kills = 0;
        fireRate = 25;
    }

    private void setupLevel4() {
        this.map.loadLayer("/m.map", 3);
        this.map.prepare();
        byte bottomRow = (byte) this.map.mapRows;
        byte viewX = (byte) ((this.map.mapCols - this.map.viewCols + 1) / 2);
        byte viewY = (byte) (bottomRow - this.map.viewRows - 2);
        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }

        this.map.setViewport(viewX, viewY);
        this.mapReady = false;
        this.missionFailed = false;
        this.missionSuccess = false;
        this.kills = 0;
        this.phaseCount = 0;
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        byte[][] defs = {
            { -10, -10, -10, -10 }
        };
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);

        for (int i = 0; i < this.zoneCount; i++) {
            this.zoneTargetX[i] = this.spawnZones[i][0] + Math.abs(this.random.nextInt() % (this.spawnZones[i][1] - this.spawnZones[i][0]));
            this.zoneTargetY[i] = this.spawnZones[i][2] + Math.abs(this.random.nextInt() % (this.spawnZones[i][3] - this.spawnZones[i][2]));
            this.zoneTriggered[i] = false;
        }

        this.reset();
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(63);
        this.gameData.loadAsset(58);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.player = new Aircraft((byte) 10, ((20 * this.map.tileWidth) - this.map.tileWidth / 2) * 10000, bottomRow * this.map.tileHeight * 10000 + 100000, this.gameData.bf109Anim, (byte) 4, this, 270, (byte) 0);
        this.groundCount = 5;
        this.gameData.groundCount = this.groundCount;
        this.groundUnits = new GroundUnit[this.groundCount];

        this.groundUnits[0] = new GroundUnit((byte) 8, 8 * this.map.tileWidth * 10000, 0 * this.map.tileHeight * 10000 - 10000, this.map.mapCols * this.map.tileWidth * 10000, this.map.mapRows * this.map.tileHeight * 10000 + 10000, this.gameData.tankAnim, (byte) 1, this, 90, (byte) 0, (byte) 2, (byte) 0);
        this.groundUnits[1] = new GroundUnit((byte) 7, 8 * this.map.tileWidth * 10000, 0 * this.map.tileHeight * 10000 - 10000, this.map.mapCols * this.map.tileWidth * 10000, this.map.mapRows * this.map.tileHeight * 10000 + 10000, this.gameData.tankAnim, (byte) 1, this, 90, (byte) 5, (byte) 2, (byte) 0);
        this.groundUnits[2] = new GroundUnit((byte) 8, 8 * this.map.tileWidth * 10000, 0 * this.map.tileHeight * 10000 - 10000, this.map.mapCols * this.map.tileWidth * 10000, this.map.mapRows * this.map.tileHeight * 10000 + 10000, this.gameData.tankAnim, (byte) 1, this, 90, (byte) 5, (byte) 2, (byte) 0);
        this.groundUnits[3] = new GroundUnit((byte) 7, 8 * this.map.tileWidth * 10000, 0 * this.map.tileHeight * 10000 - 10000, this.map.mapCols * this.map.tileWidth * 10000, this.map.mapRows * this.map.tileHeight * 10000 + 10000, this.gameData.tankAnim, (byte) 1, this, 90, (byte) 5, (byte) 2, (byte) 0);
        this.groundUnits[4] = new GroundUnit((byte) 7, 8 * this.map.tileWidth * 10000, 0 * this.map.tileHeight * 10000 - 10000, this.map.mapCols * this.map.tileWidth * 10000, this.map.mapRows * this.map.tileHeight * 10000 + 10000, this.gameData.tankAnim, (byte) 1, this, 90, (byte) 5, (byte) 2, (byte) 0);
        this.phaseCount = 0;
        this.kills = 0;
        unitCount = 4;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        int x = this.map.mapCols * this.map.tileWidth * 10000 + 10000;
        int y = this.map.mapRows / 2 * this.map.tileHeight * 10000;
        this.enemies[0] = new Aircraft((byte) 4, x, y, this.gameData.spitfireAnim, (byte) 4, this, 180, (byte) 0);
        x = this.map.mapCols * this.map.tileWidth * 10000 + 10000;
        y = (this.map.mapRows / 2 + 5 * this.map.tileHeight) * 10000;
        this.enemies[1] = new Aircraft((byte) 4, x, y, this.gameData.spitfireAnim, (byte) 4, this, 180, (byte) 0);
        this.enemies[1].mode = 50;
        x = this.map.mapCols * 20 * 10000 + 10000;
        y = (this.map.mapRows / 2 - 100) * 10000;
        this.enemies[2] = new Aircraft((byte) 4, x, y, this.gameData.spitfireAnim, (byte) 4, this, 180, (byte) 0);
        this.enemies[2].mode = 50;
        x = this.map.mapCols * this.map.tileWidth * 10000 + 10000;
        y = (this.map.mapRows / 2 + 10 * this.map.tileHeight) * 10000;
        this.enemies[3] = new Aircraft((byte) 4, x, y, this.gameData.spitfireAnim, (byte) 4, this, 180, (byte) 0);
        this.nextSpawnTime = 4000L;
        this.timeLimit = 200000L;
        fireRate = 25;
    }

    private void setupLevel5() {
        this.map.loadLayer("/m.map", 3);
        this.map.prepare();
        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        byte startRow = (byte) (this.map.mapRows - 240 / this.map.tileHeight - 6);

        this.map.setViewport(17, startRow);
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        byte xMax = (byte) (this.map.mapCols - 5);
        byte xPos = (byte) this.map.mapCols;
        byte[][] defs = {
            { 18, 37, 18, 32 },
            { 32, 45, 45, 53 }
        };
        this.setBounds(xPos, xMax, 3, 1);

        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);

        for (int i = 0; i < this.zoneCount; i++) {
            this.zoneTargetX[i] = this.spawnZones[i][0] + Math.abs(this.random.nextInt() % (this.spawnZones[i][1] - this.spawnZones[i][0]));
            this.zoneTargetY[i] = this.spawnZones[i][2] + Math.abs(this.random.nextInt() % (this.spawnZones[i][3] - this.spawnZones[i][2]));
            this.zoneTriggered[i] = false;
            this.hitFlags[i] = false;
        }
        this.gameData.loadAsset(53);
        this.gameData.loadAsset(6);
        this.boss = new TurretUnit((byte) 4, 23, 27, this.gameData.explosionAnim, 10, 1, (byte) 1, this, this.map.tileWidth, this.map.tileHeight);
        this.reset();
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        unitCount = 6;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];

        this.enemies[0] = new Aircraft((byte) 10, 1 * this.map.tileWidth * 10000, 49 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 0, (byte) 0);
        this.enemies[0].mode = 1500;
        this.enemies[1] = new Aircraft((byte) 10, this.map.mapCols * this.map.tileWidth * 10000, 49 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 200, (byte) 0);
        this.enemies[1].mode = 1500;
        this.enemies[2] = new Aircraft((byte) 10, 1 * this.map.tileWidth * 10000, 30 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 0, (byte) 0);
        this.enemies[2].mode = 1500;
        this.enemies[3] = new Aircraft((byte) 10, 1 * this.map.tileWidth * 10000, 40 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 0, (byte) 0);
        this.enemies[4] = new Aircraft((byte) 10, this.map.mapCols * this.map.tileWidth * 10000, 49 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 300, (byte) 0);
        this.enemies[5] = new Aircraft((byte) 10, 25 * this.map.tileWidth * 10000, 1 * this.map.tileHeight * 10000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.player = new Aircraft((byte) 15, this.map.originX + 3200000 + 10000, this.map.originY + 1200000, this.gameData.spitfireAnim, (byte) 4, this, 180, (byte) 0);
        this.timeLimit = 300000L;
        this.nextSpawnTime = 4000L;
        fireRate = 45;
    }

    private void setupLevel6() {
        this.map.loadLayer("/m.map", 4);
        this.map.prepare();
        this.map.setViewport(15, 20);
        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.mapReady = false;
        int y = 20 * this.map.tileHeight * 10000;
        int x1 = this.map.mapCols * this.map.tileWidth * 10000 + 100000;
        int y1 = 20 * this.map.tileHeight * 10000 + 100000;
        int x2 = 15 * this.map.tileWidth * 10000;
        int x3 = 40 * this.map.tileWidth * 10000;
        byte[][] defs = {
            { 1, 11, 0, 5 },
            { 15, 19, 0, 19 },
            { 23, 27, 5, 13 }
        };
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        this.reset();
        this.gameData.frameLimit = 22;
        this.gameData.loadAsset(49);
        this.gameData.loadAsset(50);
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.player = new Aircraft((byte) 10, this.map.originX + 1600000, this.map.originY + 2400000 + 10000, this.gameData.p40Anim, (byte) 4, this, 270, (byte) 0);
        unitCount = 4;
        this.mapIndex = 4;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        this.enemies[0] = new Aircraft((byte) 6, -100000, y, this.gameData.zeroAnim, (byte) 4, this, 180, (byte) 0);
        this.enemies[0].mode = 1500;
        this.enemies[1] = new Aircraft((byte) 6, x1, y1, this.gameData.zeroAnim, (byte) 4, this, 0, (byte) 0);
        this.enemies[1].mode = 1500;
        this.enemies[2] = new Aircraft((byte) 6, x2, -100000, this.gameData.zeroAnim, (byte) 4, this, 90, (byte) 0);
        this.enemies[2].mode = 1500;
        this.enemies[3] = new Aircraft((byte) 6, x3, -100000, this.gameData.zeroAnim, (byte) 4, this, 90, (byte) 0);
        this.enemies[3].mode = 1500;
        fireRate = 25;
        this.timeLimit = 360000L;
        this.flagShown = false;
        this.groundCount = 0;
        this.gameData.groundCount = this.groundCount;
    }

    private void setupLevel7() {
        this.map.loadLayer("/m.map", 9);
        this.map.prepare();
        byte bottomRow = (byte) this.map.mapRows;
        byte viewX = (byte) ((this.map.mapCols - this.map.viewCols + 1) / 2);
        byte viewY = (byte) (bottomRow - this.map.viewRows - 2);
        this.map.setViewport(viewX, viewY);
        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.mapReady = false;
        this.missionFailed = false;
        this.missionSuccess = false;
        this.kills = 0;
        this.phaseCount = 0;
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        byte[][] defs = {
            { 3, 13, 0, 5 },
            { 18, 24, 0, 10 }
        };
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);

        for (int i = 0; i < this.zoneCount; i++) {
            this.zoneTargetX[i] = this.spawnZones[i][0] + Math.abs(this.random.nextInt() % (this.spawnZones[i][1] - this.spawnZones[i][0]));
            this.zoneTargetY[i] = this.spawnZones[i][2] + Math.abs(this.random.nextInt() % (this.spawnZones[i][3] - this.spawnZones[i][2]));
            this.zoneTriggered[i] = false;
        }

        this.reset();
        this.gameData.loadAsset(49);
        this.gameData.loadAsset(50);
        this.gameData.loadAsset(51);
        this.gameData.loadAsset(57);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        byte row1 = (byte) this.map.mapRows;
        byte row2 = (byte) this.map.mapRows;
        byte row3 = (byte) this.map.mapRows;
        byte row4 = (byte) this.map.mapRows;
        this.player = new Aircraft((byte) 10, ((20 * this.map.tileWidth) - this.map.tileWidth / 2) * 10000, bottomRow * this.map.tileHeight * 10000 + 100000, this.gameData.p40Anim, (byte) 4, this, 270, (byte) 0);
        this.groundCount = 4;
        this.gameData.groundCount = this.groundCount;
        this.groundUnits = new GroundUnit[this.groundCount];

        this.groundUnits[0] = new GroundUnit((byte) 8, 20 * this.map.tileWidth * 10000, row1 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.b17Image, (byte) 1, this, 270, (byte) 0, (byte) 2, (byte) 50);
        this.groundUnits[1] = new GroundUnit((byte) 7, 15 * this.map.tileWidth * 10000, row2 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.b17Image, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 50);
        this.groundUnits[2] = new GroundUnit((byte) 8, 25 * this.map.tileWidth * 10000, row3 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.b17Image, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 50);
        this.groundUnits[3] = new GroundUnit((byte) 7, 20 * this.map.tileWidth * 10000, row4 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, -10000, this.gameData.b17Image, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 50);
        this.phaseCount = 0;
        this.kills = 0;
        unitCount = 4;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        int x = 10 * this.map.tileWidth * 10000;
        this.enemies[0] = new Aircraft((byte) 4, x, -100000, this.gameData.zeroAnim, (byte) 4, this, 90, (byte) 0);
        this.enemies[0].mode = 500;
        x = 15 * this.map.tileWidth * 10000;
        this.enemies[1] = new Aircraft((byte) 4, x, -10000, this.gameData.zeroAnim, (byte) 4, this, 90, (byte) 0);
        this.enemies[1].mode = 500;
        x = 20 * this.map.tileWidth * 10000;
        this.enemies[2] = new Aircraft((byte) 4, x, -10000, this.gameData.zeroAnim, (byte) 4, this, 90, (byte) 0);

        x = 35 * this.map.tileWidth * 10000;
        this.enemies[3] = new Aircraft((byte) 4, x, -100000, this.gameData.zeroAnim, (byte) 4, this, 90, (byte) 0);
        this.startDelay = 4000L;
        this.secondStartDelay = 8000L;
        this.timeLimit = 600000L;
        fireRate = 25;
    }

    private void setupLevel8() {
        this.map.loadLayer("/m.map", 5);
        this.map.prepare();
        byte bottomRow = (byte) this.map.mapRows;
        byte viewX = (byte) ((this.map.mapCols - this.map.viewCols + 1) / 2);
        byte viewY = (byte) (bottomRow - this.map.viewRows - 2);
        this.map.setViewport(viewX, viewY);
        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.mapReady = false;
        this.missionFailed = false;
        this.missionSuccess = false;
        this.kills = 0;
        this.phaseCount = 0;
        int y = 20 * this.map.tileHeight * 10000;
        int x1 = this.map.mapCols * this.map.tileWidth * 10000 + 100000;
        int y1 = 20 * this.map.tileHeight * 10000 + 100000;
        int x2 = 15 * this.map.tileWidth * 10000;
        int x3 = 40 * this.map.tileWidth * 10000;
        byte[][] defs = {
            { 8, 25, 5, 12 },
            { 15, 25, 16, 23 },
            { 22, 30, 14, 41 },
            { 1, 14, 26, 35 },
            { 27, 35, 30, 39 },
            { 40, 50, 40, 50 }
        };
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        this.reset();
        this.gameData.loadAsset(49);
        this.gameData.loadAsset(50);
        this.gameData.loadAsset(53);
        this.gameData.loadAsset(6);
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.player = new Aircraft((byte) 5, this.map.originX + 1600000, this.map.originY + 2400000 + 10000, this.gameData.zeroAnim, (byte) 4, this, 270, (byte) 0);
        unitCount = 4;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        this.enemies[0] = new Aircraft((byte) 5, -100000, y, this.gameData.p40Anim, (byte) 4, this, 180, (byte) 0);
        this.enemies[0].mode = 1500;
        this.enemies[1] = new Aircraft((byte) 5, x1, y1, this.gameData.p40Anim, (byte) 4, this, 0, (byte) 0);
        this.enemies[1].mode = 1500;
        this.enemies[2] = new Aircraft((byte) 5, x2, -100000, this.gameData.p40Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[2].mode = 1500;
        this.enemies[3] = new Aircraft((byte) 5, x3, -100000, this.gameData.p40Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[3].mode = 1500;
        this.boss = new TurretUnit((byte) 1, 6, 3, this.gameData.explosionAnim, 10, 11, (byte) 1, this, this.map.tileWidth, this.map.tileHeight);
        fireRate = 25;
        this.timeLimit = 270000L;
    }

    private void setupLevel9() {
        this.map.loadLayer("/m.map", 4);
        this.map.prepare();
        byte bottomRow = (byte) this.map.mapRows;
        byte viewX = (byte) ((this.map.mapCols - this.map.viewCols + 1) / 2);
        byte viewY = (byte) (bottomRow - this.map.viewRows - 2);
        this.map.setViewport(viewX, viewY);
        if (this.gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.mapReady = false;
        this.missionFailed = false;
        this.missionSuccess = false;
        this.mapReady = false;
        this.kills = 0;
        this.phaseCount = 0;
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        byte[][] defs = {
            { 6, 25, 0, 7 }
        };
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);
        for (int i = 0; i < this.zoneCount; i++) {
            this.zoneTargetX[i] = this.spawnZones[i][0] + Math.abs(this.random.nextInt() % (this.spawnZones[i][1] - this.spawnZones[i][0]));
            this.zoneTargetY[i] = this.spawnZones[i][2] + Math.abs(this.random.nextInt() % (this.spawnZones[i][3] - this.spawnZones[i][2]));
            this.zoneTriggered[i] = false;
        }

        byte[][] defs2 = {
            { 10, 40, 10, 14 }
        };

        this.zone2Count = (byte) defs2.length;
        this.zone2Rects = new int[this.zone2Count][4];
        this.zone2Cooldown = new long[this.zone2Count];
        this.zone2Until = new long[this.zone2Count];
        this.zone2Start = new long[this.zone2Count];
        this.zone2Active = new boolean[this.zone2Count];
        this.zone2Triggered = new boolean[this.zone2Count];
        this.zone2TargetX = new int[this.zone2Count];
        this.zone2TargetY = new int[this.zone2Count];
        this.setZone2(defs2);
        for (int i = 0; i < this.zone2Count; i++) {
            this.zone2TargetX[i] = this.zone2Rects[i][0] + Math.abs(this.random.nextInt() % (this.zone2Rects[i][1] - this.zone2Rects[i][0]));
            this.zone2TargetY[i] = this.zone2Rects[i][2] + Math.abs(this.random.nextInt() % (this.zone2Rects[i][3] - this.zone2Rects[i][2]));
            this.zone2Triggered[i] = false;
        }
        this.reset();
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(12);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);
        byte row1 = (byte) this.map.mapRows;
        byte row2 = (byte) this.map.mapRows;
        byte row3 = (byte) this.map.mapRows;
        byte row4 = (byte) this.map.mapRows;
        byte row5 = (byte) this.map.mapRows;
        byte row6 = (byte) this.map.mapRows;
        this.player = new Aircraft((byte) 10, ((20 * this.map.tileWidth) - this.map.tileWidth / 2) * 10000, bottomRow * this.map.tileHeight * 10000 + 100000, this.gameData.spitfireAnim, (byte) 4, this, 270, (byte) 0);
        this.groundCount = 6;
        this.gameData.groundCount = this.groundCount;
        this.groundUnits = new GroundUnit[this.groundCount];

        this.groundUnits[0] = new GroundUnit((byte) 5, 20 * this.map.tileWidth * 10000, row1 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 7 * this.map.tileHeight * 10000, this.gameData.boatImage, (byte) 1, this, 270, (byte) 0, (byte) 2, (byte) 60);
        this.groundUnits[1] = new GroundUnit((byte) 5, 15 * this.map.tileWidth * 10000, row2 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 7 * this.map.tileHeight * 10000, this.gameData.boatImage, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 60);
        this.groundUnits[2] = new GroundUnit((byte) 6, 25 * this.map.tileWidth * 10000, row3 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 7 * this.map.tileHeight * 10000, this.gameData.boatImage, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 60);
        this.groundUnits[3] = new GroundUnit((byte) 6, 13 * this.map.tileWidth * 10000, row4 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 7 * this.map.tileHeight * 10000, this.gameData.boatImage, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 60);
        this.groundUnits[4] = new GroundUnit((byte) 6, 23 * this.map.tileWidth * 10000, row5 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 7 * this.map.tileHeight * 10000, this.gameData.boatImage, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 60);
        this.groundUnits[5] = new GroundUnit((byte) 6, 17 * this.map.tileWidth * 10000, row6 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 7 * this.map.tileHeight * 10000, this.gameData.boatImage, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 60);
        this.phaseCount = 0;
        this.kills = 0;
        this.skipLoad = false;
        unitCount = 4;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        int x = 10 * this.map.tileWidth * 10000;
        this.enemies[0] = new Aircraft((byte) 4, x, -100000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[0].mode = 50;
        x = 15 * this.map.tileWidth * 10000;
        this.enemies[1] = new Aircraft((byte) 4, x, -10000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[1].mode = 1500;
        x = 20 * this.map.tileWidth * 10000;
        this.enemies[2] = new Aircraft((byte) 4, x, -10000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[2].mode = 50;
        x = 35 * this.map.tileWidth * 10000;
        this.enemies[3] = new Aircraft((byte) 4, x, -100000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[3].mode = 50;
        this.nextSpawnTime = 3000L;
        this.timeLimit = 600000L;
        fireRate = 25;
    }

    private void setupLevel10() {
        if (gameMode == 0) {
            this.map.flagged = false;
        }
        this.map.loadLayer("/m.map", 5);
        this.map.prepare();
        byte bottomRow = (byte) this.map.mapRows;
        byte viewX = (byte) ((this.map.mapCols - this.map.viewCols + 1) / 2);
        byte viewY = (byte) (bottomRow - this.map.viewRows - 2);
        this.map.setViewport(viewX, viewY);
        if (gameMode == 0) {
            this.showIntro = false;
        } else if (this.showIntro) {
            this.map.flagged = true;
            this.gameData.loadAsset(59);
        }
        this.mapReady = false;
        this.missionFailed = false;
        this.missionSuccess = false;
        this.kills = 0;
        this.phaseCount = 0;
        this.mapWidth = (short) (this.map.mapCols * this.map.tileWidth);
        this.mapHeight = (short) (this.map.mapRows * this.map.tileHeight);
        this.gameData.smokeX = Math.abs(this.random.nextInt() % this.map.mapCols * this.map.tileWidth);
        this.gameData.smokeY = Math.abs(this.random.nextInt() % this.map.mapRows * this.map.tileHeight);
        byte[][] defs = {
            { 3, 23, 25, 31 },
            { 3, 23, 35, 39 }
        };
        this.zoneCount = (byte) defs.length;
        this.spawnZones = new int[this.zoneCount][4];
        this.zoneCooldownUntil = new long[this.zoneCount];
        this.zoneActiveUntil = new long[this.zoneCount];
        this.zoneStart = new long[this.zoneCount];
        this.zoneActive = new boolean[this.zoneCount];
        this.zoneTriggered = new boolean[this.zoneCount];
        this.zoneTargetX = new int[this.zoneCount];
        this.zoneTargetY = new int[this.zoneCount];
        this.hitFlags = new boolean[this.zoneCount];
        this.setZones(defs);
        for (int i = 0; i < this.zoneCount; i++) {
            this.zoneTargetX[i] = this.spawnZones[i][0] + Math.abs(this.random.nextInt() % (this.spawnZones[i][1] - this.spawnZones[i][0]));
            this.zoneTargetY[i] = this.spawnZones[i][2] + Math.abs(this.random.nextInt() % (this.spawnZones[i][3] - this.spawnZones[i][2]));
            this.zoneTriggered[i] = false;
        }
        this.reset();
        this.gameData.frameLimit = 22;
        this.gameData.loadAsset(48);
        this.gameData.loadAsset(47);
        this.gameData.loadAsset(52);
        this.gameData.loadAsset(57);
        this.gameData.loadAsset(62);
        this.gameData.loadAsset(45);
        this.gameData.messageImage = this.gameData.flagImage;
        this.gameData.loadAsset(30);
        this.map.update();
        this.gameData.loadAsset(41);

        byte row1 = (byte) this.map.mapRows;
        byte row2 = (byte) this.map.mapRows;
        byte row3 = (byte) this.map.mapRows;
        byte row4 = (byte) this.map.mapRows;
        byte row5 = (byte) this.map.mapRows;
        this.player = new Aircraft((byte) 10, ((20 * this.map.tileWidth) - this.map.tileWidth / 2) * 10000, bottomRow * this.map.tileHeight * 10000 + 100000, this.gameData.spitfireAnim, (byte) 4, this, 270, (byte) 0);
        this.groundCount = 5;
        this.gameData.groundCount = this.groundCount;
        this.groundUnits = new GroundUnit[this.groundCount];

        this.groundUnits[0] = new GroundUnit((byte) 4, 15 * this.map.tileWidth * 10000, row1 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 200000, this.gameData.c47Image, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 70);
        this.groundUnits[1] = new GroundUnit((byte) 4, 20 * this.map.tileWidth * 10000, row2 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 200000, this.gameData.c47Image, (byte) 1, this, 270, (byte) 0, (byte) 2, (byte) 70);
        this.groundUnits[2] = new GroundUnit((byte) 4, 30 * this.map.tileWidth * 10000, row3 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 200000, this.gameData.c47Image, (byte) 1, this, 270, (byte) 0, (byte) 2, (byte) 70);
        this.groundUnits[3] = new GroundUnit((byte) 4, 25 * this.map.tileWidth * 10000, row4 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 200000, this.gameData.c47Image, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 70);
        this.groundUnits[4] = new GroundUnit((byte) 4, 35 * this.map.tileWidth * 10000, row5 * this.map.tileHeight * 10000 + 10000, this.map.mapCols * this.map.tileWidth * 10000, 200000, this.gameData.c47Image, (byte) 1, this, 270, (byte) 5, (byte) 2, (byte) 70);
        this.phaseCount = 0;
        this.kills = 0;
        unitCount = 4;
        this.gameData.planeCount = unitCount;
        this.enemies = new Aircraft[unitCount];
        int x = 10 * this.map.tileWidth * 10000;
        this.enemies[0] = new Aircraft((byte) 5, x, -100000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[0].mode = 50;
        x = 15 * this.map.tileWidth * 10000;
        this.enemies[1] = new Aircraft((byte) 4, x, -10000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[1].mode = 50;
        x = 20 * this.map.tileWidth * 10000;
        this.enemies[2] = new Aircraft((byte) 5, x, -10000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[2].mode = 1500;
        x = 35 * this.map.tileWidth * 10000;
        this.enemies[3] = new Aircraft((byte) 4, x, -100000, this.gameData.bf109Anim, (byte) 4, this, 90, (byte) 0);
        this.enemies[3].mode = 50;
        this.startDelay = 4000L;
        this.timeLimit = 600000L;
        fireRate = 25;
    }

    // Anti-aircraft fire inside a flak zone: roughly one hit per "rate" frames.
    private void applyFlakHit(byte rate) {
        if (Math.abs(random.nextInt()) % rate + 1 == 5 && !player.invulnerable) {
            if (vibrationOn) {
                vibrate();
            }
            player.hitEnd = currentTime + 800L;
            player.hitStart = currentTime;
            player.flashEnd = currentTime + 500L;
            player.hit = true;
            player.smoking = true;
            if (player.health > 0) {
                player.health--;
                if (player.health == 1) {
                    Math.abs(random.nextInt() % (320 - maxOffsetX));
                    Math.abs(random.nextInt() % (240 - maxOffsetY));
                    player.crippled = true;
                    player.crashSoundPending = true;
                }
            }
            player.applyDamage();
        }
    }

    private void applyGroundFlakHit(int idx) {
        if (Math.abs(random.nextInt()) % 25 + 1 == 5) {
            if (vibrationOn) {
                vibrate();
            }
            groundUnits[idx].hitEnd = currentTime + 800L;
            groundUnits[idx].hitStart = currentTime;
            groundUnits[idx].flashEnd = currentTime + 300L;
            groundUnits[idx].hit = true;
            if (groundUnits[idx].health > 0) {
                groundUnits[idx].health--;
            }
            groundUnits[idx].applyDamage();
        }
    }

    private void updateLevelScore(int idx) {
        try {
            if (levelScores[idx].equals("*") || Integer.parseInt(levelScores[idx]) < missionScore) {
                levelScores[idx] = String.valueOf(missionScore);
                scoreChanged = true;
            }
            if (gameMode == 0) {
                missionLocked[idx] = false;
            }
        } catch (NumberFormatException e) {
        }
    }

    private void resetSession() {
        gameData.releaseAsset(2);
        gameData.releaseAsset(3);
        gameData.releaseAsset(5);
        gameData.releaseAsset(6);
        gameData.releaseAsset(26);
        gameData.releaseAsset(24);
        gameData.releaseAsset(25);
        gameData.releaseAsset(30);
        gameData.releaseAsset(31);
        gameData.releaseAsset(1);
        gameData.releaseAsset(28);
        gameData.releaseAsset(29);
        gameData.releaseAsset(44);
        gameData.releaseAsset(41);
        gameData.releaseAsset(62);
        gameData.releaseAsset(63);
        gameData.releaseAsset(47);
        gameData.releaseAsset(48);
        gameData.releaseAsset(50);
        gameData.releaseAsset(51);
        gameData.releaseAsset(52);
        gameData.releaseAsset(49);
        gameData.releaseAsset(54);
        gameData.releaseAsset(55);
        gameData.releaseAsset(12);
        gameData.releaseAsset(64);
        gameData.releaseAsset(58);
        gameData.releaseAsset(57);
        gameData.releaseAsset(7);
        gameData.releaseAsset(59);
        gameData.releaseAsset(65);
        gameData.releaseAsset(53);
        gameData.releaseAsset(46);
        gameData.releaseAsset(45);
        map.freeTiles();
        map.freeBuffers();
        spawnZones = null;
        zoneCooldownUntil = null;
        zoneActiveUntil = null;
        zoneStart = null;
        zoneActive = null;
        zoneTriggered = null;
        zoneTargetX = null;
        zoneTargetY = null;
        hitFlags = null;
        zone2Rects = null;
        zone2Start = null;
        zone2Until = null;
        zone2Cooldown = null;
        zone2Active = null;
        zone2Triggered = null;
        zone2TargetX = null;
        zone2TargetY = null;
        groundCount = 0;
        gameData.groundCount = 0;
        zone2Count = 0;
        kills = 0;
        phaseCount = 0;
        map.scrollEnabled = false;
        map.followEnabled = false;
        launchPending = false;
        mapReady = false;
        quit = false;
        repaintPaused = false;
        skipLoad = false;
        bannerShown = false;
        stageCleared = false;
        stageTimerStarted = false;
        alarmActive = false;
        warnedLostTank = false;
        warnedNearEnd = false;
        hintShown1 = false;
        hintShown2 = false;
        flagShown = false;
        warnedSpecial = false;
        unusedFlag = false;
        warnedLowFuel = false;
        showIntro = false;
        System.gc();
    }

    private void setBounds(int rightCol, int leftCol, int bottomRow, int topRow) {
        boundRight = (rightCol + 1) * map.tileWidth * 10000;
        boundBottom = (bottomRow + 1) * map.tileHeight * 10000;
        boundLeft = leftCol * map.tileWidth * 10000;
        boundTop = topRow * map.tileHeight * 10000;
    }

    // Converts tile rectangles {col0, col1, row0, row1} into world coordinates.
    private void setZones(byte[][] defs) {
        for (int i = 0; i < zoneCount; i++) {
            spawnZones[i][0] = defs[i][0] * map.tileWidth * 10000;
            spawnZones[i][1] = (defs[i][1] + 1) * map.tileWidth * 10000;
            spawnZones[i][2] = defs[i][2] * map.tileHeight * 10000;
            spawnZones[i][3] = (defs[i][3] + 1) * map.tileHeight * 10000;
            zoneActive[i] = true;
            zoneStart[i] = currentTime;
            zoneActiveUntil[i] = currentTime + 1000L;
            zoneCooldownUntil[i] = currentTime + 100L;
        }
    }

    private void updateZones() {
        for (int i = 0; i < zoneCount; i++) {
            if (GameUtil.inRect(player.x, player.y, spawnZones[i][0], spawnZones[i][1], spawnZones[i][2], spawnZones[i][3])) {
                applyFlakHit(fireRate);
                if (!hitFlags[i]) {
                    showMessage("\u5c0f\u5fc3\u9632\u7a7a\u706b\u70ae", 16);
                    hitFlags[i] = true;
                }
            }
        }
    }

    private void setZone2(byte[][] defs) {
        for (int i = 0; i < zone2Count; i++) {
            zone2Rects[i][0] = defs[i][0] * map.tileWidth * 10000;
            zone2Rects[i][1] = (defs[i][1] + 1) * map.tileWidth * 10000;
            zone2Rects[i][2] = defs[i][2] * map.tileHeight * 10000;
            zone2Rects[i][3] = (defs[i][3] + 1) * map.tileHeight * 10000;
            zone2Active[i] = true;
            zone2Start[i] = currentTime;
            zone2Until[i] = currentTime + 1000L;
            zone2Cooldown[i] = currentTime + 20L;
        }
    }

    private void updateZone2Hits() {
        for (int i = 0; i < zone2Count; i++) {
            for (int j = 0; j < groundCount; j++) {
                if (GameUtil.inRect(groundUnits[j].x, groundUnits[j].y, zone2Rects[i][0], zone2Rects[i][1], zone2Rects[i][2], zone2Rects[i][3])) {
                    applyGroundFlakHit(j);
                    if (groundUnits[j].health == 0) {
                        penalty -= 150;
                        groundUnits[j].health = -1;
                    }
                }
            }
        }
    }

    private void handleConfirmInput() {
        while (input.hasKey) {
            char key = input.nextKey();
            if (input.mode == 1) {
                continue;
            }
            switch (key) {
                case '\u0000':
                case '\u0002':
                case '5':
                    if (state == 21) {
                        running = false;
                        midlet.running = false;
                        gameData.releaseAsset(36);
                        gameData.releaseAsset(37);
                        gameData.releaseAsset(38);
                        gameData.releaseAsset(39);
                        gameData.releaseAsset(42);
                        gameData.releaseAsset(40);
                        gameData.releaseAsset(33);
                        gameData.releaseAsset(35);
                        gameData.releaseAsset(34);
                        gameData.releaseAsset(32);
                        continue;
                    }
                    if (state == 26) {
                        sfxEnabled = true;
                        musicEnabled = true;
                        reset();
                        gameData.loadAsset(36);
                        gameData.loadAsset(0);
                        delayUntil = System.currentTimeMillis() + 2000L;
                        state = 0;
                        continue;
                    }
                    if (state == 34) {
                        reset();
                        gameData.releaseAsset(14);
                        gameMode = 0;
                        level = 1;
                        prepareCampaign();
                        state = 4;
                        continue;
                    }
                    if (state == 39) {
                        openMoreGames();
                    }
                    continue;
                case '\u0001':
                    if (state == 21) {
                        buildMainMenu();
                    } else if (state == 39) {
                        running = false;
                        midlet.running = false;
                        gameData.releaseAsset(36);
                        gameData.releaseAsset(37);
                        gameData.releaseAsset(38);
                        gameData.releaseAsset(39);
                        gameData.releaseAsset(42);
                        gameData.releaseAsset(40);
                        gameData.releaseAsset(33);
                        gameData.releaseAsset(35);
                        gameData.releaseAsset(34);
                        gameData.releaseAsset(32);
                    }
                    if (state == 26) {
                        sfxEnabled = false;
                        musicEnabled = false;
                        reset();
                        gameData.loadAsset(0);
                        delayUntil = System.currentTimeMillis() + 2000L;
                        state = 0;
                    }
                    if (state == 34) {
                        gameMode = 0;
                        level = 0;
                        reset();
                        gameData.releaseAsset(14);
                        gameData.loadAsset(20);
                        gameData.loadAsset(19);
                        gameData.loadAsset(22);
                        gameData.textY = 242;
                        gameData.textHeight = gameData.diaryFont.wrapLines(gameData.helpText1.toCharArray(), 213).length * (gameData.lineHeight + gameData.diaryFont.lineHeight);
                        state = 10;
                        menuTimeout = currentTime + 2000L;
                    }
                    continue;
                default:
                    continue;
            }
        }
    }

    private void openMoreGames() {
        exiting = true;
        try {
            if (musicEnabled) {
                if (gameData.soundPlayer.isPlaying(gameData.menuSoundId)) {
                    gameData.soundPlayer.stop(gameData.menuSoundId);
                }
                musicEnabled = false;
            }
            midlet.platformRequest(moreGamesUrl);
        } catch (Exception e) {
            System.out.println("ERROR requesting Moregames' URL");
        }
        midlet.exit();
        gameData.releaseAsset(36);
        gameData.releaseAsset(37);
        gameData.releaseAsset(38);
        gameData.releaseAsset(39);
        gameData.releaseAsset(42);
        gameData.releaseAsset(40);
        gameData.releaseAsset(33);
        gameData.releaseAsset(35);
        gameData.releaseAsset(34);
        gameData.releaseAsset(32);
    }

    // Ends the take-off run once the player has flown far enough from the start.
    private void updateTakeoff() {
        player.advance();
        if (player.heading == 90 && player.y - map.originY >= 1200000) {
            startMissionTimer();
            if (level == 0) {
                lives = 0;
                showMessage(gameData.texts[57], 16);
            } else if (!mapReady) {
                showMessage(gameData.texts[131], 16);
            } else {
                state = 1;
            }
            map.scrollEnabled = true;
            map.followEnabled = true;
        } else if (player.heading == 270 && player.y - map.originY <= 1200000) {
            startMissionTimer();
            if (!mapReady) {
                showMessage(gameData.texts[131], 16);
            } else {
                state = 1;
            }
            map.scrollEnabled = true;
            map.followEnabled = true;
        } else if (player.heading == 180 && player.x - map.originX <= 1600000) {
            startMissionTimer();
            state = 1;
            map.scrollEnabled = true;
            map.followEnabled = true;
        }
        input.clear();
    }

    private void updateFrame() {
        if (paused) {
            while (input.hasKey) {
                char key = input.nextKey();
                if (input.mode == 1) {
                    continue;
                }
                switch (key) {
                    case '\u0002':
                    case '5':
                        paused = false;
                        running = true;
                        if (musicEnabled && (pendingSoundId == gameData.menuSoundId || pendingSoundId == gameData.percussionSoundId || pendingSoundId == gameData.loseSoundId || pendingSoundId == gameData.winSoundId || pendingSoundId == gameData.writeSoundId)) {
                            gameData.soundPlayer.play(pendingSoundId);
                        }
                        continue;
                    default:
                        continue;
                }
            }
            return;
        }
        if (musicEnabled) {
            resumeSound();
        }
        switch (state) {
            case 0:
                updateIntro();
                return;
            case 1:
                updateGame();
                return;
            case 2:
            case 3:
            case 18:
                updateMenu();
                return;
            case 4:
                updateSelectStart();
                return;
            case 5:
                finishLoading();
                return;
            case 6:
                handleBriefingInput();
                return;
            case 7:
            case 33:
                handleLevelSelect();
                return;
            case 9:
                handleResultScreen();
                return;
            case 10:
            case 35:
                updateScrollMenu();
                return;
            case 11:
                updateModeSelect();
                return;
            case 12:
                updateDialog();
                return;
            case 15:
            case 16:
            case 24:
                handleGameOverInput();
                return;
            case 17:
                updateTakeoff();
                return;
            case 19:
            case 25:
            case 29:
            case 31:
            case 32:
            case 99:
                handleMenuInput();
                return;
            case 21:
            case 26:
            case 39:
                handleConfirmInput();
                return;
            case 22:
                updateLite();
                // The page's task is taken up: the next page follows two seconds later.
                if (state == 22 && enemies[0].state == 5 && (player.steerLeft || player.steerRight || player.fireRequested)) {
                    delayUntil = System.currentTimeMillis() + 2000L;
                    state = 23;
                }
                return;
            case 23:
                if (System.currentTimeMillis() > delayUntil) {
                    lives++;
                    state = 16;
                    player.steerLeft = false;
                    player.steerRight = false;
                    player.controlsEnabled = false;
                    player.collidable = false;
                    return;
                }
                updateLite();
                break;
            case 27:
                while (input.hasKey) {
                    char key = input.nextKey();
                    if (input.mode == 1) {
                        continue;
                    }
                    switch (key) {
                        case '\u0001':
                        case '\u0002':
                        case '5':
                            if (missionFailed) {
                                reset();
                                resetSession();
                                gameData.loadAsset(14);
                                if (musicEnabled) {
                                    gameData.soundPlayer.play(gameData.loseSoundId);
                                }
                                state = 9;
                                continue;
                            }
                            if (missionSuccess) {
                                goToNextMission();
                            }
                            continue;
                        default:
                            continue;
                    }
                }
                break;
            case 28:
                updatePauseMenu();
                return;
            case 30:
                handleNameEntry();
                return;
            case 34:
                handleConfirmInput();
                return;
            case 36:
                while (input.hasKey) {
                    char key = input.nextKey();
                    if (input.mode == 1) {
                        continue;
                    }
                    switch (key) {
                        case '\u0000':
                        case '\u0002':
                        case '5':
                            state = 34;
                            continue;
                        case '\u0001':
                            buildMainMenu();
                            state = 2;
                            continue;
                        default:
                            continue;
                    }
                }
                break;
            case 40:
                while (input.hasKey) {
                    char key = input.nextKey();
                    if (input.mode == 1) {
                        continue;
                    }
                    switch (key) {
                        case '\u0000':
                            openMoreGames();
                            continue;
                        case '\u0001':
                            buildMainMenu();
                            menuScroll = 0;
                            menuIndex = 0;
                            continue;
                        default:
                            continue;
                    }
                }
                break;
            case 102:
                if (loadStage == 2) {
                    while (input.hasKey) {
                        char key = input.nextKey();
                        if (input.mode == 1) {
                            continue;
                        }
                        switch (key) {
                            case '\u0000':
                                menuScreen.page++;
                                cheatMode = true;
                                sfxEnabled = true;
                                musicEnabled = true;
                                continue;
                            case '\u0001':
                                menuScreen.page++;
                                cheatMode = false;
                                sfxEnabled = false;
                                musicEnabled = false;
                                continue;
                            default:
                                continue;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setFont(font);
        if (paused) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 320, 240);
            graphics.setColor(16777215);
            graphics.drawString("\u4e2d\u5fc3\u952e\u62165\u952e\u7ee7\u7eed", 160, 120, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        switch (state) {
            case 0:
                gameData.drawLogo(graphics);
                break;
            case 1:
            case 16:
            case 17:
            case 22:
            case 23:
            case 24:
            case 27:
                if (state != 16 && state != 24 && state != 27) {
                    map.hitFlash = player.hit;
                    map.damageLevel = 6 - player.health;
                } else {
                    map.hitFlash = false;
                }
                map.draw(graphics, player.state);
                gameData.drawUnits(graphics, enemies, groundUnits, player, map);
                if (zoneCount != 0) {
                    gameData.drawFlak(graphics, zoneTargetX, zoneTargetY, spawnZones, zoneActive, zoneStart, map.originX, map.originY, currentTime);
                }
                if (zone2Count != 0) {
                    gameData.drawGroundFlak(graphics, zone2TargetX, zone2TargetY, zone2Rects, zone2Active, zone2Start, map.originX, map.originY, currentTime);
                }
                gameData.drawHud(graphics);
                if (state == 16 || state == 24) {
                    gameData.drawMessage(graphics, gameData.messageImage, message);
                }
                if (state == 27) {
                    gameData.drawScore(graphics);
                }
                break;
            case 2:
            case 3:
            case 18:
                gameData.drawMenu(graphics);
                break;
            case 4:
                gameData.drawTitle(graphics, gameData.texts[146 + level], gameData.texts[22]);
                break;
            case 5:
                gameData.drawLoading(graphics);
                break;
            case 6:
                gameData.drawBriefing(graphics, menuState);
                break;
            case 7:
                gameData.drawLevelSelect(graphics);
                break;
            case 9:
                gameData.drawResult(graphics);
                break;
            case 10:
            case 35:
                gameData.drawScroll(graphics);
                break;
            case 11:
                ScreenPainter.drawBlank(graphics);
                break;
            case 15:
                map.hitFlash = false;
                map.draw(graphics, (byte) 0);
                if (map.flagged) {
                    graphics.setClip(0, 0, 320, 240);
                    ScreenPainter.fillTiled(graphics, 0, 0, 320, 240, gameData.nightImage, 32);
                }
                gameData.drawUnits(graphics, enemies, groundUnits, player, map);
                gameData.drawHud(graphics);
                graphics.setClip(0, 0, 320, 240);
                gameData.ateamFont.applyStyle(graphics, 4);
                if (level != 0) {
                    if (level > 7) {
                        gameData.drawCaption(graphics, gameData.texts[31 + level - 4] + gameData.texts[156 + level]);
                        break;
                    }
                    gameData.drawCaption(graphics, gameData.texts[31 + level] + gameData.texts[156 + level]);
                    break;
                }
                gameData.drawCaption(graphics, gameData.texts[31]);
                break;
            case 19:
                gameData.drawHelp(graphics);
                break;
            case 20:
                gameData.drawInfo(graphics);
                break;
            case 21:
                gameData.drawQuestion(graphics, gameData.texts[19].toCharArray());
                break;
            case 25:
                gameData.drawBriefingHelp(graphics);
                break;
            case 26:
                gameData.drawQuestion(graphics, gameData.texts[174].toCharArray());
                break;
            case 28:
                map.draw(graphics, player.state);
                gameData.drawUnits(graphics, enemies, groundUnits, player, map);
                if (zoneCount != 0) {
                    gameData.drawFlak(graphics, zoneTargetX, zoneTargetY, spawnZones, zoneActive, zoneStart, map.originX, map.originY, currentTime);
                }
                if (zone2Count != 0) {
                    gameData.drawGroundFlak(graphics, zone2TargetX, zone2TargetY, zone2Rects, zone2Active, zone2Start, map.originX, map.originY, currentTime);
                }
                gameData.drawHud(graphics);
                gameData.drawPauseMenu(graphics, popupHeight);
                break;
            case 29:
                map.draw(graphics, player.state);
                gameData.drawUnits(graphics, enemies, groundUnits, player, map);
                if (zoneCount != 0) {
                    gameData.drawFlak(graphics, zoneTargetX, zoneTargetY, spawnZones, zoneActive, zoneStart, map.originX, map.originY, currentTime);
                }
                if (zone2Count != 0) {
                    gameData.drawGroundFlak(graphics, zone2TargetX, zone2TargetY, zone2Rects, zone2Active, zone2Start, map.originX, map.originY, currentTime);
                }
                gameData.drawHud(graphics);
                gameData.drawPauseHelp(graphics);
                break;
            case 30:
                gameData.drawNameEntry(graphics);
                break;
            case 31:
                gameData.drawHighScores(graphics);
                break;
            case 32:
                gameData.drawCredits(graphics);
                break;
            case 33:
                gameData.drawModeSelect(graphics);
                break;
            case 34:
                gameData.drawQuestion(graphics, gameData.texts[168].toCharArray());
                break;
            case 36:
                gameData.drawQuestion(graphics, "\u91cd\u65b0\u5f00\u59cb\u6e38\u620f\uff1f".toCharArray());
                break;
            case 39:
                gameData.drawExit(graphics);
                break;
            case 40:
                gameData.drawConfirm(graphics,
                        "\u662f\u5426\u9000\u51fa\u6e38\u620f\uff0c\u8bbf\u95ee\u66f4\u591a\u7cbe\u5f69\u6e38\u620f\u9891\u9053\uff1f"
                        .toCharArray());
                break;
            case 99:
                map.draw(graphics, player.state);
                gameData.drawUnits(graphics, enemies, groundUnits, player, map);
                if (zoneCount != 0) {
                    gameData.drawFlak(graphics, zoneTargetX, zoneTargetY, spawnZones, zoneActive, zoneStart, map.originX, map.originY, currentTime);
                }
                if (zone2Count != 0) {
                    gameData.drawGroundFlak(graphics, zone2TargetX, zone2TargetY, zone2Rects, zone2Active, zone2Start, map.originX, map.originY, currentTime);
                }
                gameData.drawHud(graphics);
                gameData.drawQuitConfirm(graphics);
                break;
            case 102:
                if (loadStage <= 3) {
                    menuScreen.draw(graphics);
                } else if (loadStage == 4) {
                    menuScreen.release();
                    try {
                        graphics.setFont(font);
                        loadStage = 5;
                        loadStage = 6;
                        gameData.splashImage = null;
                        if (cheatMode) {}
                        reset();
                        gameData.loadAsset(0);
                        delayUntil = System.currentTimeMillis() + 2000L;
                        gameData.loadAsset(14);
                        startNewGame();
                        delayUntil = System.currentTimeMillis() + 2000L;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (loadStage == 5) {
                    gameData.drawLoading(graphics);
                    if (loadFrame > 125) {
                        loadStage = 6;
                        gameData.splashImage = null;
                        state = 26;
                    }
                }
                break;
            default:
                break;
        }
        if (godMode) {
            graphics.setColor(16777215);
            graphics.drawString("\u4f5c\u5f0a\u6a21\u5f0f", 0, 0, 0);
        }
    }

    private void handleNameEntry() {
        while (input.hasKey) {
            char key = input.nextKey();
            if (input.mode == 1) {
                continue;
            }
            switch (key) {
                case '\u0000':
                case '\u0002':
                    addHighScore(highScoreScreen.getName(), totalScore);
                    if (gameMode == 0) {
                        saveGameData();
                    }
                    totalScore = 0;
                    state = 31;
                    continue;
                default:
                    highScoreScreen.typeKey(key);
                    continue;
            }
        }
    }

    private void resumeSound() {
        if (pendingSoundId != -1 && musicEnabled && !gameData.soundPlayer.isPlaying(pendingSoundId)) {
            gameData.soundPlayer.play(pendingSoundId);
        }
    }

    private void handleBriefingSelection() {
        switch (menuIndex) {
            case 0:
                reset();
                gameData.releaseAsset(22);
                gameData.releaseAsset(23);
                gameData.releaseAsset(33);
                gameData.releaseAsset(40);
                loadMenuData();
                initSave();
                input.clear();
                state = 15;
                return;
            case 1:
                gameData.toggleSfxOption(menuIndex);
                return;
            case 2:
                gameData.toggleMusicOption(menuIndex);
                return;
            case 3:
                gameData.toggleVibrationOption(menuIndex);
                return;
            case 4:
                menuScroll = 0;
                state = 25;
                return;
            case 5:
                reset();
                if (gameMode == 0) {
                    saveGameData();
                }
                gameData.releaseAsset(22);
                gameData.releaseAsset(23);
                gameData.releaseAsset(33);
                gameData.releaseAsset(40);
                buildResultMenu();
                state = 2;
                break;
            default:
                break;
        }
    }

    private void handleResultScreen() {
        while (input.hasKey) {
            char key = input.nextKey();
            if (input.mode == 0) {
                switch (key) {
                    case '\u0001':
                    case '\u0002':
                    case '5':
                        reset();
                        gameData.releaseAsset(14);
                        if (missionSuccess) {
                            gameData.releaseAsset(34);
                        } else {
                            gameData.releaseAsset(35);
                        }
                        gameData.releaseAsset(27);
                        if (missionSuccess && gameMode == 0) {
                            if (level == 4) {
                                level = 9;
                            } else {
                                level++;
                            }
                        }
                        if (missionFailed && gameMode == 0 && totalScore > Integer.valueOf(highScores[highScores.length - 1][1]).intValue()) {
                            buildResultMenu();
                            highScoreScreen = new ScoreScreen(gameData.font, 4);
                            state = 30;
                            continue;
                        }
                        if (level != 0) {
                            if (gameMode == 0) {
                                if (level > 10) {
                                    gameData.loadAsset(20);
                                    gameData.loadAsset(19);
                                    gameData.loadAsset(22);
                                    gameData.textY = 242;
                                    gameData.textHeight = gameData.diaryFont.wrapLines(gameData.helpText2.toCharArray(), 213).length * (gameData.lineHeight + gameData.diaryFont.lineHeight);
                                    state = 35;
                                    continue;
                                }
                                prepareCampaign();
                                state = 4;
                                continue;
                            }
                            buildResultMenu();
                            buildLevelMenu();
                            state = 7;
                            continue;
                        }
                        gameData.releaseAsset(22);
                        gameData.releaseAsset(23);
                        gameData.releaseAsset(33);
                        reset();
                        loadMenuData();
                        initSave();
                        state = 15;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // The sixth row is a scratch slot; sorting moves the new entry into place.
    private void addHighScore(String name, int score) {
        highScores[5][0] = name;
        highScores[5][1] = "" + score;
        sortHighScores();
    }

    private void handleBriefingInput() {
        while (input.hasKey) {
            char key = input.nextKey();
            if (input.mode == 0) {
                switch (key) {
                    case '\u0000':
                        reset();
                        gameData.releaseAsset(22);
                        gameData.releaseAsset(23);
                        gameData.releaseAsset(33);
                        gameData.releaseAsset(40);
                        loadMenuData();
                        initSave();
                        state = 15;
                        continue;
                    case '\u0001':
                    case '\u0002':
                    case '5':
                        if (menuState == 0) {
                            if (!gameData.textFinished) {
                                gameData.textFinished = true;
                                continue;
                            }
                            menuState = 2;
                            continue;
                        }
                        if (menuState == 1) {
                            menuState = 2;
                            continue;
                        }
                        if (menuState == 2) {
                            handleBriefingSelection();
                        }
                        continue;
                    case '\u0003':
                    case '4':
                        if (menuState > 0) {
                            menuState = 0;
                        }
                        continue;
                    case '\u0004':
                    case '6':
                        if (menuState < 2) {
                            menuState = 2;
                        }
                        continue;
                    case '\u0005':
                    case '2':
                        if (menuState == 2) {
                            menuIndex--;
                            if (menuIndex < 0) {
                                menuIndex = menuCount - 1;
                            }
                            continue;
                        }
                        if (menuState == 0) {
                            menuScroll = Math.max(0, menuScroll - 1);
                        }
                        continue;
                    case '\u0006':
                    case '8':
                        if (menuState == 2) {
                            menuIndex++;
                            if (menuIndex == menuCount) {
                                menuIndex = 0;
                            }
                            continue;
                        }
                        if (menuState == 0) {
                            menuScroll++;
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    public final void showNotify() {}

    public final void hideNotify() {
        if (!exiting) {
            paused = true;
        }
        if (state == 1 || state == 22 || state == 23) {
            player.controlsEnabled = false;
            player.collidable = false;
            pauseStart = System.currentTimeMillis();
            state = 28;
            popupHeight = (gameData.menuItems.length + 1) * gameData.ateamLineHeight + (gameData.menuItems.length + 1) * 7;
        }
        if (musicEnabled && (pendingSoundId == gameData.menuSoundId || pendingSoundId == gameData.percussionSoundId || pendingSoundId == gameData.loseSoundId || pendingSoundId == gameData.winSoundId || pendingSoundId == gameData.writeSoundId) && gameData.soundPlayer.isPlaying(pendingSoundId)) {
            gameData.soundPlayer.stop(pendingSoundId);
        }
    }

    public final void keyPressed(int keyCode) {
        input.pressKey(keyCode);
    }

    public final void keyReleased(int keyCode) {
        input.releaseKey(keyCode);
    }

    // Main loop, paced to roughly 40 ms per frame.
    public final void gameLoop() {
        while (running) {
            currentTime = System.currentTimeMillis() - startTime;
            updateFrame();
            if (!repaintPaused) {
                repaint();
                serviceRepaints();
            }
            if (state == 102) {
                loadFrame++;
            }
            long elapsed;
            if ((elapsed = System.currentTimeMillis() - startTime) - currentTime < 40L) {
                sleep(40 - (int) (elapsed - currentTime));
                continue;
            }
            sleep(5);
        }
    }

    public final void vibrate() {
        if (vibrationOn) {
            try {
                display.vibrate(800);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Save layout: 6 high-score rows (name#score#extra#), 10 level scores, then the saved level and a spare field.
    private static void createDefaultSave() {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < 6; i++) {
                buffer.append("---");
                buffer.append("#");
                buffer.append("0");
                buffer.append("#");
                buffer.append("0");
                buffer.append("#");
            }
            for (int i = 0; i < 10; i++) {
                buffer.append("*");
                buffer.append("#");
            }
            buffer.append("*");
            buffer.append("#");
            buffer.append("0");
            buffer.append("#");
            out.writeUTF(buffer.toString());
            GameUtil.writeRecord(saveRecordName, stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortHighScores() {
        String name = "";
        String extra = "";
        for (int i = 0; i < 5; i++) {
            int best = i;
            int bestScore = Integer.parseInt(highScores[i][1]);
            for (int j = i; j < 6; j++) {
                if (Integer.parseInt(highScores[j][1]) >= bestScore) {
                    best = j;
                    bestScore = Integer.parseInt(highScores[j][1]);
                    name = highScores[j][0];
                    extra = highScores[j][2];
                }
            }
            highScores[best][0] = highScores[i][0];
            highScores[best][1] = highScores[i][1];
            highScores[best][2] = highScores[i][2];
            highScores[i][0] = name;
            highScores[i][1] = Integer.toString(bestScore);
            highScores[i][2] = extra;
        }
    }

    private void loadSaveData() {
        highScores = new String[6][3];
        levelScores = new String[10];
        saveInfo = new String[2];
        try {
            DataInputStream stream = new DataInputStream(GameUtil.readRecord(saveRecordName));
            String data = stream.readUTF();
            readPos = 0;
            for (int i = 0; i < 6; i++) {
                highScores[i][0] = nextToken(data);
                highScores[i][1] = nextToken(data);
                highScores[i][2] = nextToken(data);
            }
            for (int i = 0; i < 10; i++) {
                levelScores[i] = nextToken(data);
                if (!levelScores[i].equals("*")) {
                    missionLocked[i] = false;
                } else {
                    missionLocked[i] = true;
                }
            }
            saveInfo[0] = nextToken(data);
            saveInfo[1] = nextToken(data);
        } catch (Exception e) {
            System.out.println("Error loading data game!!!!");
        }
    }

    private void saveGameData() {
        System.out.println("\n Saving  \n");
        try {
            if (level < 11) {
                saveInfo[0] = String.valueOf(level);
            } else {
                saveInfo[0] = String.valueOf("*");
            }
            saveInfo[1] = String.valueOf(0);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(stream);
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < 6; i++) {
                buffer.append(highScores[i][0]);
                buffer.append("#");
                buffer.append(highScores[i][1]);
                buffer.append("#");
                buffer.append(highScores[i][2]);
                buffer.append("#");
            }
            for (int i = 0; i < 10; i++) {
                buffer.append(levelScores[i]);
                buffer.append("#");
            }
            buffer.append(saveInfo[0]);
            buffer.append("#");
            buffer.append(saveInfo[1]);
            buffer.append("#");
            out.writeUTF(buffer.toString());
            GameUtil.writeRecord(saveRecordName, stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the next '#'-terminated field starting at readPos.
    private String nextToken(String data) {
        if (data == null) {
            return "0";
        }
        if (data.compareTo("fin") == 0) {
            return "0";
        }
        String token = "";
        while (data.charAt(readPos) != '#') {
            token = token + data.charAt(readPos);
            readPos++;
        }
        readPos++;
        return token;
    }

    private void initSaveData() {
        if (GameUtil.readRecord(saveRecordName) != null) {
            loadSaveData();
            sortHighScores();
            return;
        }
        createDefaultSave();
        loadSaveData();
    }

    private void checkCheatCode(char key) {
        if (key == "131797797".charAt(cheatIndex)) {
            cheatIndex++;
        } else {
            cheatIndex = 0;
        }
        if (cheatIndex == "131797797".length()) {
            godMode = true;
            System.out.println("Dios");
            cheatIndex = 0;
        }
    }
}
