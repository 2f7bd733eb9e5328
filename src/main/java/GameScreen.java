/*
 * Runs a tile-based puzzle game on a Java ME GameCanvas, driven by one frame thread started in the
 * constructor that loops over seven scenes: logo, title menu, level select, play, quit-level
 * prompt, level cleared and level failed. Each pass draws the current scene, flushes the buffer,
 * advances tick and sleeps, while the key callbacks change the direction flags, the scene number,
 * the menu index and the level. Setting tick to -1 on a scene change makes the next pass run that
 * scene's one-time setup, such as loading images or reading a level. A level is read from five
 * text resources into levelInfo, the map grid and the fruit, platform and guard tables; each play
 * frame then calls moveGuards, updatePlayer, drawMap, the collision checks, drawGuards and
 * drawPlayer in that order. Scores and level progress persist as five int records in a
 * RecordStore.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Only run draws on the canvas. keyPressed and keyReleased run on the system's event thread and
 * mostly set fields that the loop reads on its next pass: the held flags, scene, tick, menu index
 * and level. keyReleased also reads level files and writes the record store itself.
 */
public final class GameScreen extends GameCanvas implements Runnable {
    /**
     * Filled from the canvas after full-screen mode is set. Almost all drawing uses the fixed
     * 176-by-208 area instead; these two only restore the clip after the credits text.
     */
    private int 最大宽度 = 0, 最大高度 = 0;
    private boolean 运行标记 = false;
    private Graphics 画布对象;

    /**
     * tick counts frames within the current scene. Code that switches scenes sets it to -1, so the
     * new scene's tick <= 0 branch runs its setup once and sets it to 0; run adds 1 after every
     * frame. 帧间隔 is the sleep between frames in milliseconds, so ten ticks take at least one
     * second.
     */
    private int tick = -1, 帧间隔 = 0;
    /**
     * Selects the branch taken in run, keyPressed and keyReleased: 1 logo, 2 title menu, 3 level
     * select, 4 play, 5 quit-level prompt, 6 level cleared, 7 level failed.
     */
    private byte scene = 0;
    /**
     * Top y of the scrolling credits text on menu item 3. It falls by 2 each frame while that item
     * is shown, and run puts it back to 94 once it reaches -460.
     */
    private int 片尾词Y坐标 = 94;
    /**
     * Title-scene sprites: index 0 is the dropping title image, and indices 1 to 3 march right
     * along y 140 together with player.
     */
    private Actor[] animation = new Actor[4];

    /**
     * Title menu item from 0 to 4 (START, SCORE, HELP, APROPOS, QUIT); the left and right keys in
     * keyReleased wrap it around.
     */
    private byte 菜单项ID = 0;
    /**
     * True only when 打开数据库 found an existing store. On first launch it stays false, which tells
     * scene 1 to add the five starting records.
     */
    private boolean storeOpened = false;
    /**
     * Kept between 1 and 25 by the level-select keys and by scene 6. 讀取 also uses it as the line
     * number to read from each map file.
     */
    private byte level = 1; //地图从1开始
    /**
     * Held-direction flags: keyPressed sets one and keyReleased clears it. Pausing, failing,
     * clearing a level and starting one all clear the four flags, so a held key never carries into
     * the next scene.
     */
    private boolean 上标记, 下标记, 左标记, 右标记;
    /**
     * cameraX and cameraY are added to world pixel coordinates to get screen coordinates.
     * playerTimer holds the tick count at which the last level ended. 分数 is the running score of
     * the current run; it grows with each cleared level and 更新分数 merges it into the top three.
     */
    private int cameraX = 0, cameraY = 0, playerTimer = 0, 分数 = 0;
    /**
     * Mirrors records 1 to 5 of the store. Indices 0 to 2 are the top three scores, highest first;
     * 3 is the level last picked on the select screen; 4 is the highest level reached.
     */
    private int[] score = new int[5];
    /**
     * Set on the failed-level screen when 分数 beats all three stored scores, so drawResult shows
     * the record line; cleared when that screen is left.
     */
    private boolean 打破记录 = false;

    /**
     * Used only to pick the bird pattern when a level starts.
     */
    private Random random = new Random();
    /**
     * animatedCells is created once and emptied for each level. The other three vectors are built
     * anew each time a level's setup runs in run.
     */
    private Vector fruits, animatedCells = new Vector(1, 1), platforms, guardians;
    private Player player;
    /**
     * fruit, animatedCell, platform and guard are scratch references that the drawing and update
     * loops reuse; they hold no state of their own between loops.
     */
    private Dart fruit;
    private Alien animatedCell;
    /**
     * One slot per map cell, null where the cell has no object. An object stays in the slot of the
     * cell it last fully entered and is moved to the neighbouring slot when a slide completes.
     */
    private Crate[][] crates;
    private Blade platform;
    private Guard guard;

    private Game_3 game;

    private Image logo;
    private Image txdh1;
    private Image txdh2;
    private Image txdh3;
    private Image txdh4;
    private Image txdh5;
    private Image txdh6;
    private Image txdh7;
    private Image yxdh1;
    private Image yxdh2;
    private Image yxdh3;
    private Image qmdt1, qmdt1_ss;
    private Image qmdt2, qmdt2_ss;
    private Image qmdt3, qmdt3_ss;
    private Image jjdh;
    private Image jjdh_tiaowu;
    private Image jjdh_tongguan;
    private Image pingguo;
    private Image xianjing;
    private Image menf;
    private Image fensz;
    private Image tongguan_siwang;
    private Image zhuangtai_1_3;
    private Image zhuangtai_1;
    private Image zhuangtai_2;
    private Image zhuangtai_3;
    private Image zhuangtai_4;
    private Image zhuangtai_5;
    private Image pttu;
    private Image monsterImage;

    /**
     * One row of ten level settings read from /map/0.txt: [0] theme 0 to 5, which picks the tile
     * sheets and hazard rules; [1] fruit count; [2] map columns; [3] map rows; [4] and [5]
     * starting camera offsets; [6] and [7] player start column and row; [8] platform count; [9]
     * guard count.
     */
    private int[][] levelInfo = new int[1][10];
    /**
     * One row with one entry per 59-pixel slot along the top of the map. Values 1 to 3 animate and
     * 4 to 6 hold a fixed frame, as drawBirds shows.
     */
    private int[][] birdFrames;

    /**
     * Tile codes indexed [row][column], with 24-pixel cells. Code 0 is the exit, 1 plain floor and
     * 2 a wall for the player. Higher codes depend on the theme, and object codes of 100 or more
     * are replaced by 1 during level setup.
     */
    private int[][] map;
    /**
     * Rows read from /map/2.txt: column, row and a third value that is passed to Dart.
     */
    private int[][] fruitData;
    /**
     * Rows read from /map/3.txt: four cell values that are scaled by 24, then two flags of 0 or 1.
     */
    private int[][] platformData;
    /**
     * Rows read from /map/4.txt: column, row and two further values that are passed to Guard.
     */
    private int[][] guardData;

    /**
     * Takes the values 3 to 24 in steps of 3 once drawGrass has run.
     */
    private int animCount = 0;//草地背景的滚动偏移
    private RecordStore rs;

    /**
     * The thread starts before game is stored. Its first pass is scene 1 with tick -1, which only
     * loads and draws the logo, and game is first read when QUIT is chosen.
     */
    public GameScreen(Game_3 game) {
        super(false);
        this.setFullScreenMode(true);
        最大宽度 = this.getWidth();
        最大高度 = this.getHeight();
        帧间隔 = 100;
        运行标记 = true;
        画布对象 = getGraphics();
        scene = 1;
        Thread thread = new Thread(this);
        thread.start();
        this.game = game;
    }

    /**
     * Paints the sky over the top 191 rows, then tiles two images across it. txdh2 goes at
     * 64-pixel steps on y 90, and txdh3 at 43-pixel steps on rows 148 and 170. Each loop draws one
     * copy more than the image's width fits into 176.
     */
    private void 绘制云朵() {
        画布对象.setClip(0, 0, 176, 208);
        画布对象.setColor(164, 202, 255);
        画布对象.fillRect(0, 0, 176, 191);
        // i << 6 is i * 64.
        for (int i = 0; i < 176 / txdh2.getWidth() + 1; i++) {
            drawFrame(txdh2, i << 6, 90, 1, 0, 1, 0);
        }
        for (int i = 0; i < 176 / txdh3.getWidth() + 1; i++) {
            drawFrame(txdh3, i * 43, 170, 1, 0, 1, 0);
            drawFrame(txdh3, i * 43, 148, 1, 0, 1, 0);
        }
    }

    /**
     * For the first 18 frames the title image drops and bounces. After that the walkers march
     * across with shadows, and the label of the selected menu item is drawn at the bottom. Items 1
     * to 3 hide the title image because their text fills the upper screen.
     */
    private void drawTitleScene() {
        if (菜单项ID != 1 && 菜单项ID != 2 && 菜单项ID != 3) {
            this.drawFrame(txdh1, animation[0].x, animation[0].y, 1, 0, 1, 0);
            // At 10 pixels per frame: ticks 0 to 8 drop 90, tick 9 holds, 10-11 rise 20, 12-13
            // fall 20, 14-15 rise 16 and 16-17 fall 16. The image rests 90 pixels below its start.
            // keyReleased ignores the menu until tick passes 18, so the bounce ends before any
            // item that hides the image can be chosen.
            if (tick < 9) {
                animation[0].y += 10;
            } else if (tick >= 10 && tick <= 11) {
                animation[0].y -= 10;
            } else if (tick >= 12 && tick <= 13) {
                animation[0].y += 10;
            } else if (tick >= 14 && tick <= 15) {
                animation[0].y -= 8;
            } else if (tick >= 16 && tick <= 17) {
                animation[0].y += 8;
            }
        }
        // From tick 19 on, every frame draws the shadows first so the sprites cover them, then
        // moves and draws the walkers.
        if (tick > 18) {
            画布对象.setColor(127, 131, 127);
            // Each shadow is a 19-by-3 bar with 2-pixel caps one row lower at both ends, so its
            // ends look rounded. The player's bar is 17 wide.
            for (int i = 1; i < 4; i++) {
                画布对象.setClip(animation[i].x + 2, 140, 19, 3);
                画布对象.fillRect(animation[i].x + 2, 140, 19, 3);
                画布对象.setClip(animation[i].x, 141, 2, 1);
                画布对象.fillRect(animation[i].x, 141, 2, 1);
                画布对象.setClip(animation[i].x + 21, 141, 2, 1);
                画布对象.fillRect(animation[i].x + 21, 141, 2, 1);
            }
            画布对象.setClip(player.x + 2, 140, 17, 3);
            画布对象.fillRect(player.x + 2, 140, 17, 3);
            画布对象.setClip(player.x, 141, 2, 1);
            画布对象.fillRect(player.x, 141, 2, 1);
            画布对象.setClip(player.x + 19, 141, 2, 1);
            画布对象.fillRect(player.x + 19, 141, 2, 1);

            // All four move 2 pixels per frame. Each frame counter wraps at its sheet's frame
            // count: 6 for the player, 4 for animation[1] and 2 for the other two.
            player.frame++;
            if (player.frame >= 6) {
                player.frame = 0;
            }
            player.x += 2;

            animation[1].frame++;
            if (animation[1].frame >= 4) {
                animation[1].frame = 0;
            }
            animation[1].x += 2;
            animation[2].x += 2;
            animation[3].x += 2;
            animation[2].frame++;
            if (animation[2].frame >= 2) {
                animation[2].frame = 0;
            }
            animation[3].frame++;
            if (animation[3].frame >= 2) {
                animation[3].frame = 0;
            }
            drawFrame(txdh4, animation[1].x, animation[1].y, 4, animation[1].frame, 1, 0);
            drawFrame(jjdh, player.x, player.y, 6, player.frame, 4, player.direction);
            drawFrame(txdh5, animation[2].x, animation[2].y, 2, animation[2].frame, 1, 0);
            drawFrame(txdh6, animation[3].x, animation[3].y, 2, animation[3].frame, 1, 0);
            // animation[3] trails furthest, 125 pixels behind animation[1]. Once it passes x 176,
            // the whole parade has left the screen, so it is rebuilt at the left edge with the
            // same spacing.
            if (animation[3].x > 176) {
                animation[1].x = -19;
                animation[2].x = animation[1].x - 90;
                animation[3].x = animation[1].x - 125;
                player.x = animation[1].x - 35;
            }
        }
        // drawFrame leaves a small clip behind, so the full screen is restored before any text is
        // drawn.
        画布对象.setClip(0, 0, 176, 208);
        if (tick > 18) {
            画布对象.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            画布对象.setColor(255, 255, 255);
            // Only the selected item's content is drawn. START and QUIT show just their label,
            // while SCORE, HELP and APROPOS also fill the upper screen.
            switch (菜单项ID) {
                case 0: {
                    // Labels are centred on x 88, the middle of the 176-pixel screen, and sit on
                    // the bottom bar at y 192.
                    画布对象.drawString("START", 88 - 画布对象.getFont().stringWidth("START") / 2, 192, Graphics.LEFT | Graphics.TOP);
                }
                break;
                case 1: {
                    // Shows score[0] to score[2] next to the labels NO:1 to NO:3; 更新分数 keeps them
                    // highest first.
                    for (int i = 0; i < 3; i++) {
                        画布对象.setColor(0, 0, 0);
                        画布对象.drawString((score[i] + " "), 100, 30 + i * 15, Graphics.LEFT | Graphics.TOP);
                    }
                    for (int i = 1; i < 4; i++) {
                        画布对象.setColor(0, 0, 0);
                        画布对象.drawString(("NO:" + i), 50, 15 + i * 15, Graphics.LEFT | Graphics.TOP);
                    }
                    画布对象.setColor(255, 255, 255);
                    画布对象.drawString("SCORE", 88 - 画布对象.getFont().stringWidth("SCORE") / 2, 192, Graphics.LEFT | Graphics.TOP);
                }
                break;
                case 2: {
                    画布对象.setColor(0, 0, 0);
                    // Every help line takes its x from the width of "8:    DOWN", so all lines
                    // share one left edge.
                    画布对象.drawString("2:    UP", 88 - 画布对象.getFont().stringWidth("8:    DOWN") / 2, 15, Graphics.LEFT | Graphics.TOP);
                    画布对象.drawString("8:    DOWN", 88 - 画布对象.getFont().stringWidth("8:    DOWN") / 2, 35, Graphics.LEFT | Graphics.TOP);
                    画布对象.drawString("4:    LEFT", 88 - 画布对象.getFont().stringWidth("8:    DOWN") / 2, 55, Graphics.LEFT | Graphics.TOP);
                    画布对象.drawString("6:    RIGHT", 88 - 画布对象.getFont().stringWidth("8:    DOWN") / 2, 75, Graphics.LEFT | Graphics.TOP);
                    画布对象.drawString("#:    STOP", 88 - 画布对象.getFont().stringWidth("8:    DOWN") / 2, 95, Graphics.LEFT | Graphics.TOP);
                    画布对象.setColor(255, 255, 255);
                    画布对象.drawString("HELP", 88 - 画布对象.getFont().stringWidth("HELP") / 2, 192, Graphics.LEFT | Graphics.TOP);
                }
                break;
                case 3: {
                    // Moves the text up 2 pixels per frame. The last line sits at offset 455 and
                    // run resets at -460, so one pass from 94 takes (94 + 460) / 2 = 277 frames.
                    片尾词Y坐标 -= 2;
                    // The text is clipped to the top 90 rows so it never runs over the marching
                    // sprites.
                    画布对象.setClip(0, 0, 176, 90);
                    画布对象.setColor(0);
                    画布对象.drawString("Fictiva is a", 50, 片尾词Y坐标, 0);
                    画布对象.drawString("professional", 50, 片尾词Y坐标 + 15, 0);
                    画布对象.drawString("company which", 50, 片尾词Y坐标 + 30, 0);
                    画布对象.drawString("deals in mobile", 50, 片尾词Y坐标 + 45, 0);
                    画布对象.drawString("games and other", 50, 片尾词Y坐标 + 60, 0);
                    画布对象.drawString("mobile products,", 50, 片尾词Y坐标 + 75, 0);
                    画布对象.drawString("you can find ", 50, 片尾词Y坐标 + 90, 0);
                    画布对象.drawString("the best and ", 50, 片尾词Y坐标 + 105, 0);
                    画布对象.drawString("cheapest games", 50, 片尾词Y坐标 + 120, 0);
                    画布对象.drawString("here which can", 50, 片尾词Y坐标 + 135, 0);
                    画布对象.drawString("make your game", 50, 片尾词Y坐标 + 150, 0);
                    画布对象.drawString("experience much", 50, 片尾词Y坐标 + 165, 0);
                    画布对象.drawString("more wonderful,", 50, 片尾词Y坐标 + 180, 0);
                    画布对象.drawString("each game is", 50, 片尾词Y坐标 + 190, 0);
                    画布对象.drawString("selected carefully", 50, 片尾词Y坐标 + 205, 0);
                    画布对象.drawString("by our", 50, 片尾词Y坐标 + 230, 0);
                    画布对象.drawString("professional ", 50, 片尾词Y坐标 + 245, 0);
                    画布对象.drawString("staffs in order", 50, 片尾词Y坐标 + 260, 0);
                    画布对象.drawString("to make you  ", 50, 片尾词Y坐标 + 275, 0);
                    画布对象.drawString("satisfied. If you", 50, 片尾词Y坐标 + 290, 0);
                    画布对象.drawString(" have any questions,", 50, 片尾词Y坐标 + 305, 0);
                    画布对象.drawString(" or suggestions", 50, 片尾词Y坐标 + 320, 0);
                    画布对象.drawString(" please login our ", 50, 片尾词Y坐标 + 335, 0);
                    画布对象.drawString("website ", 50, 片尾词Y坐标 + 350, 0);
                    画布对象.drawString("www.fictiva.example", 50, 片尾词Y坐标 + 365, 0);
                    画布对象.drawString(" to find the answer", 50, 片尾词Y坐标 + 380, 0);
                    画布对象.drawString("s or email us ", 50, 片尾词Y坐标 + 395, 0);
                    画布对象.drawString("atsupport@fict", 50, 片尾词Y坐标 + 410, 0);
                    画布对象.drawString("iva.example,we will", 50, 片尾词Y坐标 + 425, 0);
                    画布对象.drawString("be always there ", 50, 片尾词Y坐标 + 440, 0);
                    画布对象.drawString("and waiting for you!", 50, 片尾词Y坐标 + 455, 0);

                    // Restores a full-screen clip, because the label lies below the 90-row text
                    // window.
                    画布对象.setClip(0, 0, 最大宽度, 最大高度);
                    画布对象.setColor(255, 255, 255);
                    画布对象.drawString("APROPOS", 88 - 画布对象.getFont().stringWidth("APROPOS") / 2, 192, Graphics.LEFT | Graphics.TOP);
                }
                break;
                case 4: {
                    画布对象.drawString("QUIT", 88 - 画布对象.getFont().stringWidth("QUIT") / 2, 192, Graphics.LEFT | Graphics.TOP);
                }
                break;
            }
            // Two frames of txdh7 flank the label, at x 55 and x 110.
            drawFrame(txdh7, 55, 186, 2, 0, 1, 0);
            drawFrame(txdh7, 110, 186, 2, 1, 1, 0);
        }
    }

