/*
 * Draws every menu, briefing, popup, score and in-game screen on a fixed 320 by 240 canvas, and
 * owns the images, animations, bitmap fonts and sound ids those screens use. loadAsset and
 * releaseAsset take a numeric asset id, create or drop the matching resource, then advance
 * frameCounter toward frameLimit; drawInfo turns that counter into an animated row of dots. The
 * draw methods read shared state from the owning GameCanvas, such as state, level, menu index,
 * scroll and current time. They write back a few values, such as menuScroll and pendingSoundId.
 * Typewriter text, the blinking hint and the sliding menu arrows keep their progress in fields
 * between frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScreenPainter {


    /*------------------ 变量声明 ------------------*/
    private GameCanvas canvas;
    /**
     * drawLogo draws this centered and releaseAsset id 0 clears it, but no loadAsset case assigns
     * it, so it has to be set from outside before drawLogo runs.
     */
    public Image backImage;          // 背景图片
    private Image exitImage;         // 退出界面图片
    private Image panelImage;        // 目标选择界面面板图片
    public Image craterImage;        // 弹坑底图         
    public Image nightImage;         // 黑夜底图
    public Image footprintImage;     // 脚印底图
    /**
     * Filled from frame 0 of the tank animation in loadAsset id 63; drawGroundTargets shifts each
     * footprint column this many pixels left of the unit's screen x.
     */
    public int tankWidth;          // 坦克动画首帧宽度
    private Image popupImage;        // 弹出窗口底图，对话框边框背景
    public Image b17Image;           // B17 图片
    public Image airshipImage;       // 飞艇图片
    public Image smallAirshipImage;  // 小飞艇图片
    public Image boatImage;          // 艇图片
    public Image c47Image;           // C47 图片
    public Image bomberShadowImage;  // 轰炸机阴影图片
    /**
     * Width in pixels of the frame that drawScrollBorder cuts from each edge of the popup image;
     * the rest of the image is the tile used for the inside.
     */
    public byte borderSize;          // 对话框边框宽度
    public Image splashImage;        // 启动界面图片
    public Image menuImage;          // 主菜单背景图   
    public Image flagImage;          // 国旗图片
    public Image aceImage;           // 王牌图片
    public Image messageImage;         // 消息旁的头像图片
    public Image menuBackImage;      // 菜单面板图
    /**
     * Zero unless changed from outside; drawMessage moves its text right by this amount and
     * narrows the wrap width by the same amount.
     */
    public byte padding;           // 图片与文字的水平间隔
    private Animation shotAnim;      // 飞机子弹动画
    private Animation debrisAnim;    // 飞机碎片动画 飞机残骸
    private Animation shadowAnim;    // 飞机阴影动画
    private Animation smokeAnim;     // 烟动画
    public Animation aircraftAnim;   // 飞机动画
    public Animation effectsAnim;    // 飞机效果动画
    private Animation bombIconAnim;   // 炸弹图标动画
    public Animation particleAnim;   // 粒子动画
    public Animation bombAnim;       // 炸弹动画
    public Animation explosionAnim;  // 爆炸动画
    public Animation flakAnim;       // 高射炮弹爆炸动画
    public Animation tankAnim;       // 坦克动画
    public Animation bf109Anim;      // bf109动画
    public Animation spitfireAnim;   // 喷火式动画 
    public Animation p40Anim;        // p40动画
    public Animation zeroAnim;       // 零式动画
    /**
     * Used as the loop bound by drawPlanes, drawPlanesBack and releaseAsset id 3 instead of the
     * array length, so it must not exceed the length of the enemy array passed in.
     */
    public int planeCount;          // 飞机数目
    /**
     * Loop bound for drawGrounds, drawGroundsBack and the ground part of releaseAsset id 3; it
     * must not exceed the ground unit array length.
     */
    public int groundCount;         // 地面单位数目
    /**
     * Top y of the mission text on the selection screen and base y for drawBriefingHelp; the
     * constructor sets it to 0.
     */
    private short listY;             // 列表起始绘制 Y 坐标
    private short panelHeight;       // 面板高度
    private short panelWidth;        // 面板宽度
    /**
     * Both are cast to byte from frame 0 of the bomb icon animation in loadAsset id 44, so a frame
     * wider or taller than 127 pixels would wrap to a negative value.
     */
    private byte iconWidth;          // 爆弹图标宽度
    private byte iconHeight;         // 爆弹图标高度

    /**
     * Delay in milliseconds between two revealed characters; at 80 ms a 40-character line takes
     * about 3.2 seconds to type out.
     */
    public static int charDelay = 80; // 逐字显示间隔（毫秒）
    /**
     * Earliest canvas time at which the next character may appear; drawTypewriterScreen, drawTitle
     * and drawCaption all read and move this one value.
     */
    private long nextCharTime; // 下一个字符显示时间
    /**
     * Number of characters of the first text already revealed; drawTitle also counts with it, so
     * it must be reset before a new text starts.
     */
    public int line1Length; // 第一行字符串长度
    /**
     * Revealed length of the second intro text; drawCaption reuses it as the length of its single
     * caption.
     */
    public int line2Length; // 第二行字符串长度
    /**
     * Once true, drawTypewriterScreen and drawCaption stop timing and show the whole text at once
     * on every frame.
     */
    public boolean textFinished; // 初始对话以及字符显示完闭标志

    /**
     * Pixels the menu arrows move per frame; drawScrollArrows cuts it by a third after each frame.
     */
    public int scrollSpeed; // 箭头滚动速度
    public int scrollLeft;  // 左侧箭头显示位置
    public int scrollRight; // 右测箭头显示位置
    public int margin; // 对话框边缘至文字边距
    public int lineSpacing; // 行间距
    /**
     * Filled with 175 entries by loadTexts and read by fixed index throughout, from texts[1] up to
     * texts[173].
     */
    public String[] texts; // 大部分字符串存储出
    public String[] menuItems; // 菜单类字符串
    public int menuBoxWidth; // 菜单盒子宽度
    public BitmapFont font; // 常规字体
    public BitmapFont diaryFont; // 日记字体
    public BitmapFont ateamFont; // 弹出窗口字体
    public int logoHeight; // logo 高度
    public int lineHeight; // 文字高度
    public int diaryLineHeight; // 日记文字高度
    public int ateamLineHeight; // 弹出窗口文字高度
    public SoundPlayer soundPlayer; // 声音播放器实例
    public int menuSoundId; // 菜单项目使用的背景音乐id
    /**
     * Holds the sound id loaded from gun.wav in loadAsset case 36.
     * isSoundFinished polls it and releaseAsset case 36 stops it.
     */
    public int fireSoundId; // 射击音效ID
    public int bombSoundId; // 炸弹声音ID
    public int waterBombSoundId; // 水面上水雷爆炸声音 ID
    public int crashSoundId; // 坠毁声音ID
    public int motorSoundId; // 引擎音效
    public int trailerSoundId; 
    public int winSoundId;           // 胜利音效
    public int loseSoundId;          // 失败音效
    public int percussionSoundId;    // 鼓声音效
    public int writeSoundId;         // 书写音效
    public int logoSoundId;          // 标志音乐
    /**
     * Shared by every blinking hint; updateBlink flips it and these two times decide when the next
     * flip is due.
     */
    private boolean cursorVisible; // 光标显示标志
    private long blinkOffTime; // 闪秒时间
    private long blinkOnTime; // 闪亮时间
    public ResourceLoader resources; // 资源加载器实例
    /**
     * Raised by one after each loadAsset or releaseAsset call until it reaches frameLimit;
     * drawInfo uses it modulo 3 to pick the number of dots.
     */
    public int frameCounter; // 帧计数器
    public int frameLimit; // 帧数限制
    public byte footprintWidth; // 脚印图片宽度
    public byte footprintHeight; // 脚印图片高度
    public byte menuBackY; // 菜单底部图片显示高度
    public int bottomMargin; // 文字与底部\右部边框间距
    /**
     * Full intro texts and the part of each already revealed; drawTitle and drawCaption also write
     * visibleText1.
     */
    public String introText1, visibleText1;
    public String introText2, visibleText2;
    /**
     * Top y and height of the help text box that drawScroll paints; changing textY between frames
     * scrolls the text.
     */
    public int textY;
    public String helpText1, helpText2;
    public int textHeight;
    /**
     * Smoke position in map pixels; drawSmoke moves it one pixel up and left per frame.
     */
    public int smokeX, smokeY; // 烟动画位置
    /*------------------ 变量声明------------------*/

    /*------------------ 初始化函数------------------*/
    public ScreenPainter(GameCanvas owner) {
        // Every resource starts empty and is created later by loadAsset with its asset id, so a
        // draw method used before its assets are loaded hits a null field.
        backImage = null;
        exitImage = null;
        panelImage = null;
        craterImage = null;
        nightImage = null;
        footprintImage = null;
        tankWidth = 0;
        popupImage = null;
        b17Image = null;
        airshipImage = null;
        smallAirshipImage = null;
        boatImage = null;
        c47Image = null;
        bomberShadowImage = null;
        borderSize = 12;
        splashImage = null;
        menuImage = null;
        flagImage = null;
        aceImage = null;
        messageImage = null;
        menuBackImage = null;
        padding = 0;
        shotAnim = null;
        debrisAnim = null;
        shadowAnim = null;
        smokeAnim = null;
        aircraftAnim = null;
        effectsAnim = null;
        bombIconAnim = null;
        particleAnim = null;
        bombAnim = null;
        explosionAnim = null;
        flakAnim = null;
        tankAnim = null;
        listY = 0;
        panelHeight = 0;
        panelWidth = 0;
        iconWidth = 0;
        iconHeight = 0;
        nextCharTime = 0L;
        line1Length = 0;
        line2Length = 0;
        textFinished = false;
        scrollSpeed = 0;
        scrollLeft = 0;
        scrollRight = 0;
        margin = 8;
        lineSpacing = 20;
        texts = null;
        menuItems = null;
        menuBoxWidth = 0;
        font = null;
        diaryFont = null;
        ateamFont = null;
        logoHeight = 0;
        lineHeight = 0;
        diaryLineHeight = 0;
        ateamLineHeight = 0;
        // The sound player and resource loader are the only helpers created here, so the loadAsset
        // sound cases can rely on soundPlayer from the start.
        soundPlayer = new SoundPlayer();
        // Only these six sound ids start at -1; fire, bomb, water bomb, crash, motor and trailer
        // ids stay 0 until their asset is loaded.
        menuSoundId = -1;
        writeSoundId = -1;
        loseSoundId = -1;
        winSoundId = -1;
        percussionSoundId = -1;
        logoSoundId = -1;
        cursorVisible = false;
        blinkOffTime = 0L;
        blinkOnTime = 0L;
        frameCounter = 0;
        frameLimit = 0;
        footprintWidth = 0;
        footprintHeight = 0;
        menuBackY = 0;
        bottomMargin = 4;
        canvas = owner;
        resources = new ResourceLoader();
    }

    /**
     * Loads the text table and then replaces a few entries in place, so it must run before any
     * screen that reads texts, helpText1 or helpText2.
     */
    public final void loadTexts() {
        // Reads exactly 175 strings from idioma.dat; the fixed overrides below write indexes 57,
        // 92 and 173 in that array.
        texts = GameUtil.readStrings(resources.openStream("idioma.dat"), 175);
        texts[173] = "更多游戏";
        texts[57] = "此游戏教学将向你介绍二战风云-空中警戒的基本操作和策略。";

        // The two help pages are joined from fixed slots with newline breaks: slots 42 to 46 for
        // the first page and 133 to 135 for the second. drawScroll wraps them on those breaks.
        helpText1 = texts[42] + "\n" + texts[43] + "\n" + texts[44] + "\n" + texts[45] + "\n" + texts[46];
        helpText2 = texts[133] + "\n" + texts[134] + "\n" + texts[135];
        
        texts[92] = "二战风云-空中警戒\n\n内容提供\n示例工作室\n\n客服电话\n000-0000000";
    }

    /*------------------ 初始化函数------------------*/

    /*------------------------------ 加载资源 ------------------------------*/
    public final void loadAsset(int assetId) {
        // 按编号加载一个资源
        Object obj = null;
        // Each id loads at most one group of resources into fields; ids with an empty case and
        // unknown ids load nothing but still advance frameCounter and clear input below.
        switch (assetId) {
            case 0:
                break;

            case 1:
                shadowAnim = new Animation(resources.openStream("sombra.lqa"));
                break;

            case 2:
                break;

            case 3:
                break;

            case 4:
                break;

            case 5:
                effectsAnim = new Animation(resources.openStream("planeEfects.lqa"));
                break;

            case 6:
                break;

            case 7:
                popupImage = ResourceLoader.loadImage("popup1.png");
                break;
            case 8:
                splashImage = ResourceLoader.loadImage("splash_cover.png");
                break;
            case 9:
                break;

            case 10:
                // lineHeight is copied from the font right after creation. Code that changes
                // font.lineHeight later, as drawCredits does, does not change lineHeight.
                font = new BitmapFont(resources.openStream("1942.ssf"), new int[][]{{12823166}, {16758016}});
                // lineHeight is copied from the font here, so later changes to font.lineHeight,
                // such as the one drawCredits makes, leave this copy unchanged.
                lineHeight = font.lineSpacing;
                font.textWidth("W".toCharArray());
                break;
            case 11:
                break;

            case 12:
                boatImage = ResourceLoader.loadImage("lancha.png");
                break;

            case 13:
                break;

            case 14:
                menuImage = ResourceLoader.loadImage("menu.png");
                menuBackImage = ResourceLoader.loadImage("menu_b.png");
                break;

            case 15:
                break;

            case 16:
                break;

            case 17:
                break;

            case 18:
                break;
            case 19:
                diaryFont = new BitmapFont(resources.openStream("diary.ssf"), new int[][]{{16777215}, {16758272}});
                diaryLineHeight = diaryFont.lineSpacing;
                font.textWidth("W".toCharArray());
                break;

            case 20:
                ateamFont = new BitmapFont(resources.openStream("ateam.ssf"), new int[][]{{16777215}, {16758016}});
                ateamLineHeight = ateamFont.lineSpacing;
                font.textWidth("W".toCharArray());
                break;

            case 21:
                break;

            case 22:
                break;

            case 23:
                // The selection screen needs diaryFont; when id 19 has not loaded it, a copy of
                // the same font file is made here with a different second color row.
                if (diaryFont == null) {
                    diaryFont = new BitmapFont(resources.openStream("diary.ssf"), new int[][]{{16777215}, {0}});
                    diaryLineHeight = diaryFont.lineSpacing;
                }
                panelImage = ResourceLoader.loadImage("panel.png");
                break;

            case 24:
                break;

            case 25:
                shotAnim = new Animation(resources.openStream("disparos.lqa"));
                break;

            case 26:
                break;

            case 27:
                obj = ResourceLoader.loadImage("splash_die.png");
                break;

            case 28:
                break;

            case 29:
                bombAnim = new Animation(resources.openStream("bomba.lqa"));
                // The fifteen flak slots are allocated only the first time, and initArrays runs on
                // every load of id 29 to prepare the map's arrays again.
                if (canvas.map.flakX == null) {
                    canvas.map.flakX = new int[15];
                    canvas.map.flakY = new int[15];
                    canvas.map.flakFrame = new int[15];
                    canvas.map.flakSize = new int[15];
                    canvas.map.flakStart = new long[15];
                    canvas.map.flakEnd = new long[15];
                    canvas.map.flakTime = new long[15];
                    canvas.map.flakLast = new long[15];
                    canvas.map.flakActive = new boolean[15];
                }
                canvas.map.initArrays();
                craterImage = ResourceLoader.loadImage("crater.png");
                break;

            case 30:
                break;

            case 31:
                obj = ResourceLoader.loadImage("cruzroja.png");
                break;

            case 32:
                // Music files are loaded with mode 0 and short effect files with mode 3; each
                // result is kept as the id later passed to play, stop and isPlaying.
                if (soundPlayer != null) {
                    menuSoundId = soundPlayer.load(ResourceLoader.loadBytes("menu.mid"), 0);
                }
                break;

            case 33:
                if (soundPlayer != null) {
                    percussionSoundId = soundPlayer.load(ResourceLoader.loadBytes("percusion.mid"), 0);
                }
                break;

            case 34:
                if (soundPlayer != null) {
                    winSoundId = soundPlayer.load(ResourceLoader.loadBytes("win.mid"), 0);
                }
                break;

            case 35:
                if (soundPlayer != null) {
                    loseSoundId = soundPlayer.load(ResourceLoader.loadBytes("lose.mid"), 0);
                }
                break;

            case 36:
                if (soundPlayer != null) {
                    fireSoundId = soundPlayer.load(ResourceLoader.loadBytes("gun.wav"), 3);
                }
                break;

            case 37:
                if (soundPlayer != null) {
                    bombSoundId = soundPlayer.load(ResourceLoader.loadBytes("bomb.wav"), 3);
                }
                break;

            case 38:
                if (soundPlayer != null) {
                    waterBombSoundId = soundPlayer.load(ResourceLoader.loadBytes("waterbomb.wav"), 3);
                }
                break;

            case 39:
                if (soundPlayer != null) {
                    crashSoundId = soundPlayer.load(ResourceLoader.loadBytes("crash.wav"), 3);
                }
                break;

            case 40:
                if (soundPlayer != null) {
                    writeSoundId = soundPlayer.load(ResourceLoader.loadBytes("write.wav"), 3);
                }
                break;

            case 41:
                break;

            case 42:
                if (soundPlayer != null) {
                    motorSoundId = soundPlayer.load(ResourceLoader.loadBytes("motorcrush.wav"), 3);
                }
                break;

            case 43:
                if (soundPlayer != null) {
                    // Unlike the other sounds, this one is read from the class path by
                    // GameUtil.readResource and loaded with mode 4; releaseAsset id 43 deallocates
                    // and closes it instead of stopping it.
                    trailerSoundId = soundPlayer.load(GameUtil.readResource("/1942.3gp"), 4);
                }
                break;

            case 44:
                bombIconAnim = new Animation(resources.openStream("iconoBomba.lqa"));
                // Frame 0 of the icon animation sets the spacing that drawIcons uses between bomb
                // icons.
                iconWidth = (byte) bombIconAnim.frameWidth(0);
                iconHeight = (byte) bombIconAnim.frameHeight(0);
                break;

            case 45:
                // Picks the flag image by level number, 1 to 10; any other level, including 0,
                // falls back to usac.png.
                switch (canvas.level) {
                    case 1:
                        flagImage = ResourceLoader.loadImage("britishc.png");
                        break;

                    case 2:
                        flagImage = ResourceLoader.loadImage("germanc.png");
                        break;

                    case 3:
                        flagImage = ResourceLoader.loadImage("britishp.png");
                        break;

                    case 4:
                        flagImage = ResourceLoader.loadImage("germanp.png");
                        break;

                    case 5:
                        flagImage = ResourceLoader.loadImage("japanp.png");
                        break;

                    case 6:
                        flagImage = ResourceLoader.loadImage("usac.png");
                        break;

                    case 7:
                        flagImage = ResourceLoader.loadImage("usap.png");
                        break;

                    case 8:
                        flagImage = ResourceLoader.loadImage("japanc.png");
                        break;

                    case 9:
                        flagImage = ResourceLoader.loadImage("british.png");
                        break;

                    case 10:
                        flagImage = ResourceLoader.loadImage("usa.png");
                        break;
                    default:
                        flagImage = ResourceLoader.loadImage("usac.png");
                        break;
                }
                break;

            case 46:
                aceImage = ResourceLoader.loadImage("ace.png");
                break;

            case 47:
                bf109Anim = new Animation(resources.openStream("bf109.lqa"));
                break;

            case 48:
                spitfireAnim = new Animation(resources.openStream("spitfire.lqa"));
                break;

            case 49:
                p40Anim = new Animation(resources.openStream("P40.lqa"));
                break;

            case 50:
                zeroAnim = new Animation(resources.openStream("Zero.lqa"));
                break;

            case 51:
                b17Image = ResourceLoader.loadImage("B17.png");
                break;

            case 52:
                c47Image = ResourceLoader.loadImage("C47.png");
                break;

            case 53:
                // Reuses animation slot 1 that the map already holds instead of reading a file, so
                // canvas.map must be loaded before id 53.
                explosionAnim = canvas.map.animations[1];
                break;

            case 54:
                obj = ResourceLoader.loadImage("Do17.png");
                break;

            case 55:
                airshipImage = ResourceLoader.loadImage("dirigiblegrande.png");
                smallAirshipImage = ResourceLoader.loadImage("dirigiblepequenno.png");
                break;

            case 56:
                obj = ResourceLoader.loadImage("splash_win.png");
                break;

            case 57:
                bomberShadowImage = ResourceLoader.loadImage("sombra_bombardero.png");
                break;

            case 58:
                footprintImage = ResourceLoader.loadImage("huella.png");
                // Both sizes are cast to byte; footprintHeight is the step drawVerticalTiles uses
                // when it stacks the footprint image down the screen.
                footprintHeight = (byte) footprintImage.getHeight();
                footprintWidth = (byte) footprintImage.getWidth();
                break;

            case 59:
                nightImage = ResourceLoader.loadImage("night.png");
                break;

            case 60:
                obj = ResourceLoader.loadImage("trans.png");
                break;

            case 61:
                break;

            case 62:
                flakAnim = new Animation(resources.openStream("explosion-antiaerea.lqa"));
                break;

            case 63:
                tankAnim = new Animation(resources.openStream("tank.lqa"));
                tankWidth = tankAnim.frameWidth(0);
                break;

            case 64:
                new Animation(resources.openStream("train.lqa"));
                break;

            case 75:
                if (soundPlayer != null) {
                    logoSoundId = soundPlayer.load(ResourceLoader.loadBytes("logo.mid"), 0);
                }
                break;

            default:
                break;
        }
        // Counts one loading step per call, capped at frameLimit; a caller comparing the two
        // values sees how many steps have run.
        if (frameCounter < frameLimit) {
            frameCounter++;
        }
        // Input gathered while the asset was loading is discarded so it does not act on the next
        // screen.
        canvas.input.clear();
    }

    /**
	 * 加载资源结束
	 */

    /**
	 * @param graphics    绘图上下文
	 * @param count       图标数目
	 * @param x           绘制位置X坐标
	 * @param y           绘制位置Y坐标
	 * @param visible     是否绘制闪烁图标
	 * @param currentTime 当前时间
	 * @param startTime   闪烁动画起始时间
	 * @param type        图标类型，仅 0 时绘制
	 * 绘制图标动画的关键函数
	 */
    private void drawIcons(Graphics graphics, byte count, int x, int y, boolean visible, long currentTime, long startTime, byte type) {
        // Icons are drawn in a row from x + 10, one iconWidth apart. With x = 10, iconWidth = 12
        // and count = 3, the static icons land at 20, 32 and 44. The animated one lands at 56.
        resetClip(graphics);

        // 飞弹图标绘制
        if (type == 0) {
            for (int i = 0; i < count; i++) {
                // Each icon is clipped to one frame box so only frame 0 shows, even if the
                // animation sheet is larger.
                int xOffset = x + (iconWidth * i + 10);
                graphics.setClip(xOffset, y, iconWidth, iconHeight);
                bombIconAnim.draw(graphics, 0, xOffset, y, 0);
            }

            // 右侧闪烁图标
            if (visible && count > -1) {
                resetClip(graphics);
                bombIconAnim.draw(graphics, 0, currentTime - startTime, x + (iconWidth * count + 10), y, false, 0);
            }
        }
    }

    /*------------------ 绘图函数 ------------------*/
    public final void drawBriefing(Graphics graphics, byte screenType) {
        // The screen is cleared with one fixed RGB color before any briefing page, so every page
        // starts from the same background.
        resetClip(graphics);
        // 清屏
        graphics.setColor(13487815);
        graphics.fillRect(0, 0, 320, 240);

        // screenType chooses the page: 0 types out the intro, 1 shows the target selection and 2
        // shows the title with the option list.
        switch (screenType) {
            case 0: // 逐字显示文字界面
                drawTypewriterScreen(graphics);
                break;

            case 1: // 目标选择界面
                drawSelectionScreen(graphics);
                break;

            case 2: // 标题与菜单列表界面
                drawMenuPage(graphics);
                break;

            default:
                break;
        }
        // This footer is drawn on every screen type, including unknown ones, so font and texts
        // must be loaded before drawBriefing is called.
        font.drawText(graphics, texts[169].toCharArray(), font.spaceWidth * 3, 240 - lineHeight - bottomMargin, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Builds the five option labels from the current switches on the canvas and resets the cursor
     * to the first entry. The toggle methods below then edit single labels in place.
     */
    public final void prepareBriefing() {
        menuItems = new String[5];
        canvas.menuCount = menuItems.length;
        canvas.menuIndex = 0;

        // Each slot takes one of two fixed text entries chosen by a canvas flag; slot 4 always
        // gets texts[7].
        if (canvas.quit) {
            menuItems[0] = texts[25];
        } else {
            menuItems[0] = texts[24];
        }

        if (canvas.sfxEnabled) {
            menuItems[1] = texts[3];
        } else {
            menuItems[1] = texts[4];
        }

        if (canvas.musicEnabled) {
            menuItems[2] = texts[16];
        } else {
            menuItems[2] = texts[17];
        }

        if (canvas.vibrationOn) {
            menuItems[3] = texts[5];
        } else {
            menuItems[3] = texts[6];
        }
        menuItems[4] = texts[7];
    }

    // 状态切换震动，打开震动时立即，震动提示一下
    public final void toggleVibrationOption(int index) {
        // The flag is flipped before the label is set, so the label shows the new state; turning
        // vibration on also gives one pulse as feedback.
        canvas.vibrationOn = !canvas.vibrationOn;
        if (canvas.vibrationOn) {
            menuItems[index] = texts[5];
            canvas.vibrate();
            return;
        } else {
            menuItems[index] = texts[6];
            return;
        }
    }

    // 切换音效开关
    public final void toggleSfxOption(int i) {
        canvas.sfxEnabled = !canvas.sfxEnabled;
        if (canvas.sfxEnabled) {
            menuItems[i] = texts[3];
        } else {
            menuItems[i] = texts[4];
        }
    }

    // 状态切换音乐，暂停或者播放
    public final void toggleMusicOption(int i) {
        // Turning music on plays the track for the current state, percussion in state 6 and the
        // menu theme in state 18, and records it in pendingSoundId. In other states pendingSoundId
        // is set to -1 and nothing plays.
        canvas.musicEnabled = !canvas.musicEnabled;
        if (canvas.musicEnabled) {
            menuItems[i] = texts[16];

            if (canvas.state == 6) {
                soundPlayer.play(percussionSoundId);
                canvas.pendingSoundId = percussionSoundId;
            } else if (canvas.state == 18) {
                soundPlayer.play(menuSoundId);
                canvas.pendingSoundId = menuSoundId;
            } else {
                canvas.pendingSoundId = -1;
            }

        } else {
            menuItems[i] = texts[17];

            // Turning music off stops only the track tied to the current state, and only if it is
            // playing; pendingSoundId is cleared in every state so nothing restarts it.
            if (canvas.state == 6) {
                if (soundPlayer.isPlaying(percussionSoundId)) {
                    soundPlayer.stop(percussionSoundId);
                }
            } else if (canvas.state == 18) {
                if (soundPlayer.isPlaying(menuSoundId)) {
                    soundPlayer.stop(menuSoundId);
                }
            }
            canvas.pendingSoundId = -1;
        }
    }

    // 绘制标题与菜单列表
    private void drawMenuPage(Graphics graphics) {
        // Style 5 is set before the title and stays in effect for the option list drawn next.
        resetClip(graphics);
        font.applyStyle(graphics, 5);
        font.drawText(graphics, texts[2].toCharArray(), 160, lineHeight, Graphics.HCENTER | Graphics.VCENTER);
        drawMenuList(graphics);
    }

    // 关键函数，目标选择界面的绘制
    private void drawSelectionScreen(Graphics graphics) {
        // The mission text comes from texts[156 + level], so levels 1 to 10 read entries 157 to
        // 166.
        resetClip(graphics);

        // 顶部文字不会变化，类似于标题
        font.drawText(graphics, texts[28].toCharArray(), 160, 2, Graphics.TOP | Graphics.HCENTER);

        // 描述关卡要求
        diaryFont.drawWrapped(graphics, texts[156 + canvas.level].toCharArray(), 40, listY, 280, 180, Graphics.TOP | Graphics.LEFT);
        resetClip(graphics);

        // 绘制面板
        graphics.setColor(0);
        // A rectangle outline is drawn first and the panel image is drawn over it, both starting
        // at y 48 and centered on x 160.
        graphics.drawRect(160 - panelWidth / 2, 48, panelWidth, panelHeight);
        graphics.drawImage(panelImage, 160, 48, Graphics.TOP | Graphics.HCENTER);

        // 继续游戏提示闪烁
        updateBlink();
        // The continue hint blinks at the bottom right, at the same place drawTypewriterScreen
        // uses.
        if (cursorVisible) {
            // 右下角提示文字
            font.drawText(graphics, texts[22].toCharArray(), 320 - font.spaceWidth * 3 - bottomMargin, 240 - lineHeight - bottomMargin, Graphics.TOP | Graphics.RIGHT);
        }
    }

    // 逐字显示两段文字
    private void drawTypewriterScreen(Graphics graphics) {
        // On each frame, at most one character is revealed once nextCharTime has passed. The first
        // text fills first, then the second. One more call after both are full sets textFinished.
        resetClip(graphics);
        font.applyStyle(graphics, 5);
        font.drawText(graphics, texts[27].toCharArray(), 160, lineHeight - 6, Graphics.TOP | Graphics.HCENTER);
        // With charDelay 80 and a 10-character first text, that text is complete after about 800
        // ms, and the second text starts revealing on the next due frame.
        if (!textFinished) {
            if (nextCharTime < canvas.currentTime) {
                if (line1Length < introText1.length()) {
                    line1Length++;
                    visibleText1 = introText1.substring(0, line1Length);
                } else if (line2Length < introText2.length()) {
                    line2Length++;
                    visibleText2 = introText2.substring(0, line2Length);
                } else {
                    textFinished = true;
                }
                nextCharTime = canvas.currentTime + charDelay;
            }
        } else {
            // After finishing, both texts are shown in full every frame, which also covers a
            // caller setting textFinished to skip the typing.
            line1Length = introText1.length();
            line2Length = introText2.length();
            visibleText1 = introText1.substring(0, line1Length);
            visibleText2 = introText2.substring(0, line2Length);
        }

        // The first text is wrapped at 240 pixels only to count its rows. A single row takes
        // lineHeight. Each row of a longer text takes font.lineHeight + lineHeight. That height
        // decides where the second text starts.
        short rows[][] = null;
        int y = 0;
        if (visibleText1 != null) {
            rows = font.wrapLines(visibleText1.toCharArray(), 240);
            // Example: three rows with lineHeight 16 and font.lineHeight 2 give y = 54, so the
            // second text box starts at 30 + 54 + 16 = 100.
            y = rows.length == 1 ?  rows.length * lineHeight : rows.length * (font.lineHeight + lineHeight);
            font.drawWrapped(graphics, visibleText1.toCharArray(), 40, lineHeight * 2, 240, y, Graphics.TOP | Graphics.LEFT);
        }
        if (visibleText2 != null) {
            // The second text goes in a scrollable box that runs down to two text lines above the
            // bottom. Its scroll position is read from and written back to canvas.menuScroll.
            drawTextBoxColor(graphics, null, visibleText2.toCharArray(), 5, 30 + y + lineHeight, 290, canvas.menuScroll, 240 - (30 + y + lineHeight) - 2 * lineHeight, diaryFont, 0, false);
        }
        // The blink state is updated even when the hint is not needed, so the blink timing keeps
        // running on this screen.
        updateBlink();
        resetClip(graphics);
        if (cursorVisible) {
            font.drawText(graphics, texts[22].toCharArray(), 320 - font.spaceWidth * 3 - bottomMargin, 240 - lineHeight - bottomMargin, Graphics.TOP | Graphics.RIGHT);
        }
    }

    /**
     * 箭头绘制函数
     * @param graphics 图形绘制上下文
     * @param x        箭头尖端x坐标
     * @param y        箭头尖端y坐标
     * @param color    箭头颜色
     * @param width    箭头宽度
     * @param height   箭头高度（从尖端到底边的高度）
     * @param direction     箭头方向 0表示向上，1表示向左，2表示向右，3表示向下
     */
    private void drawArrow(Graphics graphics, int x, int y, int color, int width, int height, int direction) {
        // The tip is at (x, y). width >> 1 halves the base, so width 10 spreads the base 5 pixels
        // each side of the tip. height is the distance from the tip to the base.
        resetClip(graphics);
        graphics.setColor(color);

        // Direction 0 opens downward from the tip and 3 upward. 1 and 2 are the horizontal cases.
        // Any other value draws nothing.
        switch (direction) {
            case 0:
                graphics.fillTriangle(x, y, x - (width >> 1), y + height, x + (width >> 1), y + height);
                return;

            case 1:
                graphics.fillTriangle(x, y, x + height, y - (width >> 1), x + height, y + (width >> 1));
                return;

            case 2:
                graphics.fillTriangle(x, y, x - height, y - (width >> 1), x - height, y + (width >> 1));
                return;

            case 3:
                graphics.fillTriangle(x, y, x - (width >> 1), y - height, x + (width >> 1), y - height);
                return;
            default:
                return;
        }
    }

    /**
     * 选中菜单项两侧的左右箭头
     * @param graphics  图形绘制上下文
     * @param width     文字区域宽度
     * @param y         箭头y坐标
     */
    private void drawScrollArrows(Graphics graphics, int width, int y) {
        // The arrows are drawn at their current positions first, then moved for the next frame, so
        // a change of scrollSpeed shows one frame later.
        font.drawText(graphics, "<".toCharArray(), scrollLeft, y, Graphics.TOP | Graphics.LEFT);
        font.drawText(graphics, ">".toCharArray(), scrollRight, y, Graphics.TOP | Graphics.RIGHT);

        if (scrollLeft - scrollSpeed > (160 + width / 2) + 4) {
            scrollLeft -= scrollSpeed;
        }

        if (scrollRight + scrollSpeed < (160 - width / 2) - 4) {
            scrollRight += scrollSpeed;
        }
        // Integer division makes the slowdown stop at small speeds: 9 becomes 6, 4, 3, then 2, and
        // 2 stays 2 because 2 / 3 is 0.
        scrollSpeed -= scrollSpeed / 3;
    }

    /**
     * 帮助文字的绘制
     * @param graphics
     */
    public final void drawHelp(Graphics graphics) {
        // Help text is shown in a scrolling box that starts two text lines plus two font gaps
        // down. It runs for the screen height less four text lines. The title sits above it and
        // the back hint below it.
        resetClip(graphics);
        graphics.setColor(4074002);
        graphics.fillRect(0, 0, 320, 240);

        // With lineHeight 16 and font.lineHeight 2 the box starts at y 36.
        int y = (lineHeight + font.lineHeight) * 2;

        drawTextBox(graphics, menuImage, texts[18].toCharArray(), 5, y, 290, canvas.menuScroll, 240 - lineHeight * 4, font, false);
        resetClip(graphics);
        graphics.setColor(244, 220, 16);
        font.drawText(graphics, texts[7].toCharArray(), 160, 10, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(195, 170, 126);
        font.drawText(graphics, texts[30].toCharArray(), 310, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Used for yes or no questions: the text is wrapped inside a 280-pixel column over the
     * mirrored menu background, with texts[20] at the bottom left and texts[21] right aligned at
     * the bottom right.
     */
    public final void drawQuestion(Graphics graphics, char[] text) {
        drawBackground(graphics);
        font.applyStyle(graphics, 2);
        font.drawWrapped(graphics, text, 20, 80, 280, 240, Graphics.HCENTER | Graphics.VCENTER);
        font.drawText(graphics, texts[20].toCharArray(), 8, 240 - lineHeight - font.lineHeight, Graphics.TOP | Graphics.LEFT);
        // The right label's x is computed from its measured width so it ends 8 pixels from the
        // right edge.
        font.drawText(graphics, texts[21].toCharArray(), 320 - font.textWidth(texts[21].toCharArray()) - 8, 240 - lineHeight - font.lineHeight, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Like drawHelp, but shows the credits text from texts[92] with extra spacing between its
     * lines.
     */
    public final void drawCredits(Graphics graphics) {
        resetClip(graphics);
        graphics.setColor(4074002);
        graphics.fillRect(0, 0, 320, 240);
        font.applyStyle(graphics, 3);
        // The font's line gap is widened by 2 just for this screen and taken back at the end; the
        // two steps must stay paired or every later screen keeps the wider spacing.
        font.lineHeight += 2;

        int y = (lineHeight + font.lineHeight) * 2;

        drawTextBox(graphics, menuImage, (texts[92]).toCharArray(), 5, y, 290, canvas.menuScroll, 240 - lineHeight * 4, font, false);
        resetClip(graphics);
        font.applyStyle(graphics, 2);
        System.out.println(texts[9]);
        font.drawText(graphics, (texts[9]).toCharArray(), 160, 10, Graphics.TOP | Graphics.HCENTER);
        font.applyStyle(graphics, 1);
        font.drawText(graphics, texts[30].toCharArray(), 310, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
        // Restores the line gap changed at the top; an exception thrown between the two steps
        // would leave the font widened.
        font.lineHeight -= 2;
    }

    /**
     * The returned scroll offset is written back to canvas.menuScroll so the next frame continues from
     * it.
     */
    private void drawTextBox(Graphics graphics, Image background, char[] text, int x, int y, int width, int menuScroll, int height, BitmapFont textFont, boolean
            isWrapped) {
        // The background argument is only tested for null; when present, the screen is filled with
        // one solid color and the image itself is not drawn.
        if (background != null) {
            resetClip(graphics);
            graphics.setColor(0x5b, 0x43, 0x22);
            graphics.fillRect(0, 0, 320, 240);
        }
        resetClip(graphics);
        // Empty text draws nothing and leaves canvas.menuScroll unchanged. Otherwise the scroll
        // offset returned by drawScrollText is stored so the next frame goes on from it.
        if (text.length > 0) {
            canvas.menuScroll = textFont.drawScrollText(graphics, text, x, y, width, height, Graphics.TOP | Graphics.LEFT, menuScroll, 8, 16047120, isWrapped);
        }
    }

    /**
     * Same flow as drawTextBox, but the caller picks the color passed to drawScrollText and the
     * optional fill color differs.
     */
    private void drawTextBoxColor(Graphics graphics, Image background, char[] text, int x, int y, int width, int menuScroll, int height, BitmapFont textFont, int color,
            boolean isWrapped) {
        if (background != null) {
            resetClip(graphics);
            graphics.setColor(13487815);
            graphics.fillRect(0, 0, 320, 240);
        }
        resetClip(graphics);
        if (text.length > 0) {
            canvas.menuScroll = textFont.drawScrollText(graphics, text, x, y, width, height, Graphics.TOP | Graphics.LEFT, menuScroll, 8, color, isWrapped);
        }
    }

    /**
     * Briefing version of the help page: the help text appears in a scrolling diary-font box under
     * the title and above the back hint.
     */
    public final void drawBriefingHelp(Graphics graphics) {
        resetClip(graphics);
        graphics.setColor(13487815);
        graphics.fillRect(0, 0, 320, 240);
        // The box starts one and a half text lines plus two font gaps below listY.
        int y = listY + (lineHeight * 3) / 2 + (font.lineHeight * 2);

        // This local shadows the field of the same name and holds the box height: the space left
        // below y minus three text lines. The field is read as this.lineHeight.
        int lineHeight = 240 - y - this.lineHeight * 3;

        font.applyStyle(graphics, 5);
        drawTextBoxColor(graphics, null, texts[18].toCharArray(), 5, y, 290, canvas.menuScroll, lineHeight, diaryFont, 0, false);
        resetClip(graphics);
        font.drawText(graphics, texts[7].toCharArray(), 160, listY + logoHeight / 2, Graphics.TOP | Graphics.HCENTER);
        font.drawText(graphics, texts[30].toCharArray(), 310, 240 - this.lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * The left 160 pixels of the menu image are drawn mirrored onto the right half, so a
     * half-width image yields a symmetric full screen.
     */
    private void drawBackground(Graphics graphics) {
        graphics.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawRegion(menuImage, 0, 0, 160, menuImage.getHeight(), Sprite.TRANS_MIRROR, 160, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawExit(Graphics graphics) {
        resetClip(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 320, 240);
        // The exit image is loaded the first time this screen is shown and then kept, since no
        // releaseAsset case clears it.
        if (exitImage == null) {
            exitImage = ResourceLoader.loadImage("exit.png");
        }
        graphics.drawImage(exitImage, 160, 120, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(0xffffff);
        graphics.drawString("更多精彩游戏", 160, 95, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("尽在游戏频道", 160, 120, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("wap.example", 160, 145, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("确认", 2, 238, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("退出", 318, 238, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Same layout as drawQuestion, but the text is drawn on one line centered at (160, 80) instead
     * of wrapped.
     */
    public final void drawConfirm(Graphics graphics, char[] text) {
        drawBackground(graphics);
        font.applyStyle(graphics, 2);
        font.drawText(graphics, text, 160, 80, Graphics.HCENTER | Graphics.VCENTER);
        font.drawText(graphics, texts[20].toCharArray(), 8, 240 - lineHeight - font.lineHeight, Graphics.TOP | Graphics.LEFT);
        font.drawText(graphics, texts[21].toCharArray(), 320 - font.textWidth(texts[21].toCharArray()) - 8, 240 - lineHeight - font.lineHeight, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * True only when none of the fire, bomb and crash sounds is playing; the water bomb and motor
     * sounds are not checked.
     */
    public final boolean isSoundFinished() {
        if (!soundPlayer.isPlaying(fireSoundId) && !soundPlayer.isPlaying(bombSoundId) && !soundPlayer.isPlaying(crashSoundId)) {
            return true;
        }
        return false;
    }

    public final void drawMenu(Graphics graphics) {
        drawBackground(graphics);
        font.applyStyle(graphics, 1);
        graphics.drawImage(menuBackImage, 160, 0, Graphics.TOP | Graphics.HCENTER);
        // Each option takes lineHeight + 2 pixels, and the block is centered in the space below
        // the header image.
        int totalHeight = canvas.menuCount * (lineHeight + 2);
        // Example: a header 100 pixels tall and five options with lineHeight 16 give totalHeight
        // 90, so the first option starts at ((240 - 100 - 90) >> 1) + 100 = 125.
        int y = ((240 - menuBackImage.getHeight() - totalHeight) >> 1) + menuBackImage.getHeight();

        for (int i = 0; i < canvas.menuCount; i++) {
            // The selected entry is drawn in style 2 between the sliding arrows, and style 1 is
            // restored for the entries after it.
            if (canvas.menuIndex == i) {
                font.applyStyle(graphics, 2);
                drawScrollArrows(graphics, font.textWidth(menuItems[i].toCharArray()), y + i * (lineHeight + 2));
                font.drawWrapped(graphics, menuItems[i].toCharArray(), 0, y + i * (lineHeight + 2), 320, 240, Graphics.TOP | Graphics.HCENTER);
                font.applyStyle(graphics, 1);
            } else {
                // An unselected entry whose text matches the label set as texts[173] in loadTexts
                // gets style -1 instead of the usual style 1.
                if (menuItems[i].equals("更多游戏")) {
                    font.applyStyle(graphics, -1);
                } else {
                    font.applyStyle(graphics, 1);
                }
                font.drawWrapped(graphics, menuItems[i].toCharArray(), 0, y + i * (lineHeight + 2), 320, 240, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * Static, so it can blank the screen before an instance has loaded anything; it also resets
     * the clip to the full screen first.
     */
    public static void drawBlank(Graphics graphics) {
        graphics.setColor(0);
        graphics.setClip(0, 0, 320, 240);
        graphics.fillRect(0, 0, 320, 240);
    }

    /**
     * State 10 shows the first help page and every other state shows the second. Both are clipped
     * to y below 205 so scrolling text never covers the skip hint.
     */
    public final void drawScroll(Graphics graphics) {
        graphics.setColor(13487815);
        graphics.fillRect(0, 0, 320, 240);
        graphics.setColor(0, 0, 0);
        resetClip(graphics);

        // State 10 shows the first help page and any other state the second. Both are clipped to y
        // < 205 so scrolling text never covers the skip hint.
        if (canvas.state == 10) {
            graphics.setClip(0, 0, 320, 205);
            diaryFont.drawWrapped(graphics, helpText1.toCharArray(), 53, textY, 213, textHeight, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.setClip(0, 0, 320, 205);
            diaryFont.drawWrapped(graphics, helpText2.toCharArray(), 53, textY, 213, textHeight, Graphics.TOP | Graphics.LEFT);
        }
        
        resetClip(graphics);
        updateBlink();
        graphics.setColor(255, 255, 255);
        if (cursorVisible) {
            ateamFont.drawText(graphics, "跳过".toCharArray(), 320, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    public final void drawLevelSelect(Graphics graphics) {
        drawBackground(graphics);
        graphics.drawImage(menuBackImage, 160, menuBackY, Graphics.TOP | Graphics.HCENTER);
        font.applyStyle(graphics, 1);
        // A locked mission is drawn in style 1 and an open one in style 2. The confirm hint
        // further down appears only for open missions.
        if (!canvas.missionLocked[canvas.menuIndex]) {
            font.applyStyle(graphics, 2);
        } else {
            font.applyStyle(graphics, 1);
        }
        font.drawWrapped(graphics, menuItems[canvas.menuIndex].toCharArray(), 0, 160, 320, 240, Graphics.TOP | Graphics.HCENTER);
        // Only one mission shows at a time; the left arrow is hidden on the first entry and the
        // right arrow on the last one.
        if (canvas.menuIndex != 0) {
            font.drawWrapped(graphics, "<".toCharArray(), font.spaceWidth * 2, 160, 320, 240, Graphics.TOP | Graphics.LEFT);
        }
        if (canvas.menuIndex != menuItems.length - 1) {
            font.drawWrapped(graphics, ">".toCharArray(), 320 - font.spaceWidth * 2, 160, 320, 240, Graphics.TOP | Graphics.LEFT);
        }
        font.applyStyle(graphics, 2);
        if (!canvas.missionLocked[canvas.menuIndex]) {
            font.drawText(graphics, texts[29].toCharArray(), 10, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.LEFT);
        }
        font.drawText(graphics, texts[30].toCharArray(), 310, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Unlike drawLevelSelect, both arrows and both hints are always shown and no entry is treated
     * as locked.
     */
    public final void drawModeSelect(Graphics graphics) {
        drawBackground(graphics);
        graphics.drawImage(menuBackImage, 160, menuBackY, Graphics.TOP | Graphics.HCENTER);
        font.applyStyle(graphics, 2);
        font.drawWrapped(graphics, menuItems[canvas.menuIndex].toCharArray(), 0, 160, 320, 240, Graphics.TOP | Graphics.HCENTER);
        font.drawWrapped(graphics, "<".toCharArray(), font.spaceWidth * 2, 160, 320, 240, Graphics.TOP | Graphics.LEFT);
        font.drawWrapped(graphics, ">".toCharArray(), 320 - font.spaceWidth * 2, 160, 320, 240, Graphics.TOP | Graphics.LEFT);
        font.drawText(graphics, texts[30].toCharArray(), 310, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
        font.drawText(graphics, texts[29].toCharArray(), 10, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.LEFT);
    }

    private void drawMenuList(Graphics graphics) {
        // Vertical layout: the first option is fixed at y 48. Option i in the middle sits at 60 +
        // i * (diaryLineHeight + 7). The last option is pushed down by one more diaryLineHeight.
        byte spacing = (byte) diaryLineHeight;

        for (int i = 0; i < canvas.menuCount; i++) {
            resetClip(graphics);
            if (canvas.menuIndex == i) {
                // The highlight box is one and a half lines tall and starts a quarter line above
                // the text. With diaryLineHeight 16, option 2 is drawn at 106 and its box covers
                // 102 to 126.
                int boxHeight = 3 * diaryLineHeight / 2;
                // The selected entry is also wrapped in "> " and " <" markers, so menuBoxWidth
                // must be wide enough for the longest entry with its markers.
                if (i == canvas.menuCount - 1) {
                    graphics.setColor(177, 177, 177);
                    graphics.fillRect((320 - menuBoxWidth) / 2, 60 + i * (diaryLineHeight + 7) + spacing - diaryLineHeight / 4, menuBoxWidth, boxHeight);
                    graphics.setColor(0, 0, 0);
                    diaryFont.drawWrapped(graphics, ("> " + menuItems[i] + " <").toCharArray(), 0, 60 + i * (diaryLineHeight + 7) + spacing, 320, 240, Graphics.TOP | Graphics.HCENTER);
                } else if (i == 0) {
                    graphics.setColor(177, 177, 177);
                    graphics.fillRect((320 - menuBoxWidth) / 2, 48 - diaryLineHeight / 4, menuBoxWidth, boxHeight);
                    graphics.setColor(0, 0, 0);
                    diaryFont.drawWrapped(graphics, ("> " + menuItems[i] + " <").toCharArray(), 0, 48, 320, 240, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.setColor(177, 177, 177);
                    graphics.fillRect((320 - menuBoxWidth) / 2, 60 + i * (diaryLineHeight + 7) - diaryLineHeight / 4, menuBoxWidth, boxHeight);
                    graphics.setColor(0, 0, 0);
                    diaryFont.drawWrapped(graphics, ("> " + menuItems[i] + " <").toCharArray(), 0, 60 + i * (diaryLineHeight + 7), 320, 240, Graphics.TOP | Graphics.HCENTER);
                }
            } else {
                graphics.setColor(0, 0, 0);
                if (i == canvas.menuCount - 1) {
                    diaryFont.drawWrapped(graphics, menuItems[i].toCharArray(), 0, 60 + i * (diaryLineHeight + 7) + spacing, 320, 240, Graphics.TOP | Graphics.HCENTER);
                } else if (i == 0) {
                    diaryFont.drawWrapped(graphics, menuItems[i].toCharArray(), 0, 48, 320, 240, Graphics.TOP | Graphics.HCENTER);
                } else {
                    diaryFont.drawWrapped(graphics, menuItems[i].toCharArray(), 0, 60 + i * (diaryLineHeight + 7), 320, 240, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
    }

    /**
     * The first fill is always painted over by the solid fill that follows; the splash image is
     * drawn centered only once loadAsset id 8 has loaded it.
     */
    public final void drawLoading(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, 320, 240);
        if (splashImage == null) {
            graphics.setClip(0, 0, 320, 240);
            graphics.setColor(0x5b, 76, 34);
            graphics.fillRect(0, 0, 320, 240);
        } else {
            graphics.setClip(0, 0, 320, 240);
            graphics.setColor(91, 76, 34);
            graphics.fillRect(0, 0, 320, 240);
            graphics.drawImage(splashImage, 160, 120, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void drawPauseMenu(Graphics graphics, int height) {
        resetClip(graphics);
        // The popup is 270 pixels wide, starts at x 25 and is centered vertically for the given
        // height.
        drawScrollBorder(graphics, 25, (240 - height) / 2, 270, height, false, popupImage);
        resetClip(graphics);
        ateamFont.applyStyle(graphics, 4);

        // Options start 12 pixels below the popup top with ateamLineHeight + 7 between them. The
        // selected one switches to style 0 and the rest use style 4.
        for (int i = 0; i < canvas.menuCount; i++) {
            if (canvas.menuIndex == i) {
                ateamFont.applyStyle(graphics, 0);
                ateamFont.drawWrapped(graphics, menuItems[i].toCharArray(), 0, (240 - height) / 2 + 12 + i * (ateamLineHeight + 7), 320, 240, Graphics.TOP | Graphics.HCENTER);
                ateamFont.applyStyle(graphics, 4);
            } else
                ateamFont.drawWrapped(graphics, menuItems[i].toCharArray(), 0, (240 - height) / 2 + 12 + i * (ateamLineHeight + 7), 320, 240, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void drawQuitConfirm(Graphics graphics) {
        resetClip(graphics);
        // Uses canvas.popupHeight for the frame. The two answer labels sit on the popup's bottom
        // line, texts[20] on the left and texts[21] on the right.
        drawScrollBorder(graphics, 25, (240 - canvas.popupHeight) / 2, 270, canvas.popupHeight, false, popupImage);
        ateamFont.applyStyle(graphics, 4);

        resetClip(graphics);
        ateamFont.applyStyle(graphics, 0);
        ateamFont.drawWrapped(graphics, "保存并退出到主菜单?".toCharArray(), 45, 100, 230, 270, Graphics.TOP | Graphics.HCENTER);

        resetClip(graphics);
        ateamFont.applyStyle(graphics, 0);
        ateamFont.drawText(graphics, texts[21].toCharArray(), 285, (240 - canvas.popupHeight) / 2 + canvas.popupHeight - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
        ateamFont.drawText(graphics, texts[20].toCharArray(), 35, (240 - canvas.popupHeight) / 2 + canvas.popupHeight - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.LEFT);
        ateamFont.applyStyle(graphics, 1);
    }

    public final void drawPauseHelp(Graphics graphics) {
        resetClip(graphics);
        drawScrollBorder(graphics, 25, (240 - canvas.popupHeight) / 2, 270, canvas.popupHeight, false, popupImage);
        ateamFont.applyStyle(graphics, 4);

        // The help text is drawn in a wrapped scrolling box 15 pixels below the popup top and 40
        // pixels shorter than the popup. Scrolling is shared through canvas.menuScroll.
        drawTextBox(graphics, null, texts[18].toCharArray(), 35, (240 - canvas.popupHeight) / 2 + 15, 250, canvas.menuScroll, canvas.popupHeight - 40, ateamFont, true);

        resetClip(graphics);
        ateamFont.applyStyle(graphics, 0);
        ateamFont.drawText(graphics, texts[30].toCharArray(), 285, (240 - canvas.popupHeight) / 2 + canvas.popupHeight - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
        ateamFont.applyStyle(graphics, 1);
    }

    public final void drawInfo(Graphics graphics) {
        resetClip(graphics);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 320, 240);
        font.applyStyle(graphics, 2);
        String text = texts[15];
        // The dots cycle with frameCounter: 0 gives one dot each side, 1 gives two, 2 gives three.
        // The label therefore changes once per loaded or released asset.
        if (this.frameCounter % 3 == 0) {
            font.drawText(graphics, (". " + text + " .").toCharArray(), 160, 120, Graphics.HCENTER | Graphics.VCENTER);
        } else if (this.frameCounter % 3 == 1) {
            font.drawText(graphics, (".. " + text + " ..").toCharArray(), 160, 120, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            font.drawText(graphics, ("... " + text + " ...").toCharArray(), 160, 120, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void releaseAsset(int assetId) {
        // Ids match loadAsset. Most cases drop field references so the objects can be collected,
        // sound cases stop playback, and ids 2 and 3 dispose of game units.
        switch (assetId) {
            case 0:
                backImage = null;
                break;

            case 1:
                shadowAnim = null;
                break;

            case 2:
                // Assumes a player exists; dispose runs before the reference is cleared.
                canvas.player.dispose();
                canvas.player = null;
                break;

            case 3:
                // Each array is cleared up to planeCount or groundCount entries; every entry in
                // that range must be non-null, since dispose is called on each.
                if (canvas.enemies != null) {
                    for (int i = 0; i < planeCount; i++) {
                        canvas.enemies[i].dispose();
                        canvas.enemies[i] = null;
                    }
                    canvas.enemies = null;
                }
                if (canvas.groundUnits != null) {
                    for (int j = 0; j < groundCount; j++) {
                        canvas.groundUnits[j].dispose();
                        canvas.groundUnits[j] = null;
                    }
                    canvas.groundUnits = null;
                }
                if (canvas.boss != null) {
                    canvas.boss.dispose();
                    canvas.boss = null;
                }
                break;

            case 4:
                break;

            case 5:
                effectsAnim = null;
                break;

            case 6:
                aircraftAnim = null;
                break;

            case 7:
                popupImage = null;
                break;
            case 8:
                splashImage = null;
                break;
            case 9:
                break;

            case 10:
                font = null;
                break;

            case 11:
                break;

            case 12:
                break;

            case 13:
                // Does the same as id 32: stops the menu theme if it plays and clears
                // pendingSoundId.
                if (soundPlayer != null) {
                    if (soundPlayer.isPlaying(menuSoundId)) {
                        soundPlayer.stop(menuSoundId);
                    }
                    canvas.pendingSoundId = -1;
                }
                break;

            case 14:
                menuImage = null;
                menuBackImage = null;
                break;

            case 15:
                break;

            case 16:
                break;

            case 17:
                break;

            case 18:
                break;
            case 19:
                diaryFont = null;
                break;

            case 20:
                break;

            case 21:
                break;

            case 22:
                break;

            case 23:
                diaryFont = null;
                panelImage = null;
                break;

            case 24:
                break;

            case 25:
                shotAnim = null;
                break;

            case 26:
                particleAnim = null;
                break;

            case 27:
                break;

            case 28:
                break;

            case 29:
                canvas.map.flakX = null;
                canvas.map.flakFrame = null;
                canvas.map.flakSize = null;
                canvas.map.flakX = null;
                canvas.map.flakY = null;
                canvas.map.flakStart = null;
                canvas.map.flakEnd = null;
                canvas.map.flakTime = null;
                canvas.map.flakLast = null;
                canvas.map.flakActive = null;

                craterImage = null;
                bombAnim = null;
                break;

            case 30:
                debrisAnim = null;
                break;

            case 31:
                break;

            case 32:
                if (soundPlayer != null) {
                    if (soundPlayer.isPlaying(menuSoundId)) {
                        soundPlayer.stop(menuSoundId);
                    }
                    canvas.pendingSoundId = -1;
                }
                break;

            case 33:
                if (soundPlayer != null) {
                    if (soundPlayer.isPlaying(percussionSoundId)) {
                        soundPlayer.stop(percussionSoundId);
                    }
                    canvas.pendingSoundId = -1;
                }
                break;

            case 34:
                if (soundPlayer != null) {
                    if (soundPlayer.isPlaying(winSoundId)) {
                        soundPlayer.stop(winSoundId);
                    }
                    canvas.pendingSoundId = -1;
                }
                break;

            case 35:
                if (soundPlayer != null) {
                    if (soundPlayer.isPlaying(loseSoundId)) {
                        soundPlayer.stop(loseSoundId);
                    }
                    canvas.pendingSoundId = -1;
                }
                break;

            case 36:
                if (soundPlayer != null && soundPlayer.isPlaying(fireSoundId)) {
                    soundPlayer.stop(fireSoundId);
                }
                break;

            case 37:
                if (soundPlayer != null && soundPlayer.isPlaying(bombSoundId)) {
                    soundPlayer.stop(bombSoundId);
                }
                break;

            case 38:
                if (soundPlayer != null && soundPlayer.isPlaying(waterBombSoundId)) {
                    soundPlayer.stop(waterBombSoundId);
                }
                break;

            case 39:
                if (soundPlayer != null && soundPlayer.isPlaying(crashSoundId)) {
                    soundPlayer.stop(crashSoundId);
                }
                break;

            case 40:
                if (soundPlayer != null) {
                    if (soundPlayer.isPlaying(writeSoundId)) {
                        soundPlayer.stop(writeSoundId);
                    }
                    canvas.pendingSoundId = -1;
                }
                break;

            case 41:
                break;

            case 42:
                if (soundPlayer != null && soundPlayer.isPlaying(motorSoundId)) {
                    soundPlayer.stop(motorSoundId);
                }
                break;

            case 43:
                if (soundPlayer != null) {
                    // The trailer is fully freed here rather than stopped, so it has to be loaded
                    // again with id 43 before it can play.
                    soundPlayer.deallocate(trailerSoundId);
                    soundPlayer.close(trailerSoundId);
                }
                break;

            case 44:
                bombIconAnim = null;
                break;

            case 45:
                flagImage = null;
                messageImage = null;
                break;

            case 46:
                aceImage = null;
                break;

            case 47:
                bf109Anim = null;
                break;

            case 48:
                spitfireAnim = null;
                break;

            case 49:
                p40Anim = null;
                break;

            case 50:
                zeroAnim = null;
                break;

            case 51:
                b17Image = null;
                break;

            case 52:
                c47Image = null;
                break;

            case 53:
                explosionAnim = null;
                break;

            case 54:
                break;

            case 55:
                break;

            case 56:
                break;

            case 57:
                bomberShadowImage = null;
                break;

            case 58:
                footprintImage = null;
                break;

            case 59:
                nightImage = null;
                break;

            case 60:
                break;

            case 61:
                break;

            case 62:
                flakAnim = null;
                break;

            case 63:
                tankAnim = null;
                break;

            case 64:
                break;

            case 75:
                if (soundPlayer != null && soundPlayer.isPlaying(logoSoundId)) {
                    soundPlayer.stop(logoSoundId);
                }
                break;
        }
        // A collection is requested right after the references are dropped, so released images can
        // be reclaimed before the next asset is loaded.
        System.gc();
        if (frameCounter < frameLimit) {
            frameCounter++;
        }
        // The repaint is forced and serviceRepaints waits for it, so the loading screen shows the
        // new frameCounter before this call returns.
        canvas.repaint();
        canvas.serviceRepaints();
    }

    /**
	 * 用于打印字符串， 但是不等待打印完毕
	 */
    public final void drawTitle(Graphics graphics, String text, String hint) {
        resetClip(graphics);
        graphics.setColor(13487815);
        graphics.fillRect(0, 0, 320, 240);

        resetClip(graphics);
        font.applyStyle(graphics, 5);
        // The text revealed so far is drawn before the next character is added, so each new
        // character first appears on the following frame.
        if (visibleText1 != null) {
            font.drawWrapped(graphics, visibleText1.toCharArray(), 15, 160, 290, lineHeight * 4, Graphics.HCENTER | Graphics.VCENTER);
        }

        // Uses line1Length and nextCharTime, the same fields as the intro typewriter, so
        // line1Length must start at 0 for a new text.
        if (nextCharTime < canvas.currentTime) {
            if (line1Length < text.length()) {
                line1Length++;
                visibleText1 = text.substring(0, line1Length);
            } else if (canvas.sfxEnabled) {
                canvas.pendingSoundId = -1;
            }
            nextCharTime = canvas.currentTime + charDelay;
        }
        updateBlink();

        if (cursorVisible) {
            font.drawText(graphics, hint.toCharArray(), 310, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    public final void drawHighScores(Graphics graphics) {
        String name = new String();
        String text = null;
        resetClip(graphics);
        graphics.setColor(13487815);
        graphics.fillRect(0, 0, 320, 240);
        int y = 3;

        font.applyStyle(graphics, 5);
        font.drawText(graphics, texts[8].toCharArray(), 160, y, Graphics.TOP | Graphics.HCENTER);
        y += (lineHeight * 2);

        graphics.setColor(0, 0, 0);

        // The table size is taken from the array; it is cast to byte, so more than 127 rows would
        // not loop as meant.
        byte count = (byte) canvas.highScores.length;

        for (int i = 0; i < count; i++) {
            // The score is stored as a string and parsed here; a non-numeric entry throws
            // NumberFormatException.
            int score = Integer.valueOf(canvas.highScores[i][1]);
            // The rank label depends on the score band: below 5000, below 10000, below 16000,
            // below 23000, or higher. For example, 12000 picks texts[95].
            if (score < 5000) {
                text = texts[93];
            } else if (score < 10000) {
                text = texts[94];
            } else if (score < 16000) {
                text = texts[95];
            } else if (score < 23000) {
                text = texts[96];
            } else {
                text = texts[97];
            }
            font.drawText(graphics, canvas.highScores[i][0].toCharArray(), 8, y, Graphics.TOP | Graphics.LEFT);
            font.drawText(graphics, text.toCharArray(), 160, y, Graphics.TOP | Graphics.HCENTER);
            font.drawText(graphics, String.valueOf(score).toCharArray(), 312, y, Graphics.TOP | Graphics.RIGHT);
            // Rows are lineHeight * 2 - 5 apart, so with lineHeight 16 each row is 27 pixels below
            // the last.
            y += (lineHeight * 2) - 5;
        }
        font.drawText(graphics, texts[30].toCharArray(), 310, (240 - lineHeight - bottomMargin) + 4, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void drawNameEntry(Graphics graphics) {
        String str = new String();
        resetClip(graphics);
        resetClip(graphics);
        graphics.setColor(13487815);
        graphics.fillRect(0, 0, 320, 240);

        int y = 0;
        font.applyStyle(graphics, 5);
        font.drawText(graphics, texts[98].toCharArray(), 160, y + lineHeight, Graphics.TOP | Graphics.HCENTER);
        font.drawText(graphics, texts[99].toCharArray(), 160, y + (lineHeight * 3), Graphics.TOP | Graphics.HCENTER);
        font.drawText(graphics, String.valueOf(canvas.totalScore).toCharArray(), 160, y + (lineHeight * 5), Graphics.TOP | Graphics.HCENTER);

        // The name entry widget is centered on x 160 from its own width and drawn at y 120, under
        // the three score lines.
        canvas.highScoreScreen.draw(graphics, 160 - canvas.highScoreScreen.width / 2, 120);
        resetClip(graphics);
        font.drawText(graphics, texts[29].toCharArray(), 10, 240 - lineHeight - bottomMargin, Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void drawFlak(Graphics graphics, int[] xCoords, int[] yCoords, int[][] data, boolean[] active, long[] timers, int scrollX,
            int scrollY, long currentTime) {
        // Each slot runs over data.length; the coordinate, active and timer arrays must be at
        // least that long.
        for (int i = 0; i < data.length; i++) {
            resetClip(graphics);
            if (active[i]) {
                // World positions are scaled by 10000: a slot at x 1,500,000 with scroll 500,000
                // is drawn at pixel 100. The animation runs from that slot's own start time.
                flakAnim.draw(graphics, 0, currentTime - timers[i], (xCoords[i] - scrollX) / 10000, (yCoords[i] - scrollY) / 10000, false, 0);
            }
        }
    }

    /**
     * Same loop and scaling as drawFlak; it also sets the color to 0 before each slot.
     */
    public final void drawGroundFlak(Graphics graphics, int[] xCoords, int[] yCoords, int[][] data, boolean[] active, long[] timers, int scrollX,
            int scrollY, long currentTime) {
        for (int i = 0; i < data.length; i++) {
            resetClip(graphics);
            graphics.setColor(0);
            if (active[i]) {
                flakAnim.draw(graphics, 0, currentTime - timers[i], (xCoords[i] - scrollX) / 10000, (yCoords[i] - scrollY) / 10000, false, 0);
            }
        }
    }

    public final void drawCaption(Graphics graphics, String text) {
        // Reveals one string into visibleText1, counting with line2Length. When it is complete,
        // textFinished is set, so later frames show the full string at once.
        if (textFinished) {
            line2Length = text.length();
            visibleText1 = text.substring(0, line2Length);
        } else if (nextCharTime < canvas.currentTime) {
            if (line2Length < text.length()) {
                line2Length++;
                visibleText1 = text.substring(0, line2Length);
            } else {
                if (canvas.sfxEnabled) {
                    canvas.pendingSoundId = -1;
                }
                textFinished = true;
            }
            nextCharTime = canvas.currentTime + charDelay;
        }
        // visibleText1 must already hold a string the first time this runs, since it is drawn even
        // on frames where no character was added.
        ateamFont.drawWrapped(graphics, visibleText1.toCharArray(), 0, 120, 320, 120, Graphics.TOP | Graphics.HCENTER);
    }

    // 在区域内平铺绘制图片
    public static void fillTiled(Graphics graphics, int x, int y, int width, int height, Image image, int step) {
        // Rows start at y and repeat every step until past the bottom, and the clip hides the
        // overflow. A 320 by 240 area with step 32 draws 9 rows of 11 tiles.
        graphics.setClip(x, y, width, height);
        for (int tempY = y; tempY <= y + height + step; tempY += step) {
            for (int tempX = x; tempX < width + step; tempX += step) {
                graphics.drawImage(image, tempX, tempY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public final void drawScore(Graphics graphics) {
        resetClip(graphics);
        graphics.setColor(4074002);
        graphics.fillRect(0, 0, 320, 240);

        int currentY = 5;
        ateamFont.applyStyle(graphics, 2);
        ateamFont.drawText(graphics, texts[137].toCharArray(), 10, currentY, Graphics.TOP | Graphics.LEFT);
        ateamFont.drawText(graphics, String.valueOf(canvas.progressScore).toCharArray(), 310, currentY, Graphics.TOP | Graphics.RIGHT);
        currentY += ateamLineHeight + 2;

        ateamFont.drawText(graphics, texts[138].toCharArray(), 10, currentY, Graphics.TOP | Graphics.LEFT);
        ateamFont.drawText(graphics, String.valueOf(canvas.killScore).toCharArray(), 310, currentY, Graphics.TOP | Graphics.RIGHT);
        currentY += ateamLineHeight + 2;

        ateamFont.drawText(graphics, texts[139].toCharArray(), 10, currentY, Graphics.TOP | Graphics.LEFT);
        ateamFont.drawText(graphics, String.valueOf(canvas.penalty).toCharArray(), 310, currentY, Graphics.TOP | Graphics.RIGHT);
        currentY += ateamLineHeight + 2;

        ateamFont.drawText(graphics, texts[140].toCharArray(), 10, currentY, Graphics.TOP | Graphics.LEFT);
        // The time bonus is 3000 minus an equal share per elapsed second, counted in whole
        // seconds. With timeLimit 120000 ms each second costs 3000 / 120 = 25, so 40 seconds leave
        // 2000. timeLimit must be at least 1000 ms, since timeLimit / 1000 is a divisor.
        if (canvas.missionSuccess) {
            ateamFont.drawText(graphics, String.valueOf(3000L - 3000L / (canvas.timeLimit / 1000L) * (canvas.missionTime / 1000L)).toCharArray(), 310,
                    currentY, Graphics.TOP | Graphics.RIGHT);
        } else {
            ateamFont.drawText(graphics, "0".toCharArray(), 310, currentY, Graphics.TOP | Graphics.RIGHT);
        }
        currentY += ateamLineHeight + 2;

        int currentY2;
        if (canvas.missionSuccess) {
            ateamFont.drawText(graphics, texts[141].toCharArray(), 10, currentY, Graphics.TOP | Graphics.LEFT);
            ateamFont.drawText(graphics, "150".toCharArray(), 310, currentY, Graphics.TOP | Graphics.RIGHT);
            // Line spacing depends on whether the extra bonus row below will appear. That row
            // appears on levels 4, 7, 9 and 10 when penalty is 0.
            if ((canvas.level != 4 && canvas.level != 7 && canvas.level != 9 && canvas.level != 10) || canvas.penalty != 0) {
                currentY2 = currentY + ateamLineHeight * 2;
            } else {
                currentY2 = currentY + (ateamLineHeight + 2);
            }
        } else {
            currentY2 = currentY + (ateamLineHeight - 2);
        }

        // The second 150 bonus line appears on those four levels whenever penalty is 0, whether
        // the mission succeeded or not.
        if ((canvas.level == 4 || canvas.level == 7 || canvas.level == 9 || canvas.level == 10) && canvas.penalty == 0) {
            ateamFont.drawText(graphics, texts[142].toCharArray(), 10, currentY2, Graphics.TOP | Graphics.LEFT);
            ateamFont.drawText(graphics, "150".toCharArray(), 310, currentY2, Graphics.TOP | Graphics.RIGHT);
            currentY2 += ateamLineHeight * 2;
        }
        resetClip(graphics);
        graphics.setColor(255, 255, 255);
        // The divider is drawn half a line above the total score row.
        graphics.fillRect(53, currentY2 - ateamLineHeight / 2, 213, 2);
        ateamFont.applyStyle(graphics, 2);
        ateamFont.drawText(graphics, texts[143].toCharArray(), 10, currentY2, Graphics.TOP | Graphics.LEFT);
        ateamFont.drawText(graphics, String.valueOf(canvas.missionScore).toCharArray(), 310, currentY2, Graphics.TOP | Graphics.RIGHT);
        ateamFont.applyStyle(graphics, 1);
        ateamFont.drawText(graphics, texts[1].toCharArray(), 320 - ateamFont.textWidth(texts[1].toCharArray()) - 5, 240 - ateamLineHeight - bottomMargin, Graphics.BOTTOM | Graphics.LEFT);
    }

    public final void drawMessage(Graphics graphics, Image background, String text) {
        resetClip(graphics);
        graphics.drawImage(background, 10, 120, Graphics.VCENTER | Graphics.LEFT);
        
        int height;
        short rows[][] = null;
        // The text is wrapped once to count rows. A single row takes ateamLineHeight; more rows
        // take ateamFont.lineHeight + ateamLineHeight each. The block is then centered vertically.
        rows = ateamFont.wrapLines(text.toCharArray(), 300 - padding);
        // Example: three rows with ateamLineHeight 14 and ateamFont.lineHeight 2 give height 48,
        // so the text starts at (240 - 48) / 2 = 96.
        height = rows.length == 1 ?  rows.length * ateamLineHeight : rows.length * (ateamFont.lineHeight + ateamLineHeight);

        ateamFont.applyStyle(graphics, 4);
        ateamFont.drawWrappedPage(graphics, 
        text.toCharArray(), 3 + padding + 10, (240 - height) / 2, (320 - (20 + GameCanvas.charWidth)) - padding, height, Graphics.TOP | Graphics.LEFT, 0, rows.length + 2);   
    }

    public final void drawResult(Graphics graphics) {
        resetClip(graphics);
        drawBackground(graphics);
        // Level 10 success shows the two closing lines at the top. The mode 1 and mode 0 blocks
        // are identical, so each mode gets the same text.
        if (canvas.level == 10 && canvas.missionSuccess && canvas.gameMode == 1) {
            ateamFont.applyStyle(graphics, 2);
            ateamFont.drawText(graphics, texts[98].toCharArray(), 160, 18, Graphics.TOP | Graphics.HCENTER);
            ateamFont.drawText(graphics, texts[172].toCharArray(), 160, 18 + ateamLineHeight + ateamFont.lineHeight, Graphics.TOP | Graphics.HCENTER);
        }
        
        if (canvas.missionSuccess && canvas.level != 10) {
            ateamFont.applyStyle(graphics, 2);
            ateamFont.drawText(graphics, texts[170].toCharArray(), 160, 48 - (ateamLineHeight + ateamFont.lineHeight), Graphics.HCENTER | Graphics.VCENTER);
        } else if (canvas.missionFailed) {
            ateamFont.applyStyle(graphics, 2);
            ateamFont.drawText(graphics, texts[171].toCharArray(), 160, 48 - (ateamLineHeight + ateamFont.lineHeight), Graphics.HCENTER | Graphics.VCENTER);
        }
            
        if (canvas.level == 10 && canvas.missionSuccess && canvas.gameMode == 0) {
            ateamFont.applyStyle(graphics, 2);
            ateamFont.drawText(graphics, texts[98].toCharArray(), 160, 18, Graphics.TOP | Graphics.HCENTER);
            ateamFont.drawText(graphics, texts[172].toCharArray(), 160, 18 + ateamLineHeight + ateamFont.lineHeight, Graphics.TOP | Graphics.HCENTER);
        }

        // Level 1 shows texts[170] unless the mission failed. With a success this draws the same
        // line as the check above a second time.
        if (canvas.level - 1 == 0 && !canvas.missionFailed) {
            ateamFont.applyStyle(graphics, 2);
            ateamFont.drawText(graphics, texts[170].toCharArray(), 160, 48 - (ateamLineHeight + ateamFont.lineHeight), Graphics.HCENTER | Graphics.VCENTER);
        }

        ateamFont.applyStyle(graphics, 1);
        ateamFont.drawText(graphics, texts[1].toCharArray(), 320 - ateamFont.textWidth(texts[1].toCharArray()) - 5, 240 - ateamLineHeight - bottomMargin, Graphics.BOTTOM | Graphics.LEFT);
    }

    // 每 500 毫秒切换一次光标显示状态
    private void updateBlink() {
        // The hint turns on once blinkOnTime has passed and stays on for 500 ms. It then turns off
        // for 500 ms. Every screen that calls this shares one blink phase.
        if (!cursorVisible) {
            if (blinkOnTime < canvas.currentTime) {
                blinkOffTime = System.currentTimeMillis() + 500L;
                cursorVisible = true;
                return;
            }
        } else if (blinkOffTime < canvas.currentTime) {
            blinkOnTime = System.currentTimeMillis() + 500L;
            cursorVisible = false;
        }
    }

    /**
     * Draws the mirrored menu background with backImage centered on it.
     */
    public final void drawLogo(Graphics graphics) {
        drawBackground(graphics);
        graphics.drawImage(backImage, 160, 120, Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void drawUnits(Graphics graphics, Unit[] air, GroundUnit[] ground, Unit player, MapLoader map) {
        int offsetX = map.originX;
        int offsetY = map.originY;

        byte layer = map.bombCount;

        resetClip(graphics);
        graphics.setColor(0);
        graphics.drawRect(0, 0, 319, 239);
        resetClip(graphics);

        // Sprites are drawn back to front, so order decides overlap. On levels 5 and 8 the boss is
        // drawn first, under everything else.
        if (canvas.level == 8 || canvas.level == 5) {
            canvas.boss.draw(graphics, offsetX, offsetY);
        }

        // Footprint trails are drawn before the map, so map.draw covers them with its own craters,
        // bombs and particles.
        if (canvas.groundUnits != null) {
            drawGroundTargets(graphics, offsetX, offsetY, canvas.groundUnits);
        }

        map.draw(graphics, ground, craterImage, bombAnim, particleAnim, canvas.currentTime);

        // On levels 3, 4 and 9 ground units are drawn before the planes. On other levels except 6
        // they are drawn after the planes. On level 6 neither call runs.
        if (canvas.level == 3 || canvas.level == 4 || canvas.level == 9) {
            drawGroundsBack(graphics, ground, offsetX, offsetY);
        }

        // 黑夜模式
        if (map.flagged) {
            // The night overlay is tiled over all ground layers drawn so far. Smoke, debris,
            // planes and markers are drawn on top of it.
            graphics.setClip(0, 0, 320, 240);
            fillTiled(graphics, 0, 0, 320, 240, nightImage, 32);
        }

        if (smokeAnim != null) {
            drawSmoke(graphics);
        }

        // The false pass draws the debrisX and debrisY set below the planes. The true pass after
        // the player draws the shadowX and shadowY set above them.
        drawDebris(graphics, false);
        drawPlanes(graphics, air, offsetX, offsetY);

        if (canvas.level != 3 && canvas.level != 4 && canvas.level != 6 && canvas.level != 9) {
            drawGroundsBack(graphics, ground, offsetX, offsetY);
        }

        if (player.state != 3) {
            drawPlaneLabel(graphics, offsetX, offsetY, player);
        }

        drawDebris(graphics, true);
        drawPlanesBack(graphics, canvas.player, air, offsetX, offsetY);
        drawGrounds(graphics, player, ground, offsetX, offsetY);

        // The marker toward canvas.boundLeft and boundTop is forced on (shadow = true). It is
        // drawn only when the map is ready, the level is not 0 and map.bombCount is 0.
        if (canvas.level != 0 && canvas.mapReady && canvas.map.bombCount == 0) {
            drawPlaneShadow(graphics, player, canvas.boundLeft, canvas.boundTop, offsetX, offsetY);
        }
        // The icon row uses map.bombCount as the number of icons. alarmTick is passed as the type,
        // so icons appear only while it is 0.
        if (canvas.mapReady) {
            drawIcons(graphics, layer, 10, 10, canvas.bannerShown, canvas.currentTime, canvas.counterStamp, canvas.alarmTick);
        }
        resetClip(graphics);
    }

    private void drawPlaneLabel(Graphics graphics, int offsetX, int offsetY, Unit player) {
        // In state 4 only the player's effects are drawn. In other states the sprite is drawn,
        // plus its shadow and shots unless the canvas is in state 16, 24 or 27.
        if (player.state != 4) {
            player.draw(graphics, offsetX, offsetY);
            if (canvas.state != 16 && canvas.state != 24 && canvas.state != 27) {
                player.drawWithShadow(graphics, shadowAnim, effectsAnim, shotAnim, particleAnim, offsetX, offsetY);
            
            }
        } else {
            player.drawEffects(graphics, effectsAnim, particleAnim, offsetX, offsetY);
        }
    }

    private void drawGroundTargets(Graphics graphics, int offsetX, int offsetY, GroundUnit[] ground) {
        for (int i = 0; i < ground.length; i++) {
            // Only units in state 0 leave footprints, and only after loadAsset id 58 has loaded
            // the footprint image.
            if (ground[i].state == 0 && footprintImage != null) {
                int x = (ground[i].x - offsetX) / 10000;
                int y = (ground[i].y - offsetY) / 10000;
                // Side 0 clips the 20-pixel column from the unit's y down to the screen bottom.
                // Side 2 clips it from the top down to y. The same full-height strip is then drawn
                // and cut by that clip.
                if (ground[i].side == 0) {
                    graphics.setClip(x - tankWidth, y, 20, 240);

                    drawVerticalTiles(graphics, x - tankWidth, 0, 240, footprintImage, footprintHeight);
                }
                if (ground[i].side == 2) {
                    graphics.setClip(x - tankWidth, 0, 20, y);

                    drawVerticalTiles(graphics, x - tankWidth, 0, 240, footprintImage, footprintHeight);
                }
            }
        }
    }

    private void drawPlanesBack(Graphics graphics, Unit player, Unit[] air, int offsetX, int offsetY) {
        resetClip(graphics);
        for (int i = 0; i < planeCount; i++) {
            // Every plane not in state 3 or 5 gets an edge marker in color 0xff0000 when drawTrack
            // finds it off the visible area.
            if (air[i].state != 3 && air[i].state != 5) {
                drawTrack(graphics, air[i].x, air[i].y, offsetX, offsetY, player, 0xff0000, false);
            }
        }
    }

    private void drawGrounds(Graphics graphics, Unit player, GroundUnit[] ground, int offsetX, int offsetY) {
        resetClip(graphics);
        for (int i = 0; i < groundCount; i++) {
            // Ground units in states 3, 5, 20 and 30 get no marker; all others are passed to
            // drawTrack in color 255.
            if (ground[i].state != 3 && ground[i].state != 5 && ground[i].state != 20 && ground[i].state != 30) {
                drawTrack(graphics, ground[i].x, ground[i].y, offsetX, offsetY, player, 255, false);
            }
        }
    }

    /**
     * Draws the marker toward the given point even when that point is on screen, since shadow is
     * passed as true.
     */
    private void drawPlaneShadow(Graphics graphics, Unit player, int x, int y, int offsetX, int offsetY) {
        resetClip(graphics);
        drawTrack(graphics, x, y, offsetX, offsetY, player, 15385939, true);
    }

    private void drawTrack(Graphics graphics, int xo0, int yo0, int offsetX, int offsetY, Unit player, int color, boolean shadow) {
        int shiftedX = 0;
        int shiftedY = 0;
        int direction = 0;
        // A marker is drawn when isVisible rejects the unit's pixel position with margin 10, or
        // always when shadow is set. The arrow sits on the screen edge facing the unit, in the
        // sector player.sectorOf returns.
        if (!MapLoader.isVisible(xo0 / 10000, yo0 / 10000, offsetX, offsetY, 10) || shadow) {
            // Even sectors place the tip on one edge: 0 on the top edge pointing up, 2 on the
            // right, 4 on the bottom, 6 on the left. Odd sectors are corners and pick an edge
            // below.
            switch (player.sectorOf(xo0, yo0)) {
                case 0:
                    shiftedX = (xo0 - offsetX) / 10000;
                    shiftedY = 10;
                    direction = 0;
                    break;

                case 1:
                    // For a corner sector, the arrow goes to the side edge when the horizontal
                    // distance to the player is larger. Otherwise it goes to the top or bottom
                    // edge. The tip is clamped to 10 or 230 and 10 or 310 pixels when the unit
                    // lies past that side.
                    if (Math.abs(player.x - xo0) - Math.abs(yo0 - player.y) > 0) {
                        if ((yo0 - offsetY) / 10000 < 0) {
                            shiftedY = 10;
                        } else {
                            shiftedY = (yo0 - offsetY) / 10000;
                        }
                        shiftedX = 310;
                        direction = 2;
                    } else {
                        if ((xo0 - offsetX) / 10000 > 320) {
                            shiftedX = 310;
                            shiftedY = 10;
                            direction = 0;
                        } else {
                            shiftedX = (xo0 - offsetX) / 10000;
                            shiftedY = 10;
                            direction = 0;
                        }
                    }

                    break;

                case 2:
                    shiftedX = 310;
                    shiftedY = (yo0 - offsetY) / 10000;
                    direction = 2;
                    break;

                case 3:
                    if (Math.abs(player.x - xo0) - Math.abs(yo0 - player.y) > 0) {
                        if ((yo0 - offsetY) / 10000 > 240) {
                            shiftedY = 230;
                        } else {
                            shiftedY = (yo0 - offsetY) / 10000;
                        }

                        shiftedX = 310;
                        direction = 2;
                    } else {
                        if ((xo0 - offsetX) / 10000 > 320) {
                            shiftedX = 310;
                        } else {
                            shiftedX = (xo0 - offsetX) / 10000;
                        }

                        shiftedY = 230;
                        direction = 3;
                    }

                    break;

                case 4:
                    shiftedX = (xo0 - offsetX) / 10000;
                    shiftedY = 230;
                    direction = 3;
                    break;

                case 5:
                    if (Math.abs(player.x - xo0) - Math.abs(yo0 - player.y) > 0) {
                        if ((yo0 - offsetY) / 10000 > 240) {
                            shiftedY = 230;
                        } else {
                            shiftedY = (yo0 - offsetY) / 10000;
                        }
                        shiftedX = 10;
                        direction = 1;
                    } else {
                        if ((xo0 - offsetX) / 10000 < 0) {
                            shiftedX = 10;
                        } else {
                            shiftedX = (xo0 - offsetX) / 10000;
                        }
                        shiftedY = 230;
                        direction = 3;
                    }

                    break;

                case 6:
                    shiftedX = 10;
                    shiftedY = (yo0 - offsetY) / 10000;
                    direction = 1;
                    break;

                case 7:
                    {
                        if (Math.abs(player.x - xo0) - Math.abs(yo0 - player.y) > 0) {
                            if ((yo0 - offsetY) / 10000 < 0) {
                                shiftedY = 10;
                            } else {
                                shiftedY = (yo0 - offsetY) / 10000;
                            }

                            shiftedX = 10;
                            direction = 1;
                        } else {
                            if ((xo0 - offsetX) / 10000 < 0) {
                                shiftedX = 10;
                            } else {
                                shiftedX = (xo0 - offsetX) / 10000;
                            }

                            shiftedY = 10;
                            direction = 0;
                        }

                        break;
                    }

                default:
                    break;
            }
            // The arrow is 10 pixels wide and its length comes from trackLength, so nearer units
            // get longer arrows.
            drawArrow(graphics, shiftedX, shiftedY, color, 10, trackLength(xo0, yo0, player), direction);
        }
    }

    private static int trackLength(int xo0, int yo0, Unit player) {
        // Distance is the sum of the x and y gaps in pixels, after dividing the scaled positions
        // by 10000. Up to 320 gives 15, up to 480 gives 7, up to 640 gives 5, beyond that 3. For
        // example, gaps of 300 and 200 pixels sum to 500, which gives 5.
        int len = (Math.abs(xo0 - player.x) + Math.abs(yo0 - player.y)) / 10000;
        int result = 15;
        if (len > 320) {
            result = len > 480 ? (len > 640 ? 3 : 5) : 7;
        }
        return result;
    }

    private void drawSmoke(Graphics g) {
        // The smoke position is kept in map pixels and made screen-relative by subtracting the map
        // origin, which is scaled by 10000.
        int x = smokeX - canvas.map.originX / 10000;
        int y = smokeY - canvas.map.originY / 10000;
        smokeAnim.draw(g, 0, canvas.currentTime, x, y, true, 0);
        smokeX--;
        // Each coordinate wraps separately, to the map width or height in pixels, so the smoke
        // drifts diagonally and reappears at the far edge.
        if (smokeX < 0) {
            smokeX = canvas.map.mapCols * canvas.map.tileWidth;
        }

        smokeY--;
        if (smokeY < 0) {
            smokeY = canvas.map.mapRows * canvas.map.tileHeight;
        }

    }

    private void drawDebris(Graphics g, boolean isInWater) {
        int x = 0;
        int y = 0;
        if (debrisAnim != null) {
            // The clip is widened far past the screen so large debris frames partly off screen are
            // not cut. Positions outside the tested bounds are skipped entirely.
            g.setClip(-140, -100, 460, 340);
            int i;
            // Both passes walk 40 fixed slots and share frameIndex. The flag only chooses between
            // the shadowX/shadowY and the debrisX/debrisY coordinate arrays.
            if (isInWater) {
                for (i = 0; i < 40; i++) {
                    x = canvas.map.shadowX[i] - canvas.map.originX / 10000;
                    y = canvas.map.shadowY[i] - canvas.map.originY / 10000;
                    if (x > -140 && x < 460 && y > -78 && y < 318) {
                        debrisAnim.draw(g, canvas.map.frameIndex[i], x, y, 0);
                    }
                }
            } else {
                for (i = 0; i < 40; i++) {
                    x = canvas.map.debrisX[i] - canvas.map.originX / 10000;
                    y = canvas.map.debrisY[i] - canvas.map.originY / 10000;
                    if (x > -140 && x < 460 && y > -78 && y < 318) {
                        debrisAnim.draw(g, canvas.map.frameIndex[i], x, y, 0);
                    }
                }
            }
        }

    }

    // 纵向连续绘制图片（脚印）
    private static void drawVerticalTiles(Graphics g, int x, int y, int height, Image image, int step) {
        // Copies of the image are stacked step pixels apart from y down to one step past y +
        // height; the caller's clip decides which part shows.
        for (int startY = y; startY <= y + height + step; startY += step) {
            g.drawImage(image, x, startY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void drawHud(Graphics g) {
        resetClip(g);
        // The fuel bar changes color from 0xff0000 below 5, to 16776960 below 10, to 65280
        // otherwise.
        if (canvas.fuel < 5) {
            g.setColor(16711680);
        } else if (canvas.fuel < 10) {
            g.setColor(16776960);
        } else {
            g.setColor(65280);
        }

        // The bar grows upward from y 235 and is fuel pixels tall. Fuel 12 fills y 223 to 234. A
        // fuel of 20 fills the 20-pixel gauge.
        g.fillRect(5, 215 + (20 - canvas.fuel), 5, 20 - (20 - canvas.fuel));
        g.setColor(16777215);
        g.drawRect(4, 214, 6, 21);
        if (canvas.heat > 90) {
            g.setColor(16711680);
        } else if (canvas.heat > 60) {
            g.setColor(16776960);
        } else {
            g.setColor(65280);
        }

        // Heat is scaled so 120 fills the 20-pixel gauge. Heat 90 gives a bar of 15 pixels
        // starting at y 220.
        g.fillRect(310, 235 - canvas.heat * 20 / 120, 5, canvas.heat * 20 / 120);
        g.setColor(16777215);
        g.drawRect(309, 214, 6, 21);
        // Above heat 90 a blinking warning appears beside the gauge, sharing the common blink
        // timer. Style 1 is restored afterwards.
        if (canvas.heat > 90) {
            updateBlink();
            if (this.cursorVisible) {
                this.ateamFont.applyStyle(g, 2);
                this.ateamFont.drawText(g, "过热".toCharArray(), 305, 235 - this.ateamLineHeight - this.ateamFont.lineHeight, Graphics.VCENTER | Graphics.RIGHT);
                this.ateamFont.applyStyle(g, 1);
            }
        }

    }

    private void drawPlanes(Graphics g, Unit[] planes, int x, int y) {
        for (int i = 0; i < planeCount; i++) {
            // The sprite and its shadow and shots are drawn only for planes not in state 3 or 5
            // that pass the isVisible check.
            if (planes[i].state != 3 && planes[i].state != 5 && MapLoader.isVisible(canvas.enemies[i].x / 10000, canvas.enemies[i].y / 10000, x, y, -1)) {
                planes[i].draw(g, x, y);
                if (canvas.state != 16 && canvas.state != 24) {
                    planes[i].drawWithShadow(g, shadowAnim, effectsAnim, shotAnim, particleAnim, x, y);
                }
            }
            // Effects are drawn for every plane in range, even hidden or off-screen ones.
            planes[i].drawEffects(g, effectsAnim, particleAnim, x, y);
        }
    }

    private void drawGroundsBack(Graphics g, GroundUnit[] objs, int x, int y) {
        for (int i = 0; i < groundCount; i++) {
            // Ground units not in state 3 or 5 that pass isVisible are drawn with the bomber
            // shadow image. Effects are drawn for every unit in range.
            if (objs[i].state != 3 && objs[i].state != 5 && MapLoader.isVisible(canvas.groundUnits[i].x / 10000, canvas.groundUnits[i].y / 10000, x, y, -1)) {
                objs[i].draw(g, x, y);
                objs[i].drawShadow(g, bomberShadowImage, effectsAnim, x, y);
            }
            objs[i].drawEffects(g, effectsAnim, particleAnim, x, y);
        }
    }

    // 用图片绘制带边框的对话框底图，flag 为 true 时不绘制右边框
    private void drawScrollBorder(Graphics g, int x, int y, int w, int h, boolean flag, Image im) {
        // The image's outer borderSize pixels form the frame and the middle is tiled inside. With
        // w 270 and border 12, innerWidth is 246; an image 64 pixels wide gives tiles of 40.
        int innerWidth = w - this.borderSize * 2;
        int innerHeight = h - this.borderSize * 2;
        int tileWidth = im.getWidth() - this.borderSize * 2;
        int tileHeight = im.getHeight() - this.borderSize * 2;
        int startX = x + this.borderSize;
        int bottomY = y + h - this.borderSize;

        int index;
        int drawWidth;
        int i;
        int startY;
        // The loop draws innerWidth / tileWidth + 1 tiles. With 246 and 40 that is 7 tiles, the
        // last clipped to 246 - 240 = 6 pixels.
        for (index = 0; index <= innerWidth / tileWidth; ++index) {
            drawWidth = tileWidth;
            // When the tile would reach the right border, its width is cut to the space left, so
            // the edge strip never covers the corner.
            if (startX + tileWidth >= x + w - this.borderSize) {
                drawWidth = x + w - this.borderSize - startX;
            }

            // 上边框绘制
            g.setClip(startX, y, drawWidth, this.borderSize);
            g.drawImage(im, startX - this.borderSize, y, Graphics.TOP | Graphics.LEFT);
            i = bottomY - (im.getHeight() - this.borderSize);
            // 下边框绘制
            g.setClip(startX, bottomY, drawWidth, this.borderSize);
            g.drawImage(im, startX - this.borderSize, i, Graphics.TOP | Graphics.LEFT);
            startX += tileWidth;

        }

        startX = x + w - this.borderSize;
        startY = y + this.borderSize;

        // The left and right edges use the same count and clipping with tileHeight. The right edge
        // takes its pixels from the image's right border strip.
        for (index = 0; index <= innerHeight / tileHeight; ++index) {
            i = tileHeight;
            if (startY + tileHeight >= y + h - this.borderSize) {
                i = y + h - this.borderSize - startY;
            }
            
            // 左边框绘制
            g.setClip(x, startY, this.borderSize, i);
            g.drawImage(im, x, startY - this.borderSize, Graphics.TOP | Graphics.LEFT);
            // With flag set, the right edge and both right corners are skipped, leaving that side
            // open.
            if (!flag) {
                // 右边框绘制
                g.setClip(startX, startY, this.borderSize, i);
                g.drawImage(im, startX - (im.getWidth() - this.borderSize), startY - this.borderSize, Graphics.TOP | Graphics.LEFT);
            }

            startY += tileHeight;
        }

        // The bottom corners are drawn from the image's bottom border rows. The offset uses the
        // image width, so the popup image is expected to be square.
        i = y + h - this.borderSize;
        // 左上角绘制
        g.setClip(x, y, this.borderSize, this.borderSize);
        g.drawImage(im, x, y, Graphics.TOP | Graphics.LEFT);
        // 左下角绘制
        g.setClip(x, i, this.borderSize, this.borderSize);
        g.drawImage(im, x, i - (im.getWidth() - this.borderSize), Graphics.TOP | Graphics.LEFT);
        if (!flag) {
            // 右上角绘制
            drawWidth = x + w - this.borderSize;
            g.setClip(drawWidth, y, this.borderSize, this.borderSize);
            g.drawImage(im, drawWidth - (im.getWidth() - this.borderSize), y, Graphics.TOP | Graphics.LEFT);
            // 右下角绘制
            g.setClip(drawWidth, i, this.borderSize, this.borderSize);
            g.drawImage(im, drawWidth - (im.getWidth() - this.borderSize), i - (im.getWidth() - this.borderSize), Graphics.TOP | Graphics.LEFT);
        }
        // 绘制整个内容
        i = y + this.borderSize;

        // The inside is filled row by row with the middle of the image. Each tile is clipped on
        // the right and at the bottom so the fill stops at the border.
        for (int j = 0; j <= innerHeight / tileHeight; ++j) {
            startX = x + this.borderSize;

            for (int k = 0; k <= innerWidth / tileWidth; ++k) {
                drawWidth = tileWidth;
                if (startX + tileWidth >= x + w - this.borderSize) {
                    drawWidth = x + w - this.borderSize - startX;
                }

                int drawHeight = tileHeight;
                if (i + tileHeight >= y + h - this.borderSize) {
                    drawHeight = y + h - this.borderSize - i;
                }

                g.setClip(startX, i, drawWidth, drawHeight);
                g.drawImage(im, startX - this.borderSize, i - this.borderSize, Graphics.TOP | Graphics.LEFT);
                startX += tileWidth;
            }

            i += tileHeight;
        }

    }

    /**
     * Every draw step that changes the clip relies on this to give the next step the full 320 by
     * 240 screen again.
     */
    private static void resetClip(Graphics g) {
        g.setClip(0, 0, 320, 240);
    }
}
