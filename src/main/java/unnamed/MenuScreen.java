package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The start-up pages of state 102, drawn by GameCanvas.paint while GameCanvas.loadStage is 0 to
 * 3: 0 loads the cover and the menu art behind the loading page, 1 shows the cover for two
 * seconds, 2 asks whether to play with sound until the game loop raises page on a soft key, 3
 * shows the loading page once more, and 4 hands over to the splash.
 */
public final class MenuScreen {
    private final GameCanvas canvas;
    private long pageEnd;
    public int page;

    public MenuScreen(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void draw(Graphics g) {
        ScreenPainter painter = canvas.gameData;
        // loadStage is static and moves on only when paint runs, one stage per paint at most.
        switch (GameCanvas.loadStage) {
            case 0:
                painter.drawInfo(g);
                painter.loadAsset(8);
                painter.loadAsset(14);
                // The two seconds start after the art is loaded, so loading time does not shorten
                // the cover page.
                pageEnd = System.currentTimeMillis() + 2000L;
                GameCanvas.loadStage = 1;
                break;
            case 1:
                painter.drawLoading(g);
                if (pageEnd < System.currentTimeMillis()) {
                    // Keys pressed while the cover shows are dropped, so they cannot answer the
                    // sound question.
                    canvas.input.clear();
                    GameCanvas.loadStage = 2;
                }
                break;
            case 2:
                painter.drawQuestion(g, painter.texts[174].toCharArray());
                if (page > 0) {
                    GameCanvas.loadStage = 3;
                }
                break;
            default:
                painter.drawInfo(g);
                GameCanvas.loadStage = 4;
                break;
        }
    }

    /** Drops what the pages loaded. */
    public void release() {
        canvas.gameData.splashImage = null;
        canvas.gameData.menuImage = null;
        canvas.gameData.menuBackImage = null;
    }
}