    /**
     * Draws the bird strip 32 pixels above the map's top row, one bird per 59-pixel slot,
     * scrolling with the camera. A slot holding 1, 2 or 3 shows frame 0, 1 or 2 of row 0 and steps
     * to the next value every frame, with 3 going back to 1, so it animates. Values 4, 5 and 6
     * show frames 0 to 2 of row 1 and never change.
     */
    private void drawBirds(Image birdImage) {
        for (int i = 0; i < birdFrames[0].length; i++) {
            // Skips slots outside the screen, keeping one slot of margin on each side. The
            // vertical test comes down to cameraY lying between 0 and 272.
            if ((i * 59) + cameraX >= -59 && (i * 59) + cameraX <= 235 && cameraY - 32 >= -32 && cameraY - 32 <= 240) {
                if (birdFrames[0][i] == 1) {
                    drawFrame(birdImage, (i * 59) + cameraX, cameraY - 32, 3, 0, 2, 0);
                    birdFrames[0][i] = 2;
                } else if (birdFrames[0][i] == 2) {
                    drawFrame(birdImage, (i * 59) + cameraX, cameraY - 32, 3, 1, 2, 0);
                    birdFrames[0][i] = 3;
                } else if (birdFrames[0][i] == 3) {
                    drawFrame(birdImage, (i * 59) + cameraX, cameraY - 32, 3, 2, 2, 0);
                    birdFrames[0][i] = 1;
                } else if (birdFrames[0][i] == 4) {
                    drawFrame(birdImage, (i * 59) + cameraX, cameraY - 32, 3, 0, 2, 1);
                } else if (birdFrames[0][i] == 5) {
                    drawFrame(birdImage, (i * 59) + cameraX, cameraY - 32, 3, 1, 2, 1);
                } else if (birdFrames[0][i] == 6) {
                    drawFrame(birdImage, (i * 59) + cameraX, cameraY - 32, 3, 2, 2, 1);
                }
            }
        }
    }

    /**
     * Draws the visible tiles, then updates and draws the animated cells, the objects in crates,
     * the fruits and the platforms. Besides drawing, it slides pushed objects, runs teleports and
     * switches, collects fruit and carries the player on platforms. run therefore calls it once
     * per play frame after updatePlayer, and scenes 6 and 7 keep calling it while their animations
     * play. cols is the frame count per row of tileImage: 11 for themes 1 and 4, 10 otherwise.
     */
    private void drawMap(Image tileImage, int cols) {
        for (int j = 0; j < map.length; j++) {
            for (int k = 0; k < map[0].length; k++) {
                // A tile is drawn when any part could be on screen: its cell must start between
                // -24 and 200 across and between -24 and 232 down.
                if (k * 24 + cameraX >= -24 && k * 24 + cameraX <= 200 && j * 24 + cameraY >= -24 && j * 24 + cameraY <= 232) {
                    // The exit cell draws floor and then the door. The door shows frame 1 once
                    // fruits is empty, the same condition under which updatePlayer lets the player
                    // walk onto it.
                    if (map[j][k] == 0) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 0, 2, 0);
                        if (fruits.size() <= 0) {
                            drawFrame(menf, k * 24 + cameraX, j * 24 + cameraY, 2, 1, 1, 0);
                        } else {
                            drawFrame(menf, k * 24 + cameraX, j * 24 + cameraY, 2, 0, 1, 0);
                        }
                    } else if (map[j][k] == 1) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 0, 2, 0);
                    } else if (map[j][k] == 2) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 1, 2, 0);
                    } else if (map[j][k] == 3) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 2, 2, 0);
                    } else if (map[j][k] == 4) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 3, 2, 0);
                    } else if (map[j][k] == 5) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 4, 2, 0);
                    } else if (map[j][k] == 6) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 5, 2, 0);
                    } else if (map[j][k] == 7) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 6, 2, 0);
                    } else if (map[j][k] == 8) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 7, 2, 0);
                    } else if (map[j][k] == 9) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 8, 2, 0);
                    } else if (map[j][k] == 10) {
                        drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 9, 2, 0);
                    }
                    // Only themes 1 and 4 use an 11-column sheet, so only they have frame 10.
                    // There, code 11 draws frame 10 of row 0 and codes 20 to 22 draw frames 8 to
                    // 10 of row 1. The other themes draw codes 18 to 20 as frames 7 to 9 of row 1.
                    if (levelInfo[0][0] == 1 || levelInfo[0][0] == 4) {
                        if (map[j][k] == 11) {
                            drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 10, 2, 0);
                        } else if (map[j][k] == 20) {
                            drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 8, 2, 1);
                        } else if (map[j][k] == 21) {
                            drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 9, 2, 1);
                        } else if (map[j][k] == 22) {
                            drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 10, 2, 1);
                        }
                    } else if (levelInfo[0][0] == 0 || levelInfo[0][0] == 2 || levelInfo[0][0] == 3 || levelInfo[0][0] == 5) {
                        if (map[j][k] == 18) {
                            drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 7, 2, 1);
                        } else if (map[j][k] == 19) {
                            drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 8, 2, 1);
                        } else if (map[j][k] == 20) {
                            drawFrame(tileImage, k * 24 + cameraX, j * 24 + cameraY, cols, 9, 2, 1);
                        }
                    }
                }
            }
        }
        // Animated cells come from codes 12 to 19 in themes 1 and 4, or 11 to 17 in the other
        // themes. All these codes also fall in the range that run's hazard check treats as deadly.
        for (int f = 0; f < animatedCells.size(); f++) {
            animatedCell = (Alien) animatedCells.elementAt(f);
            if (levelInfo[0][0] == 1 || levelInfo[0][0] == 4) {
                if (animatedCell.x + cameraX >= -24 && animatedCell.x + cameraX <= 200 && animatedCell.y + cameraY >= -24 && animatedCell.y + cameraY <= 232) {
                    drawFrame(tileImage, animatedCell.x + cameraX, animatedCell.y + cameraY, cols, animatedCell.frame - 12, 2, 1);
                }
                // The frame counter climbs by one per frame up to the last code. It holds there
                // while timer counts to 10, then restarts at the first code. The drawn frame is
                // the counter minus the first code, taken from row 1.
                if (animatedCell.frame < 19) {
                    animatedCell.frame++;
                } else if (animatedCell.frame == 19) {
                    animatedCell.timer++;
                }
                if (animatedCell.timer == 10) {
                    animatedCell.timer = 0;
                    animatedCell.frame = 12;
                }
            } else if (levelInfo[0][0] == 0 || levelInfo[0][0] == 2 || levelInfo[0][0] == 3 || levelInfo[0][0] == 5) {
                if (animatedCell.x + cameraX >= -24 && animatedCell.x + cameraX <= 200 && animatedCell.y + cameraY >= -24 && animatedCell.y + cameraY <= 232) {
                    drawFrame(tileImage, animatedCell.x + cameraX, animatedCell.y + cameraY, cols, animatedCell.frame - 11, 2, 1);
                }
                if (animatedCell.frame < 17) {
                    animatedCell.frame++;
                } else if (animatedCell.frame == 17) {
                    animatedCell.timer++;
                }
                if (animatedCell.timer == 10) {
                    animatedCell.timer = 0;
                    animatedCell.frame = 11;
                }
            }
        }
        // Objects by state: 0 to 3 slide one way when pushed; 4 teleports; 5 and 6 alternate on a
        // timer; 9 is a switch that becomes 10; 7 becomes 8 when its switch is pressed; 11 becomes
        // 12 after the player has stood on it and left. run treats 5, 7 and 12 as deadly, and
        // moveGuards lets guards pass 8 and 10.
        for (int r = 0; r < crates.length; r++) {
            for (int c = 0; c < crates[0].length; c++) {
                if (crates[r][c] != null) {
                    if (crates[r][c].x + cameraX >= -24 && crates[r][c].x + cameraX <= 200 && crates[r][c].y + cameraY >= -24 && crates[r][c].y + cameraY <= 232) {
                        drawFrame(xianjing, crates[r][c].x + cameraX, crates[r][c].y + cameraY, 13, crates[r][c].state, 1, 0);
                    }
                    if (crates[r][c].state <= 3) {
                        // A pushable object acts when the player's 24-pixel box overlaps its own.
                        // It also acts while it sits between cells, so a slide that has started
                        // always finishes.
                        if (!(player.y - 24 >= crates[r][c].y || player.y + 24 <= crates[r][c].y || player.x - 24 >= crates[r][c].x || player.x + 24 <= crates[r][c].x) || crates[r][c].x % 24 != 0 || crates[r][c].y % 24 != 0) {
                            // The state fixes the only direction the object can move: 0 up, 1
                            // right, 2 left, 3 down. Each move is 4 pixels, so a slide to the next
                            // cell takes 6 frames.
                            if ((player.movingUp && crates[r][c].state == 0) || (crates[r][c].state == 0 && crates[r][c].y % 24 != 0)) {
                                crates[r][c].y -= 4;
                                if (crates[r][c].y % 24 == 0) {
                                    // When the slide lands on a cell, the reference moves to the
                                    // neighbouring slot and the old slot is cleared, so crates
                                    // stays indexed by cell. updatePlayer already required that
                                    // target slot to be empty before allowing the push.
                                    crates[r - 1][c] = crates[r][c];
                                    crates[r][c] = null;
                                }
                            } else if ((player.movingDown && crates[r][c].state == 3) || (crates[r][c].state == 3 && crates[r][c].y % 24 != 0)) {
                                crates[r][c].y += 4;
                                if (crates[r][c].y % 24 == 0) {
                                    crates[r + 1][c] = crates[r][c];
                                    crates[r][c] = null;
                                }
                            } else if ((player.movingLeft && crates[r][c].state == 2) || (crates[r][c].state == 2 && crates[r][c].x % 24 != 0)) {
                                crates[r][c].x -= 4;
                                if (crates[r][c].x % 24 == 0) {
                                    crates[r][c - 1] = crates[r][c];
                                    crates[r][c] = null;
                                }
                            } else if ((player.movingRight && crates[r][c].state == 1) || (crates[r][c].state == 1 && crates[r][c].x % 24 != 0)) {
                                crates[r][c].x += 4;
                                if (crates[r][c].x % 24 == 0) {
                                    crates[r][c + 1] = crates[r][c];
                                    crates[r][c] = null;
                                }
                            }
                        }
                    } else if (crates[r][c].state == 4) {
                        if (crates[player.y / 24][player.x / 24] != null) {
                            if (crates[player.y / 24][player.x / 24].state == 4) {
                                if (crates[r][c].state == 4) {
                                    if (player.x == crates[r][c].x && player.y == crates[r][c].y && !crates[r][c].activated) {
                                        player.teleporting = true;
                                        // drawPlayer advances teleportFrame while drawing the
                                        // effect, so the jump happens on the first pass after all
                                        // four frames have been shown.
                                        if (player.teleportFrame >= 4) {
                                            player.teleporting = false;
                                            player.teleportFrame = 0;
                                            player.frame = 2;
                                            crates[r][c].activated = true;
                                            //传送到另一个尚未激活的同类格子
                                            otherTeleporter:
                                            for (int r2 = 0; r2 < crates.length; r2++) {
                                                for (int c2 = 0; c2 < crates[0].length; c2++) {
                                                    // Scans row by row for the first other pad not yet
                                                    // activated, marks it and moves the player onto it.
                                                    // Because both pads are marked, the player is not
                                                    // sent straight back. Each mark is cleared below
                                                    // once the player no longer stands on that pad. With
                                                    // more than two pads, the destination is the first
                                                    // free one in scan order.
                                                    if (crates[r2][c2] != null && crates[r2][c2].state == 4) {
                                                        if (!crates[r2][c2].activated) {
                                                            crates[r2][c2].activated = true;
                                                            System.out.println("b");
                                                            if (player.x != crates[r2][c2].x || player.y != crates[r2][c2].y) {
                                                                player.x = crates[r2][c2].x;
                                                                player.y = crates[r2][c2].y;
                                                                break otherTeleporter;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        // Once the player has walked off, the pad can be used again.
                        if (crates[r][c].activated) {
                            if (player.x != crates[r][c].x || player.y != crates[r][c].y) {
                                crates[r][c].activated = false;
                            }
                        }
                    } else if (crates[r][c].state == 5 || crates[r][c].state == 6) {
                        // Flips between 5 and 6 every 20 frames; tick 0 is skipped, so nothing
                        // flips on the first frame of a level.
                        if (tick % 20 == 0 && tick != 0) {
                            if (crates[r][c].state == 5) {
                                crates[r][c].state = 6;
                            } else if (crates[r][c].state == 6) {
                                crates[r][c].state = 5;
                            }
                        }
                    } else if (crates[r][c].state == 9) {
                        // A switch acts when the player stands exactly on a state-9 object: it
                        // becomes 10. Every state-7 object built from a code above 112 whose code
                        // ends in the same digit becomes 8. Example: codes 1092 and 1072 give
                        // states 9 and 7 and both end in 2, so stepping on the first opens the
                        // second.
                        if (crates[player.y / 24][player.x / 24] != null) {
                            if (crates[player.y / 24][player.x / 24].state == 9) {
                                if (crates[r][c].state == 9) {
                                    if (player.x == crates[r][c].x && player.y == crates[r][c].y && !crates[r][c].activated) {
                                        crates[r][c].state = 10;
                                        for (int r2 = 0; r2 < crates.length; r2++) {
                                            for (int c2 = 0; c2 < crates[0].length; c2++) {
                                                if (crates[r2][c2] != null) {
                                                    if (crates[r2][c2].tileId > 112) {
                                                        if (crates[r2][c2].state == 7) {
                                                            if (crates[r][c].tileId % 10 == crates[r2][c2].tileId % 10) {
                                                                crates[r2][c2].state = 8;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (crates[r][c].state == 11 || crates[r][c].state == 12) {
                        // The player counts as on the cell when within 12 pixels of its corner on
                        // both axes, and state 11 records that. On the first frame the player is
                        // elsewhere, it becomes 12, which run then treats as deadly.
                        if (player.y - 12 < r * 24 && player.y + 12 > r * 24 && player.x - 12 < c * 24 && player.x + 12 > c * 24) {
                            if (crates[r][c].state == 11) {
                                crates[r][c].triggered = true;
                            }
                        } else if (crates[r][c].triggered) {
                            crates[r][c].state = 12;
                        }
                    }
                }
            }
        }
        // The loop indexes the vector directly because collected fruit is removed in place; i is
        // stepped back after a removal so the next element is not skipped.
        for (int i = 0; i < fruits.size(); i++) {
            fruit = (Dart) fruits.elementAt(i);
            if (fruit.x + cameraX - 3 >= -24 && fruit.x + cameraX - 3 <= 200 && fruit.y + cameraY - 6 >= -24 && fruit.y + cameraY - 6 <= 232) {
                drawFrame(pingguo, fruit.x + cameraX - 3, fruit.y + cameraY - 6, 10, fruit.frame, 1, 0);
            }
            // Fruit is collected only when the player stands exactly on its cell. Velocity is set
            // to half the fruit's screen position, so it flies toward the screen origin.
            if (player.y == fruit.y && player.x == fruit.x) {
                if (player.y % 24 == 0 && player.x % 24 == 0) {
                    fruit.launched = true;
                    fruit.velX = (fruit.x + cameraX) / 2;
                    fruit.velY = (fruit.y + cameraY) / 2;
                }
            }
            // Example with a still camera: a fruit at screen (100, 60) moves by (50, 30) to (50,
            // 30), (0, 0), (-50, -30) and (-100, -60). It is removed on that fourth frame, the
            // first on which both coordinates are below -30. Until removal it still counts in
            // fruits.size(), so the door opens only after the last fruit has flown off.
            if (fruit.launched) {
                fruit.x -= fruit.velX;
                fruit.y -= fruit.velY;
                if (fruit.x + cameraX < -30 && fruit.y + cameraY < -30) {
                    fruits.removeElementAt(i);
                    i--;
                }
            }
        }
        // For each platform, the inner loop first recomputes onPlatform: true when the player is
        // in normal state and within 16 pixels vertically and 12 horizontally of any platform.
        for (int i = 0; i < platforms.size(); i++) {
            for (int j = 0; j < platforms.size(); j++) {
                platform = (Blade) platforms.elementAt(j);
                if (player.y - 16 < platform.y && player.y + 16 > platform.y && player.x - 12 < platform.x && player.x + 12 > platform.x && player.state == 0) {
                    player.onPlatform = true;
                    break;
                } else {
                    player.onPlatform = false;
                }
            }
            platform = (Blade) platforms.elementAt(i);
            // A platform waits only on a cell boundary at the end it is heading for: at max when
            // increase is set, at min when decrease is set. The timer then counts every frame, and
            // the platform does not move while the timer is non-zero.
            if (platform.vertical && platform.y % 24 == 0) {
                if (platform.increase && platform.y == platform.max) {
                    platform.timer++;
                } else if (platform.decrease && platform.y == platform.min) {
                    platform.timer++;
                }
            } else if (platform.horizontal && platform.x % 24 == 0) {
                if (platform.increase && platform.x == platform.max) {
                    platform.timer++;
                } else if (platform.decrease && platform.x == platform.min) {
                    platform.timer++;
                }
            }
            // After 13 frames of waiting, both direction flags flip and the timer resets, so the
            // platform sets off the other way on the next frame.
            if (platform.timer > 12) {
                platform.increase = !platform.increase;
                platform.decrease = !platform.decrease;
                platform.timer = 0;
            }
            // decrease adds 4 to the coordinate and increase subtracts 4. A player standing within
            // the carry box moves the same 4 pixels; a player who is walking is not carried.
            if (platform.vertical) {
                if (platform.timer == 0) {
                    if (platform.decrease) {
                        platform.y += 4;
                        if (player.onPlatform == true && player.moving == false) {
                            if (!(player.y - 16 >= platform.y || player.y + 16 <= platform.y || player.x - 12 >= platform.x || player.x + 12 <= platform.x)) {
                                player.y += 4;
                            }
                        }
                    } else if (platform.increase) {
                        if (player.onPlatform == true && player.moving == false) {
                            if (!(player.y - 16 >= platform.y || player.y + 16 <= platform.y || player.x - 12 >= platform.x || player.x + 12 <= platform.x)) {
                                player.y -= 4;
                            }
                        }
                        platform.y -= 4;
                    }
                }
            } else {
                if (platform.horizontal) {
                    if (platform.timer == 0) {
                        if (platform.decrease) {
                            if (player.onPlatform == true && player.moving == false) {
                                if (!(player.y - 16 >= platform.y || player.y + 16 <= platform.y || player.x - 12 >= platform.x || player.x + 12 <= platform.x)) {
                                    player.x += 4;
                                }
                            }
                            platform.x += 4;
                        } else if (platform.increase) {
                            if (player.onPlatform == true && player.moving == false) {
                                if (!(player.y - 16 >= platform.y || player.y + 16 <= platform.y || player.x - 12 >= platform.x || player.x + 12 <= platform.x)) {
                                    player.x -= 4;
                                }
                            }
                            platform.x -= 4;
                        }
                    }
                }
            }

            // Keeps a riding player in line with the grid. Walking across a horizontal platform's
            // path snaps x to the platform's cell, and walking across a vertical one snaps y.
            // Example: a horizontal platform at x 52 with the player at x 50 pressing up gives x =
            // 52 / 24 * 24 = 48.
            if (player.onPlatform) {
                if (!(player.y - 16 >= platform.y || player.y + 16 <= platform.y || player.x - 12 >= platform.x || player.x + 12 <= platform.x)) {
                    if (player.movingUp || player.movingDown) {
                        if (platform.horizontal) {
                            if (player.x % 24 != 0) {
                                player.x = platform.x / 24 * 24;
                            }
                        }
                    }
                    if (player.movingLeft || player.movingRight) {
                        if (platform.vertical) {
                            if (player.y % 24 != 0) {
                                player.y = platform.y / 24 * 24;
                            }
                        }
                    }
                    // A player standing still is fixed to the platform's exact position.
                    if (!(player.moving)) {
                        player.x = platform.x;
                        player.y = platform.y;
                    }
                }
            }
            // Platforms are drawn 12 pixels left of their position. Frame 1 of pttu is used for
            // themes 2 and 5 and frame 0 for the others.
            if (platform.x + cameraX - 12 >= -48 && platform.x + cameraX - 12 <= 224 && platform.y + cameraY >= -24 && platform.y + cameraY <= 232) {
                if (levelInfo[0][0] == 0 || levelInfo[0][0] == 1 || levelInfo[0][0] == 3 || levelInfo[0][0] == 4) {
                    drawFrame(pttu, platform.x + cameraX - 12, platform.y + cameraY, 2, 0, 1, 0);
                } else {
                    if (levelInfo[0][0] == 2 || levelInfo[0][0] == 5) {
                        drawFrame(pttu, platform.x + cameraX - 12, platform.y + cameraY, 2, 1, 1, 0);
                    }
                }
            }
        }
        画布对象.setClip(0, 0, this.getWidth(), this.getHeight());
        画布对象.setColor(0, 0, 0);
        // Drawn after every map object, so the label stays on top.
        画布对象.drawString("Menu", 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Moves the player 4 pixels per frame, but only in normal state and not once the exit is
     * reached. Keys become movement flags that run to the next cell boundary, pushes against
     * objects are checked, sliding on ice overrides the keys, and the camera follows. It must run
     * before drawMap, which slides pushed objects and carries the player using the flags set here.
     */
    private void updatePlayer() {
        if (player.state == 0 && !player.atExit) {
            // In themes 2 and 5, landing squarely on a code-4 cell while not on a platform starts
            // sliding; landing squarely on any other code stops it.
            if (!player.sliding) {
                if (levelInfo[0][0] == 2 || levelInfo[0][0] == 5) {
                    if (player.y % 24 == 0 && player.x % 24 == 0) {
                        if (!player.onPlatform) {
                            if (map[player.y / 24][player.x / 24] == 4) {
                                player.sliding = true;
                            }
                        }
                    }
                }
            } else if (player.sliding) {
                if (levelInfo[0][0] == 2 || levelInfo[0][0] == 5) {
                    if (player.y % 24 == 0 && player.x % 24 == 0) {
                        if (!player.onPlatform) {
                            if (map[player.y / 24][player.x / 24] != 4) {
                                player.sliding = false;
                            }
                        }
                    }
                }
            }

            // Keys are ignored while sliding. For each axis the player moves if the key is held,
            // or keeps going in the current direction while the opposite key is up. Either way,
            // the player must be lined up on the other axis or riding a platform.
            if (player.sliding == false) {

                //未到地图边缘且按键或惯性方向一致时才移动
                if ((player.y - 4) / 24 >= 0 && (上标记 || (player.movingUp && !下标记 && player.direction == 3))
                        && (player.x % 24 == 0 || player.onPlatform)) {
                    player.movingUp = true;
                    player.direction = 3;
                    // (player.y - 4) / 24 is the row the next step enters. A wall (code 2) blocks
                    // it, and so does the exit while any fruit remains.
                    if (map[(player.y - 4) / 24][player.x / 24] == 2 || (map[(player.y - 4) / 24][player.x / 24] == 0 && fruits.size() > 0)) {
                        player.movingUp = false;
                    } else if (player.y % 24 == 0 && !上标记) {
                        player.movingUp = false;
                    }
                } else {
                    player.movingUp = false;
                }

                // Same rules downward. Direction codes are 3 up, 0 down, 2 left and 1 right; they
                // also pick the row of the walking sheet.
                if (player.y / 24 + 1 < map.length && (下标记 || (player.movingDown && !上标记 && player.direction == 0))
                        && (player.x % 24 == 0 || player.onPlatform)) {
                    player.movingDown = true;
                    player.direction = 0;
                    if (map[player.y / 24 + 1][player.x / 24] == 2 || (map[player.y / 24 + 1][player.x / 24] == 0 && fruits.size() > 0)) {
                        player.movingDown = false;
                    } else if (player.y % 24 == 0 && !下标记) {
                        player.movingDown = false;
                    }
                } else {
                    player.movingDown = false;
                }

                // Horizontal moves need the player lined up on a row, mirroring the column check
                // for vertical moves.
                if ((player.x - 4) / 24 >= 0 && (左标记 || (player.movingLeft && !右标记 && player.direction == 2))
                        && (player.y % 24 == 0 || player.onPlatform)) {
                    player.movingLeft = true;
                    player.direction = 2;
                    if (map[player.y / 24][(player.x - 4) / 24] == 2 || (map[player.y / 24][(player.x - 4) / 24] == 0 && fruits.size() > 0)) {
                        player.movingLeft = false;
                    } else if (player.x % 24 == 0 && !左标记) {
                        player.movingLeft = false;
                    }
                } else {
                    player.movingLeft = false;
                }

                if (player.x / 24 + 1 < map[0].length && (右标记 || (player.movingRight && !左标记 && player.direction == 1))
                        && (player.y % 24 == 0 || player.onPlatform)) {
                    player.movingRight = true;
                    player.direction = 1;
                    if (map[player.y / 24][(player.x) / 24 + 1] == 2 || (map[player.y / 24][(player.x) / 24 + 1] == 0 && fruits.size() > 0)) {
                        player.movingRight = false;
                    } else if (player.x % 24 == 0 && !右标记) {
                        player.movingRight = false;
                    }
                } else {
                    player.movingRight = false;
                }
            }

            // Walking into an object's cell is allowed only when the object's state matches the
            // direction, the cell beyond it is plain floor (code 1) and that cell's slot in crates
            // is empty. Otherwise the flag is cleared and the player stays.
            if (player.movingUp || player.movingDown || player.movingLeft || player.movingRight) {
                for (int r = 0; r < crates.length; r++) {
                    for (int c = 0; c < crates[0].length; c++) {
                        if (crates[r][c] != null) {
                            if (crates[r][c].state <= 3) {
                                if (player.movingUp && (player.y - 4) / 24 == crates[r][c].y / 24 && player.x / 24 == crates[r][c].x / 24) {
                                    if (map[(crates[r][c].y - 4) / 24][crates[r][c].x / 24] == 1 && crates[r][c].state == 0 && crates[r - 1][c] == null) {
                                        for (int t = 0; t < guardians.size(); t++) {
                                            guard = (Guard) guardians.elementAt(t);
                                            // Even when the push is allowed, a guard in the cell
                                            // beyond the object, or in either cell beside that
                                            // one, stops it.
                                            if (((player.y - 4) / 24 - 1 == guard.y / 24) && ((player.x / 24 == guard.x / 24) || (player.x / 24 + 1 == guard.x / 24) || (player.x / 24 - 1 == guard.x / 24))) {
                                                player.movingUp = false;
                                            }
                                        }
                                    } else {
                                        player.movingUp = false;
                                    }
                                } else if (player.movingDown && player.y / 24 + 1 == crates[r][c].y / 24 && player.x / 24 == crates[r][c].x / 24) {
                                    if (map[crates[r][c].y / 24 + 1][crates[r][c].x / 24] == 1 && crates[r][c].state == 3 && crates[r + 1][c] == null) {
                                        for (int t = 0; t < guardians.size(); t++) {
                                            guard = (Guard) guardians.elementAt(t);
                                            if (((player.y / 24 + 1 + 1 == guard.y / 24) && ((player.x / 24 == guard.x / 24) || (player.x / 24 + 1 == guard.x / 24) || (player.x / 24 - 1 == guard.x / 24)))) {
                                                player.movingDown = false;
                                            }
                                        }
                                    } else {
                                        player.movingDown = false;
                                    }
                                } else if (player.movingLeft && player.y / 24 == crates[r][c].y / 24 && (player.x - 4) / 24 == crates[r][c].x / 24) {
                                    if (map[crates[r][c].y / 24][(crates[r][c].x - 4) / 24] == 1 && crates[r][c].state == 2 && crates[r][c - 1] == null) {
                                        for (int t = 0; t < guardians.size(); t++) {
                                            guard = (Guard) guardians.elementAt(t);
                                            if (((player.x - 4) / 24 - 1 == guard.x / 24) && ((player.y / 24 == guard.y / 24) || (player.y / 24 - 1 == guard.y / 24) || (player.y / 24 + 1 == guard.y / 24))) {
                                                player.movingLeft = false;
                                            }
                                        }
                                    } else {
                                        player.movingLeft = false;
                                    }
                                } else if (player.movingRight && player.y / 24 == crates[r][c].y / 24 && player.x / 24 + 1 == crates[r][c].x / 24) {
                                    if (map[crates[r][c].y / 24][crates[r][c].x / 24 + 1] == 1 && crates[r][c].state == 1 && crates[r][c + 1] == null) {
                                        for (int t = 0; t < guardians.size(); t++) {
                                            guard = (Guard) guardians.elementAt(t);
                                            if (((player.x / 24 + 1 + 1 == guard.x / 24) && ((player.y / 24 == guard.y / 24) || (player.y / 24 - 1 == guard.y / 24) || (player.y / 24 + 1 == guard.y / 24)))) {
                                                player.movingRight = false;
                                            }
                                        }
                                    } else {
                                        player.movingRight = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The player stands still for the whole teleport effect.
            if (player.teleporting) {
                player.movingUp = player.movingDown = player.movingLeft = player.movingRight = false;
            }
            // moving is what platforms check before carrying the player.
            if (player.movingUp != true && player.movingDown != true && player.movingLeft != true && player.movingRight != true) {
                player.moving = false;
            } else {
                player.moving = true;
            }

            // When several flags are set, only the first in the order up, down, left, right is
            // applied. Each step advances the 6-frame walk cycle, and landing on a cell boundary
            // resets it to standing frame 2.
            if (!player.sliding) {
                if (player.movingUp) {
                    player.frame++;
                    if (player.frame >= 6) {
                        player.frame = 0;
                    }
                    player.y -= 4;
                    if (player.y % 24 == 0) {
                        if (player.frame != 2) {
                            player.frame = 2;
                        }
                    }
                } else if (player.movingDown) {
                    player.frame++;
                    if (player.frame >= 6) {
                        player.frame = 0;
                    }
                    player.y += 4;
                    if (player.y % 24 == 0) {
                        if (player.frame != 2) {
                            player.frame = 2;
                        }
                    }
                } else if (player.movingLeft) {
                    player.frame++;
                    if (player.frame >= 6) {
                        player.frame = 0;
                    }
                    player.x -= 4;
                    if (player.x % 24 == 0) {
                        if (player.frame != 2) {
                            player.frame = 2;
                        }
                    }
                } else if (player.movingRight) {
                    player.frame++;
                    if (player.frame >= 6) {
                        player.frame = 0;
                    }
                    player.x += 4;
                    if (player.x % 24 == 0) {
                        if (player.frame != 2) {
                            player.frame = 2;
                        }
                    }
                }
            } else if (player.sliding) {
                // Sliding uses frame 2 throughout and moves 4 pixels per frame in the facing
                // direction.
                player.frame = 2;
                if (player.direction == 3) {
                    // A wall ahead reverses the slide instead of stopping it; the reversal takes a
                    // frame with no movement.
                    if (map[(player.y - 4) / 24][player.x / 24] == 2) {
                        player.direction = 0;
                    } else {
                        player.y -= 4;
                    }
                } else if (player.direction == 0) {
                    if (map[player.y / 24 + 1][player.x / 24] == 2) {
                        player.direction = 3;
                    } else {
                        player.y += 4;
                    }
                } else if (player.direction == 2) {
                    if (map[player.y / 24][(player.x - 4) / 24] == 2) {
                        player.direction = 1;
                    } else {
                        player.x -= 4;
                    }
                } else if (player.direction == 1) {
                    if (map[player.y / 24][(player.x) / 24 + 1] == 2) {
                        player.direction = 2;
                    } else {
                        player.x += 4;
                    }
                }
            }

            // Scrolls 4 pixels per frame when the player's screen position leaves the band of rows
            // 92 to 96 or columns 72 to 76. cameraY stops rising at 28 and cameraX at 0; they stop
            // falling once the map's far edge reaches 208 down or 176 across. Example: player y 64
            // with cameraY 20 is at screen row 84, below 92, so cameraY becomes 24.
            if (player.state == 0) {
                if (player.y + cameraY < 92 && cameraY < 28) {
                    cameraY += 4;
                } else if (player.y + cameraY > 96 && map.length * 24 + cameraY > 208) {
                    cameraY -= 4;
                }
                if (player.x + cameraX < 72 && cameraX < 0) {
                    cameraX += 4;
                } else if (player.x + cameraX > 76 && map[0].length * 24 + cameraX > 176) {
                    cameraX -= 4;
                }
            }
        } else {
            player.movingUp = player.movingDown = player.movingLeft = player.movingRight = false;
        }
    }

    /**
     * Draws the player by state and advances its animation, then draws the fruit counter. State 0
     * is normal play. States 1, 3 and 4 follow the hazard checks for the different themes, 2
     * follows a deadly object and 5 follows a guard's touch. tick restarts at 0 on failure, so
     * these branches time themselves on it.
     */
    private void drawPlayer() {
        if (player.state == 0) {
            int shadowY;
            // On the exit the celebration sheet loops through four frames. After the counter
            // becomes 1 the player is lifted 4 pixels, and after it becomes 2 it is lowered again,
            // while shadowY stays on the ground.
            if (player.atExit) {
                drawFrame(jjdh_tongguan, player.x + cameraX - 3, player.y + cameraY - 9, 4, player.frame, 1, 0);
                player.frame++;
                if (player.frame >= 4) {
                    player.frame = 0;
                }
                if (player.frame == 2) {
                    player.y += 4;
                    shadowY = player.y;
                } else if (player.frame == 1) {
                    player.y -= 4;
                    //跳起时影子留在地面
                    shadowY = player.y + 4;
                } else {
                    shadowY = player.y;
                }
            } else {
                // After 500 frames with no key press the dance sheet replaces walking; keyPressed
                // resets idleTimer.
                if (player.idleTimer < 500) {
                    if (player.teleporting != true) {
                        drawFrame(jjdh, player.x + cameraX - 3, player.y + cameraY - 9, 6, player.frame, 4, player.direction);
                    } else if (player.teleporting == true) {
                        // The teleport effect shows frames 0 to 3. After that nothing is drawn
                        // until drawMap finishes the jump and clears teleporting.
                        if (player.teleportFrame < 4) {
                            drawFrame(zhuangtai_2, player.x + cameraX - 3, player.y + cameraY - 9, 5, player.teleportFrame, 1, 0);
                            player.teleportFrame++;
                        }
                    }
                } else {
                    drawFrame(jjdh_tiaowu, player.x + cameraX - 3, player.y + cameraY - 9, 8, player.frame, 1, 0);
                    player.frame++;
                    if (player.frame >= 8) {
                        player.frame = 0;
                    }
                }
                shadowY = player.y;
            }
            drawShadow(player.x, shadowY);
        } else if (player.state == 1 || player.state == 3) {
            // States 1 and 3 show the three frames of the falling sheet on ticks 0 to 2. After
            // that the player bobs 2 pixels down and up on alternate ticks, which nets zero every
            // two ticks.
            if (tick < 3) {
                drawFrame(zhuangtai_1_3, player.x + cameraX - 3, player.y + cameraY - 9, 3, player.frame, 1, 0);
                if (player.frame < 3) {
                    player.frame++;
                }
                System.out.println(player.frame);
            } else if (tick >= 3) {
                // State 3 shows its first frame only on tick 3 and its second from then on.
                if (tick % 2 == 0) {
                    player.y += 2;
                } else if (tick % 2 != 0) {
                    player.y -= 2;
                }
                if (player.state == 1) {
                    drawFrame(zhuangtai_1, player.x + cameraX - 3, player.y + cameraY - 9, 1, 0, 1, 0);
                } else if (player.state == 3) {
                    if (tick == 3) {
                        drawFrame(zhuangtai_3, player.x + cameraX - 3, player.y + cameraY - 9, 2, 0, 1, 0);
                    } else {
                        drawFrame(zhuangtai_3, player.x + cameraX - 3, player.y + cameraY - 9, 2, 1, 1, 0);
                    }
                }
            }

        } else if (player.state == 2) {
            // Plays frames 0 to 3 once, then draws nothing more.
            if (player.frame < 4) {
                drawFrame(zhuangtai_2, player.x + cameraX - 3, player.y + cameraY - 9, 5, player.frame, 1, 0);
                player.frame++;
            }
        } else if (player.state == 4) {
            // State 4 jerks the player 8 pixels right and back on every third tick for 12 ticks,
            // using moving as a toggle, and ends where it started. After that it moves 4 pixels
            // right per tick while hopping 6 pixels up and down, until its screen x reaches 208,
            // past the 176-pixel edge.
            if (tick < 12) {
                if (tick % 3 == 0) {
                    player.moving = !player.moving;
                    if (player.moving) {
                        player.x += 8;
                    } else {
                        player.x -= 8;
                    }
                }
                if (player.moving) {
                    drawFrame(zhuangtai_4, player.x + cameraX - 3, player.y + cameraY - 9, 4, 0, 1, 0);
                } else {
                    drawFrame(zhuangtai_4, player.x + cameraX - 3, player.y + cameraY - 9, 4, 1, 1, 0);
                }
            } else {
                if (player.x + cameraX < 208) {
                    player.x += 4;
                    if (tick % 2 == 0) {
                        player.y -= 6;
                        drawFrame(zhuangtai_4, player.x + cameraX - 3, player.y + cameraY - 9, 4, 2, 1, 0);
                    } else {
                        player.y += 6;
                        drawFrame(zhuangtai_4, player.x + cameraX - 3, player.y + cameraY - 9, 4, 3, 1, 0);
                    }
                }
            }

        } else if (player.state == 5) {
            // State 5 shows the caught sheet until tick 10. Its frame rises on ticks 2 and 4 and
            // falls on later even ticks; after that the same effect as state 2 plays.
            if (tick <= 10) {
                drawFrame(zhuangtai_5, player.x + cameraX - 3, player.y + cameraY - 5, 3, player.frame, 1, 0);
                if (tick % 2 == 0 && tick != 0) {
                    if (tick <= 4) {
                        player.frame++;
                    } else {
                        player.frame--;
                    }
                }
            } else {
                if (player.frame < 4) {
                    drawFrame(zhuangtai_2, player.x + cameraX - 3, player.y + cameraY - 3, 5, player.frame, 1, 0);
                    player.frame++;
                }
            }
        }
        // Fruit counter in the top-left: an icon, then the tens and units of the remaining fruit
        // from the digit sheet. Example: 13 left draws 1 and 3; 7 left draws 0 and 7.
        drawFrame(pingguo, 4, 0, 10, 9, 1, 0);
        if (fruits.size() < 10) {
            drawFrame(fensz, 34, 7, 10, 0, 1, 0);
        } else {
            if (fruits.size() >= 10) {
                drawFrame(fensz, 34, 7, 10, fruits.size() / 10, 1, 0);
            }
        }
        drawFrame(fensz, 46, 7, 10, fruits.size() % 10, 1, 0);
    }

    /**
     * Moves every guard one step per frame. Decisions are made only on a cell boundary, so between
     * boundaries a guard keeps its flags and finishes the cell. A cell is open to guards when its
     * code is 1 or 3 and its object slot is empty or holds state 8 or 10. Patrolling guards step 4
     * pixels and alerted guards 2.
     */
    private void moveGuards() {
        for (int i = 0; i < guardians.size(); i++) {
            guard = (Guard) guardians.elementAt(i);
            // All decisions below read the map at the guard's neighbouring cells, which is only
            // meaningful when the guard sits exactly on a cell.
            if (guard.y % 24 == 0 && guard.x % 24 == 0) {
                if (guard.alerted == 0) {
                    //巡逻：前方不通时换方向
                    if (guard.movingUp) {
                        // While patrolling, a guard keeps going while the cell ahead is open. When
                        // that cell is blocked, it clears its flag and tries left, then right. If
                        // right is closed and left was not chosen, it turns back if that way is
                        // open. Left and right can both end up set, and the tie-break below
                        // settles that. A guard with every side closed keeps no flag and stays
                        // put.
                        if (!((map[(guard.y - 4) / 24][guard.x / 24] == 1 || map[(guard.y - 4) / 24][guard.x / 24] == 3) && ((crates[(guard.y - 4) / 24][guard.x / 24] == null) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 8) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 10)))) {
                            guard.movingUp = false;
                            if ((map[guard.y / 24][(guard.x - 4) / 24] == 1 || map[guard.y / 24][(guard.x - 4) / 24] == 3) && ((crates[guard.y / 24][(guard.x - 4) / 24] == null) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 8) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 10))) {
                                guard.movingLeft = true;
                            }
                            if (!((map[guard.y / 24][guard.x / 24 + 1] == 1 || map[guard.y / 24][guard.x / 24 + 1] == 3) && ((crates[guard.y / 24][guard.x / 24 + 1] == null) || (crates[guard.y / 24][guard.x / 24 + 1].state == 8) || (crates[guard.y / 24][guard.x / 24 + 1].state == 10)))) {
                                if (!guard.movingLeft && (map[guard.y / 24 + 1][guard.x / 24] == 1 || map[guard.y / 24 + 1][guard.x / 24] == 3) && ((crates[guard.y / 24 + 1][guard.x / 24] == null) || (crates[guard.y / 24 + 1][guard.x / 24].state == 8) || (crates[guard.y / 24 + 1][guard.x / 24].state == 10))) {
                                    guard.movingDown = true;
                                }
                            } else {
                                guard.movingRight = true;
                            }
                        } else {
                            guard.movingUp = true;
                        }
                    } else if (guard.movingDown) {
                        // The other three directions follow the same pattern: try the first side,
                        // take the second side if it is open, and otherwise turn back when the
                        // first side was not taken.
                        if (!((map[guard.y / 24 + 1][guard.x / 24] == 1 || map[guard.y / 24 + 1][guard.x / 24] == 3) && ((crates[guard.y / 24 + 1][guard.x / 24] == null) || (crates[guard.y / 24 + 1][guard.x / 24].state == 8) || (crates[guard.y / 24 + 1][guard.x / 24].state == 10)))) {
                            guard.movingDown = false;
                            if ((map[guard.y / 24][(guard.x - 4) / 24] == 1 || map[guard.y / 24][(guard.x - 4) / 24] == 3) && ((crates[guard.y / 24][(guard.x - 4) / 24] == null) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 8) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 10))) {
                                guard.movingLeft = true;
                            }
                            if (!((map[guard.y / 24][guard.x / 24 + 1] == 1 || map[guard.y / 24][guard.x / 24 + 1] == 3) && ((crates[guard.y / 24][guard.x / 24 + 1] == null) || (crates[guard.y / 24][guard.x / 24 + 1].state == 8) || (crates[guard.y / 24][guard.x / 24 + 1].state == 10)))) {
                                if (!guard.movingLeft && (map[(guard.y - 4) / 24][guard.x / 24] == 1 || map[(guard.y - 4) / 24][guard.x / 24] == 3) && ((crates[(guard.y - 4) / 24][guard.x / 24] == null) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 8) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 10))) {
                                    guard.movingUp = true;
                                }
                            } else {
                                guard.movingRight = true;
                            }
                        } else {
                            guard.movingDown = true;
                        }
                    } else if (guard.movingLeft) {
                        if (!((map[guard.y / 24][(guard.x - 4) / 24] == 1 || map[guard.y / 24][(guard.x - 4) / 24] == 3) && ((crates[guard.y / 24][(guard.x - 4) / 24] == null) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 8) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 10)))) {
                            guard.movingLeft = false;
                            if ((map[(guard.y - 4) / 24][guard.x / 24] == 1 || map[(guard.y - 4) / 24][guard.x / 24] == 3) && ((crates[(guard.y - 4) / 24][guard.x / 24] == null) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 8) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 10))) {
                                guard.movingUp = true;
                            }
                            if (!((map[guard.y / 24 + 1][guard.x / 24] == 1 || map[guard.y / 24 + 1][guard.x / 24] == 3) && ((crates[guard.y / 24 + 1][guard.x / 24] == null) || (crates[guard.y / 24 + 1][guard.x / 24].state == 8) || (crates[guard.y / 24 + 1][guard.x / 24].state == 10)))) {
                                if (!guard.movingUp && (map[guard.y / 24][guard.x / 24 + 1] == 1 || map[guard.y / 24][guard.x / 24 + 1] == 3) && ((crates[guard.y / 24][guard.x / 24 + 1] == null) || (crates[guard.y / 24][guard.x / 24 + 1].state == 8) || (crates[guard.y / 24][guard.x / 24 + 1].state == 10))) {
                                    guard.movingRight = true;
                                }
                            } else {
                                guard.movingDown = true;
                            }
                        } else {
                            guard.movingLeft = true;
                        }
                    } else if (guard.movingRight) {
                        if (!((map[guard.y / 24][guard.x / 24 + 1] == 1 || map[guard.y / 24][guard.x / 24 + 1] == 3) && ((crates[guard.y / 24][guard.x / 24 + 1] == null) || (crates[guard.y / 24][guard.x / 24 + 1].state == 8) || (crates[guard.y / 24][guard.x / 24 + 1].state == 10)))) {
                            guard.movingRight = false;
                            if ((map[(guard.y - 4) / 24][guard.x / 24] == 1 || map[(guard.y - 4) / 24][guard.x / 24] == 3) && ((crates[(guard.y - 4) / 24][guard.x / 24] == null) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 8) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 10))) {
                                guard.movingUp = true;
                            }
                            if (!((map[guard.y / 24 + 1][guard.x / 24] == 1 || map[guard.y / 24 + 1][guard.x / 24] == 3) && ((crates[guard.y / 24 + 1][guard.x / 24] == null) || (crates[guard.y / 24 + 1][guard.x / 24].state == 8) || (crates[guard.y / 24 + 1][guard.x / 24].state == 10)))) {
                                if (!guard.movingUp && (map[guard.y / 24][(guard.x - 4) / 24] == 1 || map[guard.y / 24][(guard.x - 4) / 24] == 3) && ((crates[guard.y / 24][(guard.x - 4) / 24] == null) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 8) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 10))) {
                                    guard.movingLeft = true;
                                }
                            } else {
                                guard.movingDown = true;
                            }
                        } else {
                            guard.movingRight = true;
                        }
                    }
                } else if (guard.alerted == 1) {
                    // Chasing happens only while the player is within 72 pixels, three cells, on
                    // both axes.
                    if (guard.x % 24 == 0 && guard.y % 24 == 0) {
                        //警戒：玩家在 72 像素范围内时向玩家靠近
                        if (guard.y + 72 >= player.y && guard.y - 72 <= player.y && guard.x + 72 >= player.x && guard.x - 72 <= player.x) {
                            // Picks one step toward the player, testing in this order: up when
                            // that cell is open and the guard is below the player; down when open
                            // and the guard is above; left when open and the guard is to the
                            // right; right when open and the guard is to the left. If none
                            // applies, the guard waits. Example: guard at (48, 96), player at (96,
                            // 48), up open: the guard steps up.
                            if (!((map[(guard.y - 4) / 24][guard.x / 24] == 1 || map[(guard.y - 4) / 24][guard.x / 24] == 3) && ((crates[(guard.y - 4) / 24][guard.x / 24] == null) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 8) || (crates[(guard.y - 4) / 24][guard.x / 24].state == 10))) || guard.y <= player.y || guard.y == player.y) {
                                if (!((map[guard.y / 24 + 1][guard.x / 24] == 1 || map[guard.y / 24 + 1][guard.x / 24] == 3) && ((crates[guard.y / 24 + 1][guard.x / 24] == null) || (crates[guard.y / 24 + 1][guard.x / 24].state == 8) || (crates[guard.y / 24 + 1][guard.x / 24].state == 10))) || guard.y >= player.y || guard.y == player.y) {
                                    if (!((map[guard.y / 24][(guard.x - 4) / 24] == 1 || map[guard.y / 24][(guard.x - 4) / 24] == 3) && ((crates[guard.y / 24][(guard.x - 4) / 24] == null) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 8) || (crates[guard.y / 24][(guard.x - 4) / 24].state == 10))) || guard.x <= player.x || guard.x == player.x) {
                                        if (!((map[guard.y / 24][guard.x / 24 + 1] == 1 || map[guard.y / 24][guard.x / 24 + 1] == 3) && ((crates[guard.y / 24][guard.x / 24 + 1] == null) || (crates[guard.y / 24][guard.x / 24 + 1].state == 8) || (crates[guard.y / 24][guard.x / 24 + 1].state == 10))) || guard.x >= player.x || guard.x == player.x) {
                                            guard.movingUp = false;
                                            guard.movingDown = false;
                                            guard.movingLeft = false;
                                            guard.movingRight = false;
                                        } else {
                                            guard.movingRight = true;
                                            guard.movingUp = false;
                                            guard.movingDown = false;
                                            guard.movingLeft = false;
                                        }
                                    } else {
                                        guard.movingLeft = true;
                                        guard.movingUp = false;
                                        guard.movingDown = false;
                                        guard.movingRight = false;
                                    }
                                } else {
                                    guard.movingDown = true;
                                    guard.movingUp = false;
                                    guard.movingLeft = false;
                                    guard.movingRight = false;
                                }
                            } else {
                                guard.movingUp = true;
                                guard.movingDown = false;
                                guard.movingLeft = false;
                                guard.movingRight = false;
                            }
                        } else {
                            // When the player is out of range, an alerted guard stands still.
                            guard.movingUp = false;
                            guard.movingDown = false;
                            guard.movingLeft = false;
                            guard.movingRight = false;
                        }
                    }
                }
            }
            // A patrolling guard holding both flags of one axis heads for the far half of the map.
            // Example: 20 columns give a midpoint of 20 * 24 / 2 = 240, so a guard at x 192 goes
            // right and one at x 264 goes left.
            if (guard.alerted == 0) {
                if (guard.movingUp && guard.movingDown) {
                    if (guard.y <= levelInfo[0][3] * 24 / 2) {
                        guard.movingUp = false;
                        guard.movingDown = true;
                    } else {
                        guard.movingUp = true;
                        guard.movingDown = false;
                    }
                } else if (guard.movingLeft && guard.movingRight) {
                    if (guard.x <= levelInfo[0][2] * 24 / 2) {
                        guard.movingLeft = false;
                        guard.movingRight = true;
                    } else {
                        guard.movingLeft = true;
                        guard.movingRight = false;
                    }
                }
            }
            // Only one flag is applied, in the order up, down, left, right.
            if (guard.movingUp) {
                if (guard.alerted == 0) {
                    guard.y -= 4;
                } else {
                    guard.y -= 2;
                }
            } else if (guard.movingDown) {
                if (guard.alerted == 0) {
                    guard.y += 4;
                } else {
                    guard.y += 2;
                }
            } else if (guard.movingLeft) {
                if (guard.alerted == 0) {
                    guard.x -= 4;
                } else {
                    guard.x -= 2;
                }
            } else if (guard.movingRight) {
                if (guard.alerted == 0) {
                    guard.x += 4;
                } else {
                    guard.x += 2;
                }
            }
        }
    }

    /**
     * Advances each guard's 4-frame cycle and draws its shadow even when the guard is off screen;
     * the sprite itself is drawn only when near the screen.
     */
    private void drawGuards() {
        for (int i = 0; i < guardians.size(); i++) {
            guard = (Guard) guardians.elementAt(i);
            guard.frame++;
            if (guard.frame >= 4) {
                guard.frame = 0;
            }
            // drawShadow sets its own full-screen clip, so it does not depend on earlier clip
            // state.
            drawShadow(guard.x, guard.y);
            if (guard.x + cameraX - 5 >= -35 && guard.x + cameraX - 5 <= 211 && guard.y + cameraY - 12 - 2 >= -36 && guard.y + cameraY - 12 - 2 <= 244) {
                // Alerted guards get a red exclamation mark above the sprite.
                if (guard.alerted == 1) {
                    画布对象.setClip(0, 0, 176, 208);
                    画布对象.setColor(255, 0, 0);
                    画布对象.drawString("!", guard.x + cameraX - 5 + 17, guard.y + cameraY - 12 - 2 - 10, Graphics.TOP | Graphics.LEFT);
                }
                // The guard sheet has 4 frames across and 6 rows, and guard.type selects the row.
                drawFrame(monsterImage, guard.x + cameraX - 5, guard.y + cameraY - 12 - 2, 4, guard.frame, 6, guard.type);
            }
        }
    }

    /**
     * The shadow is three 1-pixel lines below the 24-pixel cell at world position (shadowX,
     * shadowY), 18 to 20 pixels down and shifted by the camera. The lines are 20, 24 and 20 pixels
     * wide.
     */
    private void drawShadow(int shadowX, int shadowY) {
        画布对象.setClip(0, 0, 176, 208);
        画布对象.setColor(127, 131, 127);
        画布对象.drawLine(shadowX + cameraX + 2, shadowY + cameraY + 18, shadowX + cameraX + 21, shadowY + cameraY + 18);
        画布对象.drawLine(shadowX + cameraX, shadowY + cameraY + 19, shadowX + cameraX + 23, shadowY + cameraY + 19);
        画布对象.drawLine(shadowX + cameraX + 2, shadowY + cameraY + 20, shadowX + cameraX + 21, shadowY + cameraY + 20);
    }

    /**
     * Result panel. A win shows the level's fruit count, playerTimer / 10 as the time and the
     * score. A loss shows the new top score when doesSetTopScore is set, and otherwise a row of
     * zeros.
     */
    private void drawResult(boolean win, boolean doesSetTopScore) {
        画布对象.setClip(0, 0, 176, 208);
        画布对象.setColor(255, 255, 255);
        画布对象.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

        if (win) {
            画布对象.drawString("Aliment : " + levelInfo[0][1], 62, 100, Graphics.LEFT | Graphics.TOP);
            画布对象.drawString("Time : " + playerTimer / 10, 62, 115, Graphics.LEFT | Graphics.TOP);
            画布对象.drawLine(46, 130, 126, 130);
            画布对象.drawString("Score :", 62, 135, Graphics.LEFT | Graphics.TOP);
            // Score is fruit times 5 plus one point for every 10 frames under 600. Example: 8
            // fruits in 320 frames give 40 + (600 - 320) / 10 = 68; at 600 frames or more only the
            // 40 remains. run adds the same amount to 分数, so the shown value matches.
            if (playerTimer < 600) {
                画布对象.drawString("" + ((levelInfo[0][1] * 5) + ((600 - playerTimer) / 10)), 102, 135, Graphics.LEFT | Graphics.TOP);
            } else {
                画布对象.drawString("" + (levelInfo[0][1] * 5), 102, 135, Graphics.LEFT | Graphics.TOP);
            }

            // Row 1 of tongguan_siwang is used for a win and row 0 for a loss.
            drawFrame(tongguan_siwang, 88 - tongguan_siwang.getWidth() / 2, 50, 1, 0, 2, 1);

        } else if (!win) {
            // By the time this is drawn, 更新分数 has already moved the record into score[0].
            if (doesSetTopScore) {
                画布对象.setColor(255, 0, 0);
                画布对象.drawString("Supreme Score", 88 - 画布对象.getFont().stringWidth("Supreme Score") / 2, 100, Graphics.LEFT | Graphics.TOP);
                画布对象.setColor(255, 255, 255);
                画布对象.drawString("Score :", 62, 135, Graphics.LEFT | Graphics.TOP);
                画布对象.drawString(score[0] + "", 102, 135, Graphics.LEFT | Graphics.TOP);
            } else {
                // Without a record, a loss shows fixed zero lines instead of the level's values.
                画布对象.drawString("Aliment :  0", 62, 100, Graphics.LEFT | Graphics.TOP);
                画布对象.drawString("Time :  0", 62, 115, Graphics.LEFT | Graphics.TOP);
                画布对象.drawLine(46, 130, 126, 130);
                画布对象.drawString("Score :  0", 62, 135, Graphics.LEFT | Graphics.TOP);
            }
            drawFrame(tongguan_siwang, 88 - tongguan_siwang.getWidth() / 2, 50, 1, 0, 2, 0);
        }
    }

    /**
     * Scrolling checkerboard background for the prompt and result screens.
     */
    private void drawGrass() {
        画布对象.setClip(0, 0, 176, 208);
        画布对象.setColor(151, 175, 215);    //背景色
        画布对象.fillRect(0, 0, 176, 208);
        画布对象.setClip(0, 0, 176, 208);
        画布对象.setColor(127, 151, 191);   //方格色
        // Ten rows of 24-pixel squares: even rows fill columns 0, 2, 4, 6 and 8, odd rows fill 1,
        // 3, 5, 7 and 9. Both axes are shifted up-left by animCount.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 9; j += 2) {
                if (i % 2 == 0) {
                    画布对象.fillRect(j * 24 - animCount, i * 24 - animCount, 24, 24);
                } else {
                    画布对象.fillRect((j + 1) * 24 - animCount, i * 24 - animCount, 24, 24);
                }

            }
        }
        // The pattern repeats after one cell diagonally, so a shift of 24 looks the same as 0.
        // Going from 24 to 3 instead of 27 therefore continues the motion without a jump.
        animCount += 3;
        if (animCount > 24) {
            animCount = 3;
        }
    }

    /**
     * Draws one cell of a sprite sheet split evenly into cols columns and rows rows. Example: a
     * 144-by-128 sheet with 6 columns and 4 rows has 24-by-32 cells, so frame 2 of row 1 draws the
     * sheet at (selectX - 48, selectY - 32).
     */
    private void drawFrame(Image src, int selectX, int selectY, int cols, int frame, int rows, int row) {
        int imgWidth = src.getWidth();
        int imgHeight = src.getHeight();
        int frameWidth = imgWidth / cols;
        int frameHeight = imgHeight / rows;
        // The clip is a cell-sized window at the target point, and the whole sheet is drawn
        // shifted so the wanted cell lands in it. The clip stays set afterwards, which is why
        // other code resets it before plain drawing.
        画布对象.setClip(selectX, selectY, frameWidth, frameHeight);
        画布对象.drawImage(src, selectX - frame * imgWidth / cols, selectY - row * imgHeight / rows, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Reads line number level, counting from 1, from map file whichFile and fills data row by row.
     * A line ends at a carriage return and line feeds are skipped, so a line with no carriage
     * return after it is never parsed. Each character of the wanted line is stored as its code
     * minus 48: digits stay digits and a comma becomes -4, the separator parseMap splits on.
     * Example: "3,12,1," becomes "3-412-41-4". A missing file or line, or any read or parse error,
     * leaves the rest of data untouched.
     */
    private void 讀取(int[][] data, int whichFile) {//从 /map/<whichFile>.txt 中读取第 level 行数据
        int tempByte;
        int m = 1;
        StringBuffer field = new StringBuffer();
        InputStream is = null;  //创建文件读取流
        try {
            if (whichFile == 0) {
                is = this.getClass().getResourceAsStream("/map/0.txt");
            } else if (whichFile == 1) {
                is = this.getClass().getResourceAsStream("/map/1.txt");
            } else if (whichFile == 2) {
                is = this.getClass().getResourceAsStream("/map/2.txt");
            } else if (whichFile == 3) {
                is = this.getClass().getResourceAsStream("/map/3.txt");
            } else if (whichFile == 4) {
                is = this.getClass().getResourceAsStream("/map/4.txt");
            }
            if (is != null) {
                while ((tempByte = is.read()) != -1)   //读到文件结束为止
                {
                    if (tempByte == '\r')  //读取一行
                    {
                        // Parsing happens at the end of the wanted line, and the method returns
                        // without reading the remaining lines.
                        if (m == level)  //当前的map第m张地图
                        {
                            parseMap(field.toString(), data);
                            return;
                        }
                        m++;
                    } else if (tempByte != '\n') {
                        // Lines before the wanted one are only counted, never stored.
                        if (m == level) {
                            //每个字符按 字符-'0' 记录，逗号因此变成 -4
                            field.append(tempByte - 48);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("map");
        }
    }

    /**
     * Splits strMap on "-4" and parses each piece into map, row by row. Example: "3-412-41-4" into
     * a 1-by-3 array gives 3, 12 and 1. Values beyond the array's size are ignored.
     */
    private static void parseMap(String strMap, int[][] map) {
        //将读取的字符串按 "-4" 分隔转成二维数组
        int n = 0;

        for (int j = 0; j < map.length; j++) {
            for (int k = 0; k < map[0].length; k++) {
                // Every value needs a separator after it. If the string runs out first, indexOf
                // returns -1 and substring throws; the exception reaches 讀取's handler with the
                // earlier cells already filled.
                int end = strMap.indexOf("-4", n);
                map[j][k] = Integer.parseInt(strMap.substring(n, end));
                n = end + 2;
            }
        }

    }

    /**
     * Loads the images the current scene needs and skips any already loaded. If one load fails, a
     * message is printed and the rest of that scene's list is abandoned. Scene 5 loads nothing,
     * and images stay loaded across scenes until releaseImages runs.
     */
    private void loadImages() {
        switch (scene) {
            case 1: {
                try {
                    if (logo == null) {
                        logo = Image.createImage("/img/logo.png");
                    }
                } catch (Exception ex) {
                    System.out.println("LOGO_img");
                }
            }
            break;
            case 2: {
                try {
                    if (txdh1 == null) {
                        txdh1 = Image.createImage("/img/title_1.png");
                    }
                    if (txdh2 == null) {
                        txdh2 = Image.createImage("/img/title_2.png");
                    }
                    if (txdh3 == null) {
                        txdh3 = Image.createImage("/img/title_3.png");
                    }
                    if (txdh4 == null) {
                        txdh4 = Image.createImage("/img/title_4.png");
                    }
                    if (txdh5 == null) {
                        txdh5 = Image.createImage("/img/title_5.png");
                    }
                    if (txdh6 == null) {
                        txdh6 = Image.createImage("/img/title_6.png");
                    }
                    if (txdh7 == null) {
                        txdh7 = Image.createImage("/img/title_7.png");
                    }
                    if (jjdh == null) {
                        jjdh = Image.createImage("/img/girl.png");
                    }
                } catch (Exception ex) {
                    System.out.println("TITLE_img");
                }
            }
            break;
            case 3: {
                try {
                    if (yxdh1 == null) {
                        yxdh1 = Image.createImage("/img/game_1.png");
                    }
                    if (yxdh2 == null) {
                        yxdh2 = Image.createImage("/img/game_2.png");
                    }
                    if (yxdh3 == null) {
                        yxdh3 = Image.createImage("/img/game_3.png");
                    }
                } catch (Exception ex) {
                    System.out.println("GAME_img");
                }
            }
            break;
            case 4: {
                try {
                    if (jjdh_tiaowu == null) {
                        jjdh_tiaowu = Image.createImage("/img/girl_tiaowu.png");
                    }
                    if (jjdh_tongguan == null) {
                        jjdh_tongguan = Image.createImage("/img/girl_tongguan.png");
                    }
                    if (qmdt1 == null) {
                        qmdt1 = Image.createImage("/img/ditu_1.png");
                    }
                    if (qmdt1_ss == null) {
                        qmdt1_ss = Image.createImage("/img/ditu_1_title.png");
                    }
                    if (qmdt2 == null) {
                        qmdt2 = Image.createImage("/img/ditu_2.png");
                    }
                    if (qmdt2_ss == null) {
                        qmdt2_ss = Image.createImage("/img/ditu_2_title.png");
                    }
                    if (qmdt3 == null) {
                        qmdt3 = Image.createImage("/img/ditu_3.png");
                    }
                    if (qmdt3_ss == null) {
                        qmdt3_ss = Image.createImage("/img/ditu_3_title.png");
                    }
                    if (pingguo == null) {
                        pingguo = Image.createImage("/img/shuiguo_tu.png");
                    }
                    if (xianjing == null) {
                        xianjing = Image.createImage("/img/xianjing_tu.png");
                    }
                    if (menf == null) {
                        menf = Image.createImage("/img/men.png");
                    }
                    if (fensz == null) {
                        fensz = Image.createImage("/img/fen.png");
                    }
                    if (zhuangtai_1_3 == null) {
                        zhuangtai_1_3 = Image.createImage("/img/zhuangtai_1_3.png");
                    }
                    if (zhuangtai_1 == null) {
                        zhuangtai_1 = Image.createImage("/img/zhuangtai_1.png");
                    }
                    if (zhuangtai_2 == null) {
                        zhuangtai_2 = Image.createImage("/img/zhuangtai_2.png");
                    }
                    if (zhuangtai_3 == null) {
                        zhuangtai_3 = Image.createImage("/img/zhuangtai_3.png");
                    }
                    if (zhuangtai_4 == null) {
                        zhuangtai_4 = Image.createImage("/img/zhuangtai_4.png");
                    }
                    if (zhuangtai_5 == null) {
                        zhuangtai_5 = Image.createImage("/img/zhuangtai_5.png");
                    }
                    if (pttu == null) {
                        pttu = Image.createImage("/img/pingtai_tu.png");
                    }
                    if (monsterImage == null) {
                        monsterImage = Image.createImage("/img/guai_tu.png");
                    }
                    if (tongguan_siwang == null) {
                        tongguan_siwang = Image.createImage("/img/tongguan_siwang.png");
                    }
                } catch (Exception ex) {
                    System.out.println("START_img");
                }
            }
            break;
            // Scenes 6 and 7 only need the result banner, which scene 4 normally loaded already.
            case 6:
            case 7: {
                try {
                    if (tongguan_siwang == null) {
                        tongguan_siwang = Image.createImage("/img/tongguan_siwang.png");
                    }
                } catch (Exception ex) {
                    System.out.println("TONGGUAN_img");
                }
            }
            break;
        }
    }

    /**
     * Drops the reference to every image so they can be garbage collected. run calls it when scene
     * 1 starts, and keyReleased calls it before quitting.
     */
    private void releaseImages() {
        if (logo != null) {
            logo = null;
        }
        if (txdh1 != null) {
            txdh1 = null;
        }
        if (txdh2 != null) {
            txdh2 = null;
        }
        if (txdh3 != null) {
            txdh3 = null;
        }
        if (txdh4 != null) {
            txdh4 = null;
        }
        if (txdh5 != null) {
            txdh5 = null;
        }
        if (txdh6 != null) {
            txdh6 = null;
        }
        if (txdh7 != null) {
            txdh7 = null;
        }
        if (yxdh1 != null) {
            yxdh1 = null;
        }
        if (yxdh2 != null) {
            yxdh2 = null;
        }
        if (yxdh3 != null) {
            yxdh3 = null;
        }
        if (jjdh != null) {
            jjdh = null;
        }
        if (jjdh_tiaowu != null) {
            jjdh_tiaowu = null;
        }
        if (jjdh_tongguan != null) {
            jjdh_tongguan = null;
        }
        if (qmdt1 != null) {
            qmdt1 = null;
        }
        if (qmdt1_ss != null) {
            qmdt1_ss = null;
        }
        if (qmdt2 != null) {
            qmdt2 = null;
        }
        if (qmdt2_ss != null) {
            qmdt2_ss = null;
        }
        if (qmdt3 != null) {
            qmdt3 = null;
        }
        if (qmdt3_ss != null) {
            qmdt3_ss = null;
        }
        if (pingguo != null) {
            pingguo = null;
        }
        if (xianjing != null) {
            xianjing = null;
        }
        if (menf != null) {
            menf = null;
        }
        if (fensz != null) {
            fensz = null;
        }
        if (zhuangtai_1_3 != null) {
            zhuangtai_1_3 = null;
        }
        if (zhuangtai_1 != null) {
            zhuangtai_1 = null;
        }
        if (zhuangtai_2 != null) {
            zhuangtai_2 = null;
        }
        if (zhuangtai_3 != null) {
            zhuangtai_3 = null;
        }
        if (zhuangtai_4 != null) {
            zhuangtai_4 = null;
        }
        if (zhuangtai_5 != null) {
            zhuangtai_5 = null;
        }
        if (pttu != null) {
            pttu = null;
        }
        if (monsterImage != null) {
            monsterImage = null;
        }
        if (tongguan_siwang != null) {
            tongguan_siwang = null;
        }
    }

    /**
     * Only scene 4 reacts here. Each direction key sets its held flag and resets idleTimer; the
     * codes -1 to -4 are the arrow keys and the KEY_NUM constants are the keypad digits.
     */
    public final void keyPressed(int keyCode) {
        switch (scene) {
            case 1: {

            }
            break;
            case 2: {

            }
            break;
            case 3: {

            }
            break;
            case 4: {
                switch (keyCode) {
                    case -4: // 右方向键
                    case KEY_NUM6: {
                        右标记 = true;
                        // Resets to standing frame 2 after a long idle, so a dance frame index,
                        // which can reach 7, is not reused on the 6-frame walking sheet.
                        if (player.idleTimer >= 50) {
                            player.frame = 2;
                        }
                        player.idleTimer = 0;
                    }
                    return;
                    case -3: // 左方向键
                    case KEY_NUM4: {
                        左标记 = true;
                        if (player.idleTimer >= 50) {
                            player.frame = 2;
                        }
                        player.idleTimer = 0;
                    }
                    return;
                    case -2: // 下方向键
                    case KEY_NUM8: {
                        下标记 = true;
                        if (player.idleTimer >= 50) {
                            player.frame = 2;
                        }
                        player.idleTimer = 0;
                    }
                    return;
                    case -1: // 上方向键
                    case KEY_NUM2: {
                        上标记 = true;
                        if (player.idleTimer >= 50) {
                            player.frame = 2;
                        }
                        player.idleTimer = 0;
                    }
                    return;
                }
            } // end of case 4
            break;
        } // end of switch(scene)
    }

    /**
     * Menu choices, level selection, pausing and leaving the result screens all act when a key is
     * released.
     */
    public final void keyReleased(int keyCode) {
        switch (scene) {
            case 1: {

            }
            break;
            case 2: {
                // Menu keys are ignored until tick passes 18, when the title animation has
                // finished and the labels appear.
                if (tick <= 18) {
                } else {
                    // -3 and -4 step through the five items with wrap-around, and -5 activates the
                    // selected one. Only START and QUIT do anything when activated; the other
                    // items show their content just by being selected.
                    if (keyCode == -3) {
                        菜单项ID--;
                        if (菜单项ID < 0) {
                            菜单项ID = 4;
                        }
                    } else if (keyCode == -4) {
                        菜单项ID++;
                        if (菜单项ID > 4) {
                            菜单项ID = 0;
                        }
                    } else if (keyCode == -5) {
                        switch (菜单项ID) {
                            // START resets the run score and opens level select, returning to the
                            // last picked level kept in score[3].
                            case 0: {
                                scene = 3;
                                分数 = 0;
                                tick = -1;
                                // score[3] is at least 1 because it is seeded with 1 and only ever
                                // set from level.
                                level = (byte) score[3];
                                break;
                            }
                            case 1: {
                            }
                            break;
                            case 2: {
                            }
                            break;
                            case 3: {
                            }
                            break;
                            // QUIT merges any pending 分数 into the top three and saves, releases
                            // the images and ends the frame loop, then passes game to
                            // WRAPPER.quit.
                            case 4: {
                                打开数据库();
                                更新分数();
                                更新数据库文件();
                                关闭数据库();
                                releaseImages();
                                this.运行标记 = false;
                                WRAPPER.quit(game);
                            }
                            break;
                        }//end of switch (菜单项ID)
                    }
                }
            }// end of case 2
            break;
            // Level select: -7 goes back to the menu and -5 or -6 starts the level shown. -3 and
            // -4 step the level, wrapping between 1 and 25, reread its settings and remember it in
            // score[3].
            case 3: {
                if (keyCode == -7) {
                    scene = 2;
                    tick = -1;
                    菜单项ID = 0;
                } else if (keyCode == -5 || keyCode == -6) {
                    // Starting a level allocates one bird slot per 59 pixels of map width, plus
                    // one. Example: 15 columns give 360 / 59 + 1 = 7 slots.
                    birdFrames = new int[1][levelInfo[0][2] * 24 / 59 + 1];
                    for (int n = 0; n < birdFrames[0].length; n++) {
                        // nextInt() >>> 1 clears the sign bit, so s starts as 3, 4 or 5. If it
                        // equals the previous slot it is bumped (3 to 4, 4 to 5, 5 to 4), so
                        // neighbouring slots always differ and none starts at 6.
                        int s = (random.nextInt() >>> 1) % 3 + 3;
                        if (n > 0) {
                            if (birdFrames[0][n - 1] == s) {
                                if (s == 5) {
                                    s = 4;
                                } else {
                                    s++;
                                }
                            }
                        }
                        birdFrames[0][n] = s;
                    }
                    // map must have the level's size before scene 4's setup reads the map file
                    // into it.
                    map = new int[levelInfo[0][3]][levelInfo[0][2]];
                    scene = 4;
                    tick = -1;
                } else if (keyCode == -3) {
                    level--;
                    if (level < 1) {
                        level = 25;
                    }
                    讀取(levelInfo, 0);
                    score[3] = level;
                } else if (keyCode == -4) {
                    level++;
                    if (level > 25) {
                        level = 1;
                    }
                    讀取(levelInfo, 0);
                    score[3] = level;
                }
            }// end of case 3
            break;
            // During play, releasing a direction clears its flag. -5, -6, 5 or # opens the prompt
            // and clears all four flags.
            case 4: {
                switch (keyCode) {
                    case -6:
                    case -5:
                    case KEY_NUM5:
                    case KEY_POUND: {
                        scene = 5;
                        右标记 = 左标记 = 下标记 = 上标记 = false;
                    }
                    break;
                    case -4:
                    case KEY_NUM6: {
                        右标记 = false;
                    }
                    break;
                    case -3:
                    case KEY_NUM4: {
                        左标记 = false;
                    }
                    break;
                    case -2:
                    case KEY_NUM8: {
                        下标记 = false;
                    }
                    break;
                    case -1:
                    case KEY_NUM2: {
                        上标记 = false;
                    }
                    break;
                }
            }// end of case 4
            break;
            // Prompt: -7, on the NO side, returns to play. tick is kept, so scene 4's setup does
            // not rerun and the level continues. -5, -6 or 5, on the YES side, goes to level
            // select without rerunning its setup and keeps 分数.
            case 5: {
                switch (keyCode) {
                    case -7: {
                        scene = 4;
                    }
                    break;
                    case -6:
                    case -5:
                    case KEY_NUM5: {
                        scene = 3;
                    }
                    break;
                }
            } // end of case 5
            break;
            // Level cleared: after tick 22 any key leaves for level select. 分数 is kept for the
            // next level.
            case 6: {
                if (tick <= 22) {

                } else {
                    scene = 3;
                    tick = -1;
                    // The level advances, staying at 25 after the last. score[4] tracks the
                    // highest level reached, and the scores are then saved.
                    if (level < 25) {
                        level++;
                    }
                    if (score[4] < level) {
                        score[4] = level;
                    }
                    打开数据库();
                    更新数据库文件();
                    关闭数据库();
                }
            }// end of case 6
            break;
            // Level failed: after tick 22 any key returns to level select for the same level. The
            // score was already committed when deathTimer reached 20.
            case 7: {
                if (tick <= 22) {

                } else {
                    scene = 3;
                    tick = -1;
                    打破记录 = false;
                    // Restarts the counter that makes scene 7 commit the score once.
                    player.deathTimer = 0;
                }
            } // end of case 7
            break;
        } // end of switch(scene)
    }

    /**
     * Frame loop, running until QUIT clears 运行标记. Each pass draws the current scene into the
     * off-screen buffer, flushes it, advances tick and sleeps.
     */
    public final void run() {
        while (运行标记) {
            switch (scene) {
                // Scene 1 shows the logo, then opens the store, seeds it on first launch, loads
                // the five records into score and moves to the menu.
                case 1: {
                    if (tick <= 0) {
                        releaseImages();
                        loadImages();
                        tick = 0;
                    }
                    // The logo stays for ticks 0 to 20, 21 frames.
                    if (tick <= 20) {
                        画布对象.drawImage(logo, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
                    } else if (tick > 20) {
                        scene = 2;
                        tick = -1;
                        打开数据库();
                        try {
                            // On first launch the store is new, so five records are added in
                            // order: three zero scores, last level 1 and highest level 1. A new
                            // record store numbers records from 1, so these become records 1 to 5.
                            if (!storeOpened) {
                                writeRecord(0);
                                writeRecord(0);
                                writeRecord(0);
                                writeRecord(1);
                                writeRecord(1);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // Reads records 1 to 5 into score[0] to score[4]. An error stops the
                            // reading and leaves the remaining entries as they were.
                            for (int counter = 1; counter < score.length + 1; ++counter) {
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(rs.getRecord(counter));
                                DataInputStream dataInputStream = new DataInputStream(inputStream);
                                score[counter - 1] = dataInputStream.readInt();
                                dataInputStream.close();
                            }
                        } catch (Exception ex) {
                            System.out.println("读取数据库异常");
                        }
                        更新分数();
                        关闭数据库();
                    }
                }
                break;
                // Menu setup: places the title above the screen, the walkers and the player at the
                // left edge, then merges any score of the run that just ended and saves. 分数 is
                // reset in between, so each run's score is entered only once.
                case 2: {
                    if (tick <= 0) {
                        loadImages();
                        animation[0] = new Actor(88 - txdh1.getWidth() / 2, 0 - txdh1.getHeight());
                        animation[1] = new Actor(-19, 140 - txdh4.getHeight());
                        animation[2] = new Actor(animation[1].x - 90, 140 - txdh5.getHeight());
                        animation[3] = new Actor(animation[1].x - 125, 140 - txdh6.getHeight());
                        // jjdh has 4 rows, so its height / 4 is one frame; the +2 puts the player
                        // 2 pixels lower than a frame resting on y 140.
                        player = new Player(animation[1].x - 35, 140 - jjdh.getHeight() / 4 + 2, 0, 1);
                        tick = 0;
                        打开数据库();
                        更新分数();
                        分数 = 0;
                        更新数据库文件();
                        关闭数据库();
                    }
                    绘制云朵();
                    drawTitleScene();
                }
                break;
                // Level-select setup reads the settings line for level, since its theme and fruit
                // count are shown.
                case 3: {
                    if (tick <= 0) {
                        loadImages();
                        讀取(levelInfo, 0);
                        tick = 0;
                    }
                    绘制云朵();
                    drawFrame(yxdh1, 88 - yxdh1.getWidth() / 2, 90, 1, 0, 1, 0);
                    drawFrame(yxdh2, 88 - yxdh2.getWidth() / 2, 60, 1, 0, 1, 0);
                    drawFrame(txdh7, 30, 93, 2, 0, 1, 0);
                    drawFrame(txdh7, 136, 93, 2, 1, 1, 0);
                    // Frame levelInfo[0][0] of yxdh3 stands for the theme, and frame 7 sits beside
                    // the fruit count.
                    drawFrame(yxdh3, 57, 94, 8, levelInfo[0][0], 1, 0);
                    drawFrame(yxdh3, 65, 160, 8, 7, 1, 0);
                    画布对象.setClip(0, 0, 176, 208);
                    画布对象.setColor(255, 255, 255);
                    画布对象.drawString("BACK", 169, 208, Graphics.BOTTOM | Graphics.RIGHT);
                    画布对象.drawString("START", 2, 193, Graphics.LEFT | Graphics.TOP);
                    画布对象.setColor(0, 0, 0);
                    // The number is padded to two digits, so level 7 reads 07 / 25. Level and
                    // fruit count are drawn twice, black one pixel left and down from the white
                    // copy, giving a drop shadow.
                    if (level / 10 < 1) {
                        画布对象.drawString("0" + level, 82, 99, Graphics.LEFT | Graphics.TOP);
                    } else {
                        画布对象.drawString(level + "", 82, 99, Graphics.LEFT | Graphics.TOP);
                    }
                    画布对象.drawString("/ 25", 99, 99, Graphics.LEFT | Graphics.TOP);
                    // The fruit count gets the same two-digit padding.
                    if (levelInfo[0][1] < 10) {
                        画布对象.drawString("0" + levelInfo[0][1], 96, 166, Graphics.LEFT | Graphics.TOP);
                    } else {
                        if (levelInfo[0][1] >= 10) {
                            画布对象.drawString(levelInfo[0][1] + "", 96, 166, Graphics.LEFT | Graphics.TOP);
                        }
                    }
                    画布对象.setColor(255, 255, 255);
                    if (level / 10 < 1) {
                        画布对象.drawString("0" + level, 83, 98, Graphics.LEFT | Graphics.TOP);
                    } else {
                        画布对象.drawString(level + "", 83, 98, Graphics.LEFT | Graphics.TOP);
                    }
                    画布对象.drawString("/ 25", 100, 98, Graphics.LEFT | Graphics.TOP);
                    if (levelInfo[0][1] < 10) {
                        画布对象.drawString("0" + levelInfo[0][1], 97, 165, Graphics.LEFT | Graphics.TOP);
                    } else {
                        if (levelInfo[0][1] >= 10) {
                            画布对象.drawString(levelInfo[0][1] + "", 97, 165, Graphics.LEFT | Graphics.TOP);
                        }
                    }
                }// end of case 3
                break;
                // Level setup, run once each time a level is entered from level select. It places
                // the player and camera, resets every player flag, reads the map, and turns
                // animated codes into cells and object codes into crates. Then it reads the fruit,
                // platform and guard tables, each sized from levelInfo before reading.
                case 4: {
                    if (tick <= 0) {
                        loadImages();
                        tick = 0;
                        // The start position is converted from cells to pixels.
                        player.x = levelInfo[0][6] * 24;
                        player.y = levelInfo[0][7] * 24;
                        // The bird strip is drawn at cameraY - 32, so this offset puts it at
                        // screen row -levelInfo[0][5].
                        cameraX = 0 - levelInfo[0][4];
                        cameraY = 0 - levelInfo[0][5] + 32;
                        player.frame = 2;
                        // The same Player object is reused for every level, so every flag and
                        // counter is reset here.
                        player.teleportFrame = player.state = player.idleTimer = player.direction = 0;
                        player.teleporting = player.moving = player.onPlatform = player.sliding = player.atExit = player.movingRight = player.movingLeft = player.movingDown = player.movingUp = false;
                        // map was already sized in keyReleased when the level was started.
                        讀取(map, 1);
                        animatedCells.removeAllElements();
                        // A fresh grid, so no object from a previous level survives.
                        crates = new Crate[levelInfo[0][3]][levelInfo[0][2]];
                        for (int r = 0; r < map.length; r++) {
                            for (int c = 0; c < map[0].length; c++) {
                                // The ranges match the ones drawMap animates for each theme.
                                if (levelInfo[0][0] == 1 || levelInfo[0][0] == 4) {
                                    if (map[r][c] >= 12 && map[r][c] <= 19) {
                                        animatedCells.addElement(new Alien(c, r, map[r][c]));
                                    }
                                } else if (levelInfo[0][0] == 0 || levelInfo[0][0] == 2 || levelInfo[0][0] == 3 || levelInfo[0][0] == 5) {
                                    if (map[r][c] >= 11 && map[r][c] <= 17) {
                                        animatedCells.addElement(new Alien(c, r, map[r][c]));
                                    }
                                }
                                //地图中的物件取出后，该格按普通地面处理
                                if (map[r][c] >= 100 && map[r][c] <= 112) {
                                    // Codes 100 to 112 give state code - 100. Larger codes give
                                    // state code / 10 - 100 and keep the full code as tileId,
                                    // whose last digit pairs switches with gates. Example: 1073
                                    // gives state 7. The cell itself becomes plain floor.
                                    crates[r][c] = new Crate(c * 24, r * 24, map[r][c] - 100, map[r][c]);
                                    map[r][c] = 1;
                                } else if (map[r][c] > 112) {
                                    crates[r][c] = new Crate(c * 24, r * 24, map[r][c] / 10 - 100, map[r][c]);
                                    map[r][c] = 1;
                                }
                            }
                        }
                        // The fruit count sets both the table size and the vector, so it drives
                        // the door and the counter.
                        fruitData = new int[levelInfo[0][1]][3];
                        讀取(fruitData, 2);

                        fruits = new Vector(levelInfo[0][1]);
                        for (int i = 0; i < fruitData.length; i++) {
                            fruits.addElement(new Dart(fruitData[i][0] * 24, fruitData[i][1] * 24, fruitData[i][2]));
                        }

                        // Platform cell values are scaled to pixels here.
                        platformData = new int[levelInfo[0][8]][6];
                        讀取(platformData, 3);
                        platforms = new Vector(levelInfo[0][8]);
                        for (int s = 0; s < platformData.length; s++) {
                            // Columns 4 and 5 must each be 0 or 1. Their four combinations pick
                            // the flag arguments passed to Blade, and any other pair adds no
                            // platform.
                            if (platformData[s][4] == 0 && platformData[s][5] == 0) {
                                platforms.addElement(new Blade(platformData[s][0] * 24, platformData[s][1] * 24, platformData[s][2] * 24, platformData[s][3] * 24, true, false, true, false));
                            } else if (platformData[s][4] == 0 && platformData[s][5] == 1) {
                                platforms.addElement(new Blade(platformData[s][0] * 24, platformData[s][1] * 24, platformData[s][2] * 24, platformData[s][3] * 24, true, false, false, true));
                            } else if (platformData[s][4] == 1 && platformData[s][5] == 0) {
                                platforms.addElement(new Blade(platformData[s][0] * 24, platformData[s][1] * 24, platformData[s][2] * 24, platformData[s][3] * 24, false, true, true, false));
                            } else if (platformData[s][4] == 1 && platformData[s][5] == 1) {
                                platforms.addElement(new Blade(platformData[s][0] * 24, platformData[s][1] * 24, platformData[s][2] * 24, platformData[s][3] * 24, false, true, false, true));
                            }
                        }

                        // Guards start on cell corners.
                        guardData = new int[levelInfo[0][9]][4];
                        讀取(guardData, 4);
                        guardians = new Vector(levelInfo[0][9]);
                        for (int g = 0; g < guardData.length; g++) {
                            guardians.addElement(new Guard(guardData[g][0] * 24, guardData[g][1] * 24, guardData[g][2], guardData[g][3]));
                        }

                        右标记 = 左标记 = 下标记 = 上标记 = false;
                    }
                    // Order matters: guards and the player move first, then drawMap slides
                    // objects, moves platforms and finishes teleports. Only after that are
                    // collisions tested, so they see this frame's final positions.
                    moveGuards();
                    updatePlayer();

                    // Themes 0 and 3 share sheets, as do 1 and 4, and 2 and 5. A theme outside 0
                    // to 5 draws no map.
                    switch (levelInfo[0][0]) {
                        case 0: {
                            drawBirds(qmdt3_ss);
                            drawMap(qmdt3, 10);
                        }
                        break;
                        case 1: {
                            drawBirds(qmdt1_ss);
                            drawMap(qmdt1, 11);
                        }
                        break;
                        case 2: {
                            drawBirds(qmdt2_ss);
                            drawMap(qmdt2, 10);
                        }
                        break;
                        case 3: {
                            drawBirds(qmdt3_ss);
                            drawMap(qmdt3, 10);
                        }
                        break;
                        case 4: {
                            drawBirds(qmdt1_ss);
                            drawMap(qmdt1, 11);
                        }
                        break;
                        case 5: {
                            drawBirds(qmdt2_ss);
                            drawMap(qmdt2, 10);
                        }
                        break;
                    }
                    // Collisions are skipped while riding a platform, which lets platforms cross
                    // deadly tiles. All three checks run, so a later hit overwrites an earlier
                    // state, with guards tested last.
                    if (!(player.onPlatform) && player.state == 0) {
                        hazardSearch:
                        for (int r = 0; r < map.length; r++) {
                            for (int c = 0; c < map[0].length; c++) {
                                // A cell is hit when its top-left corner lies between 8 pixels
                                // above and 16 below the player's y, and within 12 pixels of x.
                                // Example: a player at (48, 60) tests cell [3][2], since 72 is in
                                // (52, 76) and 48 is in (36, 60).
                                if (player.y - 8 < r * 24 && player.y + 16 > r * 24 && player.x - 12 < c * 24 && player.x + 12 > c * 24) {
                                    if (levelInfo[0][0] == 1 || levelInfo[0][0] == 4) {
                                        // Deadly codes are 4 to 29 in themes 1, 4, 0 and 3, and 5
                                        // to 29 in themes 2 and 5, where code 4 is the ice
                                        // updatePlayer slides on.
                                        if (map[r][c] > 3 && map[r][c] < 30) {
                                            player.state = 1;
                                            break hazardSearch;
                                        }
                                    } else if (levelInfo[0][0] == 5 || levelInfo[0][0] == 2) {
                                        if (map[r][c] > 4 && map[r][c] < 30) {
                                            player.state = 3;
                                            break hazardSearch;
                                        }
                                    } else if (levelInfo[0][0] == 0 || levelInfo[0][0] == 3) {
                                        if (map[r][c] > 3 && map[r][c] < 30) {
                                            player.state = 4;
                                            break hazardSearch;
                                        }
                                    }
                                }
                            }
                        }
                        crateSearch:
                        for (int r = 0; r < crates.length; r++) {
                            for (int c = 0; c < crates[0].length; c++) {
                                if (crates[r][c] != null) {
                                    // Objects are tested within 12 pixels on both axes; states 5,
                                    // 7 and 12 are deadly.
                                    if (player.y - 12 < r * 24 && player.y + 12 > r * 24 && player.x - 12 < c * 24 && player.x + 12 > c * 24) {
                                        if (crates[r][c].state == 5 || crates[r][c].state == 7 || crates[r][c].state == 12) {
                                            player.state = 2;
                                            break crateSearch;
                                        }
                                    }
                                }
                            }
                        }
                        for (int t = 0; t < guardians.size(); t++) {
                            guard = (Guard) guardians.elementAt(t);
                            // A guard within 16 pixels on both axes catches the player.
                            if (player.y - 16 < guard.y && player.y + 16 > guard.y && player.x - 16 < guard.x && player.x + 16 > guard.x) {
                                player.state = 5;
                                break;
                            }
                        }
                    }
                    // On failure, input and every motion flag are cleared, playerTimer keeps the
                    // level's frame count and tick restarts to time scene 7.
                    if (player.state != 0) {
                        player.frame = player.idleTimer = 0;
                        scene = 7;
                        playerTimer = tick;
                        tick = 0;
                        右标记 = 左标记 = 下标记 = 上标记 = false;
                        player.teleporting = player.moving = player.onPlatform = player.sliding = player.atExit = player.movingRight = player.movingLeft = player.movingDown = player.movingUp = false;
                    } else {
                        // Standing squarely on the exit clears the level. updatePlayer keeps the
                        // player from walking onto the exit while fruit remains.
                        if (map[player.y / 24][player.x / 24] == 0) {
                            if (player.y % 24 == 0 && player.x % 24 == 0) {
                                player.idleTimer = 0;
                                scene = 6;
                                playerTimer = tick;
                                tick = 0;
                                右标记 = 左标记 = 下标记 = 上标记 = false;
                                player.atExit = true;
                                player.teleporting = player.moving = player.onPlatform = player.sliding = player.movingRight = player.movingLeft = player.movingDown = player.movingUp = false;
                                // Adds the same amount drawResult shows: fruit times 5 plus the
                                // time bonus under 600 frames.
                                if (playerTimer < 600) {
                                    分数 += (levelInfo[0][1] * 5) + ((600 - playerTimer) / 10);
                                } else {
                                    分数 += levelInfo[0][1] * 5;
                                }
                            }
                        }
                    }
                    drawGuards();
                    drawPlayer();
                    // Counted once per play frame; it reaches the idle dance at 500.
                    player.idleTimer++;
                }// end of case 4
                break;
                // Prompt drawn over the moving checkerboard; its keys are handled in keyReleased.
                case 5: {
                    drawGrass();
                    画布对象.setClip(0, 0, 176, 208);
                    画布对象.setColor(255, 255, 255);
                    画布对象.drawString("Throw int one's hand ?", 88 - 画布对象.getFont().stringWidth("Throw int one's hand ?") / 2, 80, Graphics.LEFT | Graphics.TOP);
                    画布对象.drawString("NO", 161, 193, Graphics.LEFT | Graphics.TOP);
                    画布对象.drawString("YES", 2, 193, Graphics.LEFT | Graphics.TOP);
                }
                break;
                // Level cleared: the map keeps updating, with the player celebrating on the exit.
                case 6: {
                    if (tick <= 0) {
                        loadImages();
                        tick = 0;
                    }
                    // For 20 frames the level stays visible, then the result panel replaces it.
                    if (tick < 20) {
                        switch (levelInfo[0][0]) {
                            case 0: {
                                drawBirds(qmdt3_ss);
                                drawMap(qmdt3, 10);
                            }
                            break;
                            case 1: {
                                drawBirds(qmdt1_ss);
                                drawMap(qmdt1, 11);
                            }
                            break;
                            case 2: {
                                drawBirds(qmdt2_ss);
                                drawMap(qmdt2, 10);
                            }
                            break;
                            case 3: {
                                drawBirds(qmdt3_ss);
                                drawMap(qmdt3, 10);
                            }
                            break;
                            case 4: {
                                drawBirds(qmdt1_ss);
                                drawMap(qmdt1, 11);
                            }
                            break;
                            case 5: {
                                drawBirds(qmdt2_ss);
                                drawMap(qmdt2, 10);
                            }
                            break;
                        }
                        drawGuards();
                        drawPlayer();
                    } else {
                        drawGrass();
                        drawResult(true, false);
                    }
                }
                break;
                // Level failed: the map keeps updating while the failure animation plays.
                case 7: {
                    player.deathTimer++;
                    // Runs once per failure. It decides whether 分数 beats every stored score,
                    // merges it, saves, then zeroes 分数 so it is not entered again.
                    if (player.deathTimer == 20) {
                        if (分数 > score[0] && 分数 > score[1] && 分数 > score[2]) {
                            打破记录 = true;
                        }
                        打开数据库();
                        更新分数();
                        更新数据库文件();
                        关闭数据库();
                        分数 = 0;
                    }
                    // Like scene 6, the level stays visible for 20 frames before the result panel.
                    if (tick < 20) {
                        switch (levelInfo[0][0]) {
                            case 0:
                                drawBirds(qmdt3_ss);
                                drawMap(qmdt3, 10);
                                break;
                            case 1:
                                drawBirds(qmdt1_ss);
                                drawMap(qmdt1, 11);
                                break;
                            case 2:
                                drawBirds(qmdt2_ss);
                                drawMap(qmdt2, 10);
                                break;
                            case 3:
                                drawBirds(qmdt3_ss);
                                drawMap(qmdt3, 10);
                                break;
                            case 4:
                                drawBirds(qmdt1_ss);
                                drawMap(qmdt1, 11);
                                break;
                            case 5:
                                drawBirds(qmdt2_ss);
                                drawMap(qmdt2, 10);
                                break;
                        }
                        drawGuards();
                        drawPlayer();
                    } else {
                        drawGrass();
                        drawResult(false, 打破记录);
                    }
                }// end of case 7
                break;
            } // end of switch(scene)
            // Restarts the credits once the last line has scrolled out of the 90-row window.
            if (片尾词Y坐标 <= -460) {
                片尾词Y坐标 = 94;
            }
            // Everything drawn this pass goes to the off-screen buffer and appears only here.
            flushGraphics();
            tick++;
            // Keeps tick bounded. 100 is above every value the scenes compare tick against, so a
            // wrapped scene still behaves as a long-running one.
            if (tick > 1000000) {
                tick = 100;
            }
            try {
                // Any interruption of the sleep is ignored and the loop simply goes on.
                Thread.sleep(帧间隔);
            } catch (Exception ex) {

            }
        } // end of while
    }

    /**
     * Opens the store without creating it, and if that fails creates it, leaving storeOpened
     * false. Each caller pairs it with 关闭数据库 before the next open.
     */
    private void 打开数据库() {
        try {
            rs = RecordStore.openRecordStore("jjjjjj", false);
            storeOpened = true;
        } catch (Exception e) {
            try {
                rs = RecordStore.openRecordStore("jjjjjj", true);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Appends one record holding n as a 4-byte big-endian int, as DataOutputStream writes it; any
     * failure prints a message and adds nothing.
     */
    private void writeRecord(int n) {
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);
            dataOutputStream.writeInt(n);
            byte[] newRecordData = byteOutputStream.toByteArray();
            rs.addRecord(newRecordData, 0, newRecordData.length);  //加入数据库
            dataOutputStream.close();
        } catch (Exception ex) {
            System.out.println("写入数据库异常");
        }
    }

    /**
     * Overwrites records 1 to 5 with score[0] to score[4]; the first failure stops the loop.
     */
    private void 更新数据库文件() {
        try {
            for (int i = 0; i < score.length; i++) {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);
                dataOutputStream.writeInt(score[i]);
                byte[] newRecordData = byteOutputStream.toByteArray();
                rs.setRecord(i + 1, newRecordData, 0, newRecordData.length);
                dataOutputStream.close();
            }
        } catch (Exception ex) {
            System.out.println("更新数据库异常");
        }
    }

    /**
     * Closes the store opened by 打开数据库; a failure only prints a message.
     */
    private void 关闭数据库() {
        try {
            rs.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("关闭数据库异常");
        }
    }

    /**
     * Inserts 分数 into the top three, highest first, shifting lower entries down. A score equal to
     * an entry goes below it. Example: with 50, 30 and 10, 分数 40 gives 50, 40 and 30. Callers zero
     * 分数 afterwards when the run is over, so a score is not entered twice.
     */
    private void 更新分数() {
        if ((分数 > score[0]) && 分数 > score[1] && 分数 > score[2]) {
            score[2] = score[1];
            score[1] = score[0];
            score[0] = 分数;
        } else if (分数 > score[1]) {
            score[2] = score[1];
            score[1] = 分数;
        } else if (分数 > score[2]) {
            score[2] = 分数;
        }
    }
}
