/*
 * Runs the in-game screen of a day-by-day lifestyle game on a MIDP Canvas, where each call to
 * paint both draws a frame and advances the game, so state moves forward only as often as the
 * canvas is repainted. A nested state machine decides what happens: screenState picks the park
 * scene or a hand-off to the menu canvas, phase covers the opening background pan, and subState
 * steps through the map view, four activity lists, one-frame event loaders, animated event screens
 * and paged message panels. keyPressed never draws; it only changes these fields and the selection
 * indexes, and most of its branches wait for panelReady, which drawPanel raises once the message
 * panel is fully open. Four meters grow through events, are limited by per-day and per-event
 * counts, and feed the score and star display, while resetGame and resetEventCounts clear them
 * along with matching string fields on the midlet. loadImages, run from showNotify, loads the
 * shared artwork and clears the pause flag.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game data, animation counters and loaded images all live in fields of this one Canvas, mostly
 * package-private ints used as flags or numeric codes rather than booleans or enums, so the
 * meaning of each number is fixed only by the paint and keyPressed switches below; when adding a
 * screen code, both switches and the subState range tests in paint have to agree on it.
 */
final class GameScreen extends Canvas {

    /**
     * Keeps a reference to the midlet, whose font, display, menu canvas, session and string fields
     * are used throughout, and copies the screen size once at construction.
     */
    public GameScreen(Lohas midlet) {
        this.midlet = midlet;
        // These are int copies taken now, so the pause band, menu box, clips and digit rows use
        // the size the midlet held at construction, while the panel titles read midlet.screenWidth
        // directly on every frame.
        screenWidth = midlet.screenWidth;
        screenHeight = midlet.screenHeight;
    }

    /**
     * Loads the park artwork used by paint, after asking the menu canvas to release its own
     * images, and ends by clearing the pause flag. Every load sits in one try block, so the first
     * resource that fails prints a message and leaves that image and all later ones null; the
     * method still reaches the final assignment and unpauses.
     */
    public final void loadImages() {
        // Runs before any load so the menu canvas gives up its images ahead of this screen's set
        // being allocated.
        midlet.menuCanvas.releaseImages();
        // Load all game images for Midlet
        try {
            // Game screen backgrounds
            background = Image.createImage("/gamebg.png");

            // The digit glyphs are loaded as /0.png to /9.png, so digitImages[d] shows the digit
            // d; drawScoreDigits and drawDayDigits index the array directly with each extracted
            // digit value, which must stay in 0..9.
            digitImages = new Image[10];
            for (int i = 0; i < digitImages.length; ++i) {
                digitImages[i] = Image.createImage("/" + i + ".png");
            }

            // Labels drawn in front of the day number and the score by drawDayDigits and
            // drawScoreDigits.
            dayLabel = Image.createImage("/imgday.png");
            scoreLabel = Image.createImage("/imgscore.png");

            //Creation of bonus images
            smallFriendsIcon = Image.createImage("/imgsfriends.png");
            smallFunIcon = Image.createImage("/imgsfun.png");
            smallHealthIcon = Image.createImage("/imgshealth.png");
            smallEnergyIcon = Image.createImage("/imgsenergy.png");

            // The large icons pair with the small ones loaded above: in the map view each banner
            // draws one small and one large icon of a kind at fixed positions relative to the
            // background offset.
            bigEnergyIcon = Image.createImage("/imgbenergy.png");
            bigFriendsIcon = Image.createImage("/imgbfriends.png");
            bigFunIcon = Image.createImage("/imgbfun.png");
            bigHealthIcon = Image.createImage("/imgbhealth.png");

            // Creation of stars images
            goldStar = Image.createImage("/imgstar1.png");
            // The grey star is drawn first in every slot and the gold star over it, so a slot
            // shows gold only for stars already earned.
            greyStar = Image.createImage("/imgstar2.png");

            // Creation of title text, direction images and buttons are done here
            titleText = Image.createImage("/ptxt.png");
            Image.createImage("/arru.png");
            Image.createImage("/arrd.png");
            // Close button shown under every activity list and outlined in red when menuSelection
            // reaches 4.
            closeButton = Image.createImage("/imgclose.png");
            // Runner image drawn during the walk-in before an activity list opens, offset from a
            // fixed point on the background.
            runningMan = Image.createImage("/runman.png");
        } catch (Exception e) {
            // The exception is only printed; nothing is retried and the images that did not load
            // remain null for the next paint.
            System.out.println("Error in image loading" + e);
        }

        // Every call through showNotify ends with the game unpaused, whatever paused held before.
        paused=false;
    }

    /**
     * MIDP calls showNotify just before the canvas becomes visible, so the artwork is reloaded on
     * every show rather than once at start-up.
     */
    public final void showNotify() {
        loadImages();
    }

    /**
     * Draws one frame and also advances all animation and game logic, so each repaint is one game
     * tick. Paused and menu states draw only an overlay and leave every counter untouched;
     * otherwise the screen is cleared and the screenState, phase and subState switches both draw
     * and change state. The black strip at the bottom is drawn on every path.
     */
    public final void paint(Graphics g) {
        // paused is tested first, so when both flags are set the PAUSED band is drawn and the
        // in-game menu is not.
        if (this.paused || this.menuOpen) {
            if (this.paused) {
                // The band is 30 pixels tall and centred on the screen: on a 208 pixel tall screen
                // it spans y 89 to 119, and the label's top sits 8 pixels below the band's top.
                g.setColor(0, 0, 0);
                g.fillRect(0, (screenHeight / 2) - 15, screenWidth, 30);
                g.setColor(255, 255, 255);
                g.drawString("PAUSED", screenWidth / 2, ((screenHeight / 2) - 15) + 8, Graphics.HCENTER | Graphics.TOP);
            } else if (this.menuOpen) {
                // The menu box grows with the item count: five items at 15 pixels each make it 75
                // pixels tall, pinned to the bottom-left corner and 65 pixels wide, filled green
                // and then outlined in white.
                g.setColor(65, 161, 51);
                g.fillRect(0, screenHeight - menuItems.length * 15, 65, menuItems.length * 15);
                g.setColor(255, 255, 255);
                g.drawRect(0, screenHeight - menuItems.length * 15, 65, menuItems.length * 15);

                // Style 0 marks the current item and style 1 the rest; row i has its top at
                // screenHeight - 75 + 15i + 4, so on a 208 pixel screen row 2 starts at y 167.
                for (int i = 0; i < menuItems.length; i++) {
                    if (i != menuIndex) {
                        midlet.font.setStyle(1);
                    } else {
                        midlet.font.setStyle(0);
                    }
                    midlet.font.drawText(g, menuItems[i], 5, screenHeight - menuItems.length * 15 + (i * 15) + 4, Graphics.LEFT | Graphics.TOP);
                }
            }
        } else {
            // While sound is on, the player is started again on every unpaused frame; any
            // exception from it is swallowed so audio trouble never stops drawing. Opening the
            // in-game menu stops it.
            if (midlet.soundOff == 0) {
                try {
                    midlet.menuCanvas.audioPlayer.start();
                } catch (Exception e) {
                }
            }
            // tickCounter runs 0 to 1000 and then back to 0; because 999 steps to 1000 and the
            // next frame resets to 0, both ends of the wrap are seen on consecutive frames.
            if (tickCounter < 1000) {
                ++tickCounter;
            } else {
                tickCounter = 0;
            }
            // The session counter rises on each tick value divisible by 10, so about once every
            // ten unpaused frames, and twice in a row across the wrap from 1000 to 0.
            if (tickCounter % 10 == 0) {
                midlet.session.playSeconds++;
            }
            // Clears a fixed 250 by 320 area rather than the stored screen size, so everything
            // below redraws from scratch on each frame.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 250, 320);
            // Only 0, the park scene, and 20, the hand-off to the menu canvas, are handled; any
            // other value leaves just the black clear and the bottom strip on screen.
            switch (screenState) {
                case 0: // Initial Screen
                    // phase 0 plays the opening pan once; phase 1 is the running scene with the
                    // meters, bottom strip and subState screens.
                    switch (phase) {
                        case 0:// Scene entry
                            // During the pan only the background is drawn; no meters, title or
                            // subState screens appear until phase 1.
                            g.drawImage(background, 0 + bgOffsetX, 0 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                            switch (animStep) {
                                // Worked example for step 0: with a 400 pixel wide background on a
                                // 240 pixel screen, bgOffsetX falls by 4 from 0 to -160, which
                                // takes 40 frames, and the step ends when offset plus width no
                                // longer exceeds the width.
                                case 0:
                                    if (0 + bgOffsetX + background.getWidth() > screenWidth) {
                                        bgOffsetX -= 4;
                                    } else {
                                        animStep = 1;
                                    }
                                    break;
                                case 1:
                                    // Step 1 repeats the test vertically, moving up until the
                                    // bottom edge of the background reaches the bottom of the
                                    // screen.
                                    if (0 + bgOffsetY + background.getHeight() > screenHeight) {
                                        bgOffsetY -= 4;
                                    } else {
                                        animStep = 2;
                                    }
                                    break;
                                case 2:
                                    // Every move is 4 pixels from 0, so the offsets stay multiples
                                    // of 4 and steps 2 and 3 bring them back to exactly 0 rather
                                    // than overshooting.
                                    if (0 + bgOffsetX < 0) {
                                        bgOffsetX += 4;
                                    } else {
                                        animStep = 3;
                                    }
                                    break;
                                case 3:
                                    if (0 + bgOffsetY < 0) {
                                        bgOffsetY += 4;
                                    } else {
                                        // The scene starts with both offsets back at 0, the same
                                        // top-left position that banner 0 pans to later.
                                        animStep = 0;
                                        phase = 1;
                                    }
                                    break;
                            }
                            break;
                        case 1:// Scene in operation
                            // frameCounter runs 0 to 10000 and wraps; animation timings test it
                            // with % 2, % 3 and % 10, and several FIRE handlers reset it to 0 so a
                            // screen starts its timing fresh.
                            if (frameCounter < 10000) {
                                ++frameCounter;
                            } else {
                                frameCounter = 0;
                            }

                            // Drawn at the pan offsets, so the banner icons and the runner, which
                            // also add bgOffsetX and bgOffsetY, stay fixed to spots on the
                            // background.
                            g.drawImage(background, 0 + bgOffsetX, 0 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                            // For subStates 1 to 99 the background slides 4 pixels a frame towards
                            // the corner of the selected banner, with panelReady held at 0 while
                            // moving; only subStates below 10, which in practice means the map
                            // view 1, get panelReady raised once the slide ends. Codes of 100 and
                            // above skip the slide, so the background stays still behind those
                            // panels.
                            if (subState > 0 && subState < 100) {
                                // Banner 0 raises both offsets back to 0, bringing the top-left
                                // corner of the background into view, and draws the energy icons
                                // there.
                                if (bannerIndex == 0) { // Energy banner
                                    g.drawImage(smallEnergyIcon, 0 + bgOffsetX, 15 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(bigEnergyIcon, 30 + bgOffsetX, 60 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                                    // The horizontal move finishes before the vertical one starts,
                                    // since each frame takes only the first branch that still
                                    // needs to move.
                                    if (0 + bgOffsetX < 0) {
                                        panelReady = 0;
                                        bgOffsetX += 4;
                                    } else if (0 + bgOffsetY < 0) {
                                        panelReady = 0;
                                        bgOffsetY += 4;
                                    } else if (subState < 10) {
                                        panelReady = 1;
                                    }
                                } else if (bannerIndex == 1) { // Friendship banner
                                    g.drawImage(smallFriendsIcon, 194 + bgOffsetX, 17 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(bigFriendsIcon, 239 + bgOffsetX, 20 + bgOffsetY, Graphics.LEFT | Graphics.TOP);

                                    if (0 + bgOffsetX + background.getWidth() > screenWidth) {
                                        panelReady = 0;
                                        bgOffsetX -= 4;
                                    } else if (0 + bgOffsetY < 0) {
                                        panelReady = 0;
                                        bgOffsetY += 4;
                                    } else if (subState < 10) {
                                        panelReady = 1;
                                    }
                                } else if (bannerIndex == 2) { // Health banner
                                    g.drawImage(smallHealthIcon, 181 + bgOffsetX, 192 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(bigHealthIcon, 239 + bgOffsetX, 190 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                                    if (0 + bgOffsetX + background.getWidth() > screenWidth) {
                                        panelReady = 0;
                                        bgOffsetX -= 4;
                                    } else if (0 + bgOffsetY + background.getHeight() > screenHeight) {
                                        bgOffsetY -= 4;
                                    } else if (subState < 10) {
                                        panelReady = 1;
                                    }
                                } else if (bannerIndex == 3) { // Fun banner
                                    g.drawImage(smallFunIcon, 0 + bgOffsetX, 185 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(bigFunIcon, 30 + bgOffsetX, 195 + bgOffsetY, Graphics.LEFT | Graphics.TOP);
                                    if (0 + bgOffsetX < 0) {
                                        panelReady = 0;
                                        bgOffsetX += 4;
                                    } else if (0 + bgOffsetY + background.getHeight() > screenHeight) {
                                        bgOffsetY -= 4;
                                    } else {
                                        if (subState < 10) {
                                            panelReady = 1;
                                        }
                                    }
                                }

                            }

                            // While the star bonus screen is up, the bottom row shows five grey
                            // slots 20 pixels apart from x 5, the stars earned before this one in
                            // steady gold, and the newest star, slot starCount, drawn only on
                            // frames where frameCounter is a multiple of 3 so it flickers.
                            if (subState == 155) {
                                g.drawImage(greyStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                g.drawImage(greyStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                g.drawImage(greyStar, 45, 186, Graphics.LEFT | Graphics.TOP);
                                g.drawImage(greyStar, 65, 186, Graphics.LEFT | Graphics.TOP);
                                g.drawImage(greyStar, 85, 186, Graphics.LEFT | Graphics.TOP);

                                // Each case draws the new star first, conditionally, and then the
                                // older ones; starCount values outside 1 to 5 leave all slots
                                // grey.
                                switch (starCount) {
                                    case 1:
                                        if (frameCounter % 3 == 0) {
                                            g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                        }
                                        break;
                                    case 2:
                                        if (frameCounter % 3 == 0) {
                                            g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                        }
                                        g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                        break;
                                    case 3:
                                        if (frameCounter % 3 == 0) {
                                            g.drawImage(goldStar, 45, 186, Graphics.LEFT | Graphics.TOP);
                                        }
                                        g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);

                                        break;
                                    case 4:
                                        if (frameCounter % 3 == 0) {
                                            g.drawImage(goldStar, 65, 186, Graphics.LEFT | Graphics.TOP);
                                        }
                                        g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(goldStar, 45, 186, Graphics.LEFT | Graphics.TOP);

                                        break;
                                    case 5:
                                        if (frameCounter % 3 == 0) {
                                            g.drawImage(goldStar, 85, 186, Graphics.LEFT | Graphics.TOP);
                                        }
                                        g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(goldStar, 45, 186, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(goldStar, 65, 186, Graphics.LEFT | Graphics.TOP);
                                }
                            } else {
                                // Outside the star screen the bottom row alternates: messageTimer
                                // 0 to 40 shows the score and day digits, 41 to 80 shows the star
                                // row, so each view holds for about 40 frames.
                                if (messageTimer >= 0 && messageTimer <= 40) {
                                    drawScoreDigits(g);
                                    drawDayDigits(g);
                                } else if (messageTimer >= 41 && messageTimer <= 80) {
                                    g.drawImage(greyStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(greyStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(greyStar, 45, 186, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(greyStar, 65, 186, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(greyStar, 85, 186, Graphics.LEFT | Graphics.TOP);
                                    // No case matches a starCount of 0, so a player without stars
                                    // sees five grey slots in this half of the cycle.
                                    switch (starCount) {
                                        case 1:
                                            g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 2:
                                            g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 3:
                                            g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 45, 186, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 4:
                                            g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 45, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 65, 186, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 5:
                                            g.drawImage(goldStar, 5, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 25, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 45, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 65, 186, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(goldStar, 85, 186, Graphics.LEFT | Graphics.TOP);
                                    }
                                }

                                // messageTimer counts 0 to 80 and resets, an 81 frame cycle shared
                                // by the two views above.
                                if (messageTimer < 80) {
                                    ++messageTimer;
                                } else {
                                    messageTimer = 0;
                                }
                            }
                            // The title image is followed by four meter bars stacked 12 pixels
                            // apart at y 6, 18, 30 and 42, each 100 pixels wide and 9 tall, drawn
                            // as white background, coloured fill, black frame and divider lines in
                            // that order so the frame and dividers sit on top of the fill.
                            g.drawImage(titleText, 0, 5, Graphics.LEFT | Graphics.TOP);
                            g.setColor(255, 255, 255);
                            g.fillRect(55, 6, 100, 9);
                            g.fillRect(55, 18, 100, 9);
                            g.fillRect(55, 30, 100, 9);
                            g.fillRect(55, 42, 100, 9);
                            g.setColor(255, 0, 0);
                            // Fill width is meter * 100 / 3850 in integer maths, so 3850 is a full
                            // 100 pixel bar: a meter of 1925 fills 50 pixels and any meter below
                            // 39 fills nothing. The bars are health in red, energy in green, fun
                            // in blue and friendship in orange.
                            g.fillRect(55, 6, healthScore * 100 / 3850, 9);
                            g.setColor(33, 255, 0);
                            g.fillRect(55, 18, energyScore * 100 / 3850, 9);
                            g.setColor(8, 138, 235);
                            g.fillRect(55, 30, funScore * 100 / 3850, 9);
                            g.setColor(255, 153, 0);
                            g.fillRect(55, 42, friendshipScore * 100 / 3850, 9);
                            g.setColor(0, 0, 0);
                            g.drawRect(55, 6, 100, 9);
                            g.drawRect(55, 18, 100, 9);
                            g.drawRect(55, 30, 100, 9);
                            g.drawRect(55, 42, 100, 9);
                            // Nineteen dividers at x 60, 65 up to 150 split each bar into 20 cells
                            // of 5 pixels, one cell per 192.5 meter points.
                            for (int i = 0; i < 19; i++) {
                                g.drawLine(55 + ((i + 1) * 5), 6, 55 + ((i + 1) * 5), 15);
                                g.drawLine(55 + ((i + 1) * 5), 18, 55 + ((i + 1) * 5), 27);
                                g.drawLine(55 + ((i + 1) * 5), 30, 55 + ((i + 1) * 5), 39);
                                g.drawLine(55 + ((i + 1) * 5), 42, 55 + ((i + 1) * 5), 51);
                            }
                            // The score is the meter total times one more than the star count:
                            // meters adding up to 2000 with 2 stars give 6000. It is recomputed on
                            // every phase 1 frame, so a value written to score elsewhere lasts
                            // only until the next such frame.
                            score = (healthScore + energyScore + friendshipScore + funScore) * (starCount + 1);

                            // 15400 is four full bars of 3850; once the total reaches it, subState
                            // is forced to 999 on every frame before the switch below, so no other
                            // screen can run after that.
                            if (((healthScore + energyScore + friendshipScore + funScore)) >= 15400) {
                                subState = 999;
                            }
                            // The screen switch: loader codes run for a single frame and move on
                            // at once, while screen codes repeat each frame until a FIRE handler
                            // in keyPressed changes subState.
                            switch (subState) {
                                case 0: // Entry dispatch
                                    // selection 0 leads to the introduction, 1 to the welcome back
                                    // message, and 2 to the bonus and absence checks; dismissing
                                    // either welcome screen sets selection to 2 and returns here,
                                    // so the checks follow on the next frame.
                                    switch (selection) {
                                        case 0:
                                            subState = 111; // Welcome to the central park screen
                                            break;
                                        case 1:
                                            subState = 112; // Welcome back screen
                                            break;
                                        case 2:
                                            // A pending bonus is handled before any absence: the
                                            // absence check only runs on a later pass, after
                                            // dismissing the star screen clears bonusPending and
                                            // sets subState back to 0.
                                            if (bonusPending == 1) {
                                                if (starCount < 5) { // determine if starcount is at its limit
                                                    ++starCount;
                                                    subState = 155; // show bonus screens
                                                } else {
                                                    // bonusPending is not cleared on this path, so while
                                                    // the player holds five stars every later dispatch
                                                    // also goes straight to the map view.
                                                    subState = 1; //If starcount is at limit, dont show bonus screens
                                                }
                                            } else if (absenceDays > 0) { // the player has been away

                                                // Meters keep (5 - absenceDays) / 5 of their value,
                                                // multiplying before dividing so integer division
                                                // loses little: two days away turn a health of 1000
                                                // into a target of 600. The drop itself happens one
                                                // point per frame on the absence screen.
                                                if (absenceDays < 5) { // fewer than 5 days away: scale the meters down, otherwise clear them
                                                    healthTarget = ((5 - absenceDays) * healthScore / 5);
                                                    funTarget = ((5 - absenceDays) * funScore / 5);
                                                    friendshipTarget = ((5 - absenceDays) * friendshipScore / 5);
                                                    energyTarget = ((5 - absenceDays) * energyScore / 5);
                                                } else {
                                                    // Five or more days away aim every meter at 0.
                                                    healthTarget = 0;
                                                    funTarget = 0;
                                                    friendshipTarget = 0;
                                                    energyTarget = 0;
                                                }
                                                // nextInt() % 4 lies between -3 and 3, so its
                                                // absolute value is 0 to 3 and picks one of the four
                                                // absence messages.
                                                messageVariant = Math.abs((random.nextInt() % 4));
                                                subState = 144; // absence warning screen
                                            } else {
                                                // No bonus and no absence: go straight to the map
                                                // view.
                                                subState = 1;
                                            }

                                            break;
                                    }
                                    break;
                                // Each activity list runs in two stages: activityStage 0 walks the
                                // runner in, then stage 1 opens the panel and the list of four
                                // activities plus the close button.
                                case 10: // Health Sub Menu
                                    switch (activityStage) {
                                        case 0:
                                            // walkStep 0 and 2 each hold for a single frame, 1
                                            // moves the runner, and 3 clears the walk state and
                                            // switches to the list with panelReady 0 so input
                                            // waits for the panel to open.
                                            switch (walkStep) {
                                                case 0:
                                                    walkStep = 1;
                                                    break;
                                                case 1:
                                                    // The runner moves one pixel up and left on each
                                                    // even frame for ten moves, about 20 frames in all,
                                                    // after which the next even frame moves the walk on
                                                    // to step 2.
                                                    g.drawImage(runningMan, 52 + bgOffsetX + walkOffsetX, 129 + bgOffsetY + walkOffsetY, Graphics.LEFT | Graphics.TOP);
                                                    if (frameCounter % 2 == 0) {
                                                        if (walkCount < 10) {
                                                            --walkOffsetX;
                                                            --walkOffsetY;
                                                            ++walkCount;
                                                        } else {
                                                            walkStep = 2;
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    walkStep = 3;
                                                    break;
                                                case 3:
                                                    // Clearing the offsets and walkCount lets the next
                                                    // visit start the walk from its starting point; this
                                                    // list also clears frameIndex and sliderOffset here.
                                                    activityStage = 1;
                                                    walkStep = 0;
                                                    panelReady = 0;
                                                    walkOffsetX = 0;
                                                    walkOffsetY = 0;
                                                    frameIndex = 0;
                                                    sliderOffset = 0;
                                                    walkCount = 0;
                                                    break;
                                            }
                                            break;
                                        case 1: // Loading and Activity Selection
                                            // drawPanel runs first so panelReady reflects this
                                            // frame's opening step; the list and its title appear
                                            // only once the panel is fully open.
                                            drawPanel(g);
                                            if (panelReady == 1) {
                                                g.setColor(255, 255, 255);

                                                midlet.font.setStyle(1);
                                                // The HEALTH title sits at y 10, while the other
                                                // three lists place theirs at y 20.
                                                midlet.font.drawText(g, "HEALTH", midlet.screenWidth / 2, 10, Graphics.HCENTER | Graphics.TOP);

                                                // Row i is drawn at y 100 + 30i - 60, so the four
                                                // rows start at y 40, 70, 100 and 130; each gets a
                                                // 20 pixel black checkbox with a 14 pixel white
                                                // centre and a 125 by 22 white text box from x 38.
                                                for (int i = 0; i < healthActivities.length; i++) {
                                                    g.setColor(0, 0, 0);
                                                    g.fillRect(13, 100 + i * 30 - 60, 20, 20);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(16, 103 + i * 30 - 60, 14, 14);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(38, 100 + i * 30 - 60, 125, 22);
                                                }

                                                // menuSelection 0 to 3 are activity rows and get the
                                                // tick image plus a yellow text box; 4 is the close
                                                // button, which gets no tick and is outlined in red
                                                // further down instead.
                                                if (menuSelection < 4) {
                                                    g.drawImage(midlet.menuCanvas.tickImage, (16 + 0), (103 + menuSelection * 30) - 60, Graphics.LEFT | Graphics.TOP);
                                                    g.setColor(216, 223, 81);
                                                    g.fillRect(38, 100 + menuSelection * 30 - 60, 125, 22);
                                                }

                                                // The clip keeps scrolling text inside the 125 pixel
                                                // column, from y 40 down to 160, so a long entry
                                                // never spills over the checkboxes or the panel
                                                // edge.
                                                g.setClip(38, 40, 125, 120);

                                                for (int i = 0; i < healthActivities.length; i++) {
                                                    if (i == menuSelection) {
                                                        g.setColor(0, 0, 0);
                                                        midlet.font.setStyle(0);
                                                        // The selected row starts at x 41 like the others
                                                        // and moves 4 pixels left per frame; textScroll
                                                        // climbs from 0 in steps of 4 until it passes four
                                                        // times the text length, then snaps back to 0.
                                                        midlet.font.drawText(g, healthActivities[i], 73 - textScroll - 32, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                        // Four pixels per character is the budget for the
                                                        // whole text to scroll out: a 40 character entry
                                                        // scrolls while textScroll is at most 160, drawing
                                                        // at offsets 0 to 164 over 42 frames before it
                                                        // restarts.
                                                        if (textScroll <= (healthActivities[menuSelection].length() << 2)) {
                                                            textScroll += 4;
                                                        } else {
                                                            textScroll = 0;
                                                        }
                                                    } else {
                                                        midlet.font.setStyle(0);
                                                        midlet.font.drawText(g, healthActivities[i], 41, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                    }
                                                }
                                                // The full-screen clip is restored before the close
                                                // button is drawn, since it lies outside the text
                                                // column and would otherwise be cut away.
                                                g.setClip(0, 0, screenWidth, screenHeight);
                                                // The close button sits at 60, 170 with its red
                                                // selection frame 54 by 16 pixels on the same
                                                // corner.
                                                g.drawImage(closeButton, 60, 170, Graphics.LEFT | Graphics.TOP);
                                                if (menuSelection == 4) {
                                                    g.setColor(255, 0, 0);
                                                    g.drawRect(60, 170, 54, 16);
                                                }
                                            }
                                            break;
                                    }
                                    break;
                                // The FRIENDSHIP list repeats the health list's flow; only the
                                // runner's start point, the title's height and the activity texts
                                // differ.
                                case 11: // Friendship Sub Menu
                                    switch (activityStage) {
                                        case 0:
                                            switch (walkStep) {
                                                case 0:
                                                    walkStep = 1;
                                                    break;
                                                case 1:
                                                    // The runner starts at x 300 on the background, so
                                                    // it is only visible once the pan has brought that
                                                    // part of the background on screen.
                                                    g.drawImage(runningMan, 300 + bgOffsetX + walkOffsetX, 110 + bgOffsetY + walkOffsetY, Graphics.LEFT | Graphics.TOP);
                                                    if (frameCounter % 2 == 0) {
                                                        if (walkCount < 10) {
                                                            --walkOffsetX;
                                                            --walkOffsetY;
                                                            ++walkCount;
                                                        } else {
                                                            walkStep = 2;
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    walkStep = 3;
                                                    break;
                                                case 3:
                                                    // This reset leaves frameIndex and sliderOffset
                                                    // alone; the FIRE handler that leaves the list
                                                    // clears them before any event screen uses them.
                                                    activityStage = 1;
                                                    walkStep = 0;
                                                    panelReady = 0;
                                                    walkOffsetX = 0;
                                                    walkOffsetY = 0;
                                                    walkCount = 0;
                                                    break;
                                            }
                                            break;
                                        case 1: // Loading and Activity Selection
                                            drawPanel(g);
                                            if (panelReady == 1) {
                                                g.setColor(255, 255, 255);

                                                midlet.font.setStyle(1);
                                                // Title at y 20 on the panel.
                                                midlet.font.drawText(g, "FRIENDSHIP", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                                for (int i = 0; i < friendshipActivities.length; i++) {
                                                    g.setColor(0, 0, 0);
                                                    g.fillRect(13, 100 + i * 30 - 60, 20, 20);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(16, 103 + i * 30 - 60, 14, 14);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(38, 100 + i * 30 - 60, 125, 22);
                                                }

                                                if (menuSelection < 4) {
                                                    g.drawImage(midlet.menuCanvas.tickImage, (16 + 0), (103 + menuSelection * 30) - 60, Graphics.LEFT | Graphics.TOP);
                                                    g.setColor(216, 223, 81);
                                                    g.fillRect(38, (100 + menuSelection * 30) - 60, 125, 22);
                                                }

                                                // Same 125 by 120 clip as the health list, keeping
                                                // the scrolling entry inside its column.
                                                g.setClip(38, 40, 125, 120);

                                                for (int i = 0; i < friendshipActivities.length; i++) {
                                                    if (i == menuSelection) {
                                                        g.setColor(0, 0, 0);
                                                        midlet.font.setStyle(0);
                                                        // Scroll rule as in the health list: 4 pixels a
                                                        // frame until textScroll passes four times the
                                                        // length of the selected entry.
                                                        midlet.font.drawText(g, friendshipActivities[i], 73 - textScroll - 32, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                        if (textScroll <= (friendshipActivities[menuSelection].length() << 2)) {
                                                            textScroll += 4;
                                                        } else {
                                                            textScroll = 0;
                                                        }
                                                    } else {
                                                        g.setColor(0, 0, 0);
                                                        midlet.font.setStyle(0);
                                                        midlet.font.drawText(g, friendshipActivities[i], 41, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                    }
                                                }
                                                g.setClip(0, 0, screenWidth, screenHeight);
                                                g.drawImage(closeButton, 60, 170, Graphics.LEFT | Graphics.TOP);
                                                if (menuSelection == 4) {
                                                    g.setColor(255, 0, 0);
                                                    g.drawRect(60, 170, 54, 16);
                                                }
                                            }

                                            break;
                                    }
                                    break;
                                // The ENERGY list, entered from banner index 2, follows the same
                                // walk-in then list flow.
                                case 12: // Energy Sub Menu
                                    switch (activityStage) {
                                        case 0:
                                            switch (walkStep) {
                                                case 0:
                                                    walkStep = 1;
                                                    break;
                                                case 1:
                                                    // The runner starts at 290, 300 on the background,
                                                    // far down and to the right, matching the
                                                    // bottom-right pan for this banner.
                                                    g.drawImage(runningMan, 290 + bgOffsetX + walkOffsetX, 300 + bgOffsetY + walkOffsetY, Graphics.LEFT | Graphics.TOP);
                                                    if (frameCounter % 2 == 0) {
                                                        if (walkCount < 10) {
                                                            --walkOffsetX;
                                                            --walkOffsetY;
                                                            ++walkCount;
                                                        } else {
                                                            walkStep = 2;
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    walkStep = 3;
                                                    break;
                                                case 3:
                                                    activityStage = 1;
                                                    walkStep = 0;
                                                    panelReady = 0;
                                                    walkOffsetX = 0;
                                                    walkOffsetY = 0;
                                                    walkCount = 0;
                                                    break;
                                            }
                                            break;
                                        case 1: // Loading and Activity Selection
                                            drawPanel(g);
                                            if (panelReady == 1) {
                                                g.setColor(255, 255, 255);

                                                midlet.font.setStyle(1);
                                                // Title at y 20, like the friendship and fun lists.
                                                midlet.font.drawText(g, "ENERGY", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                                for (int i = 0; i < energyActivities.length; i++) {
                                                    g.setColor(0, 0, 0);
                                                    g.fillRect(13, 100 + i * 30 - 60, 20, 20);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(16, 103 + i * 30 - 60, 14, 14);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(38, 100 + i * 30 - 60, 125, 22);
                                                }

                                                if (menuSelection < 4) {
                                                    g.drawImage(midlet.menuCanvas.tickImage, (16 + 0), (103 + menuSelection * 30) - 60, Graphics.LEFT | Graphics.TOP);
                                                    g.setColor(216, 223, 81);
                                                    g.fillRect(38, (100 + menuSelection * 30) - 60, 125, 22);
                                                }
                                                g.setClip(38, 40, 125, 120);

                                                for (int i = 0; i < energyActivities.length; i++) {
                                                    if (i == menuSelection) {
                                                        g.setColor(0, 0, 0);
                                                        midlet.font.setStyle(0);
                                                        midlet.font.drawText(g, energyActivities[i], 73 - textScroll - 32, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                        // textScroll is shared by all four lists and cleared
                                                        // whenever the selection moves or the list is left,
                                                        // so each entry starts unscrolled.
                                                        if (textScroll <= (energyActivities[menuSelection].length() << 2)) {
                                                            textScroll += 4;
                                                        } else {
                                                            textScroll = 0;
                                                        }
                                                    } else {
                                                        g.setColor(0, 0, 0);
                                                        midlet.font.setStyle(0);
                                                        midlet.font.drawText(g, energyActivities[i], 41, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                    }
                                                }

                                                g.setClip(0, 0, screenWidth, screenHeight);
                                                g.drawImage(closeButton, 60, 170, Graphics.LEFT | Graphics.TOP);
                                                if (menuSelection == 4) {
                                                    g.setColor(255, 0, 0);
                                                    g.drawRect(60, 170, 54, 16);
                                                }
                                            }

                                            break;
                                    }
                                    break;
                                // The FUN list, entered from banner index 3, completes the four
                                // lists reached from the map view.
                                case 13: // Fun Sub Menu
                                    switch (activityStage) {
                                        case 0:
                                            switch (walkStep) {
                                                case 0:
                                                    walkStep = 1;
                                                    break;
                                                case 1:
                                                    // The runner starts at 85, 275 on the background,
                                                    // low on the left side that the bottom-left pan
                                                    // shows.
                                                    g.drawImage(runningMan, 85 + bgOffsetX + walkOffsetX, 275 + bgOffsetY + walkOffsetY, Graphics.LEFT | Graphics.TOP);
                                                    if (frameCounter % 2 == 0) {
                                                        if (walkCount < 10) {
                                                            --walkOffsetX;
                                                            --walkOffsetY;
                                                            ++walkCount;
                                                        } else {
                                                            walkStep = 2;
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    walkStep = 3;
                                                    break;
                                                case 3:
                                                    activityStage = 1;
                                                    walkStep = 0;
                                                    panelReady = 0;
                                                    walkOffsetX = 0;
                                                    walkOffsetY = 0;
                                                    walkCount = 0;
                                                    break;
                                            }
                                            break;
                                        case 1: // Loading and Activity Selection
                                            drawPanel(g);
                                            if (panelReady == 1) {
                                                g.setColor(255, 255, 255);

                                                midlet.font.setStyle(1);
                                                // Title at y 20 on the panel.
                                                midlet.font.drawText(g, "FUN", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                                for (int i = 0; i < funActivities.length; i++) {
                                                    g.setColor(0, 0, 0);
                                                    g.fillRect(13, 100 + i * 30 - 60, 20, 20);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(16, 103 + i * 30 - 60, 14, 14);
                                                    g.setColor(255, 255, 255);
                                                    g.fillRect(38, 100 + i * 30 - 60, 125, 22);
                                                }

                                                if (menuSelection < 4) {
                                                    g.drawImage(midlet.menuCanvas.tickImage, (16 + 0), (103 + menuSelection * 30) - 60, Graphics.LEFT | Graphics.TOP);
                                                    g.setColor(216, 223, 81);
                                                    g.fillRect(38, (100 + menuSelection * 30) - 60, 125, 22);
                                                }
                                                g.setClip(38, 40, 125, 120);

                                                for (int i = 0; i < funActivities.length; i++) {
                                                    if (i == menuSelection) {
                                                        g.setColor(0, 0, 0);
                                                        midlet.font.setStyle(0);
                                                        midlet.font.drawText(g, funActivities[i], 73 - textScroll - 32, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                        // The four lists differ only in which text array
                                                        // they index; the row geometry and scroll budget are
                                                        // the same.
                                                        if (textScroll <= (funActivities[menuSelection].length() << 2)) {
                                                            textScroll += 4;
                                                        } else {
                                                            textScroll = 0;
                                                        }
                                                    } else {
                                                        g.setColor(0, 0, 0);
                                                        midlet.font.setStyle(0);
                                                        midlet.font.drawText(g, funActivities[i], 41, 106 + i * 30 - 60, Graphics.LEFT | Graphics.TOP);
                                                    }
                                                }

                                                g.setClip(0, 0, screenWidth, screenHeight);
                                                g.drawImage(closeButton, 60, 170, Graphics.LEFT | Graphics.TOP);
                                                if (menuSelection == 4) {
                                                    g.setColor(255, 0, 0);
                                                    g.drawRect(60, 170, 54, 16);
                                                }
                                            }

                                            break;
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 21:
                                    // Runs for one frame only: it frees the previous event's
                                    // images, asks for a garbage collection, loads this event's
                                    // pictures, and then moves to the event screen, the repeat
                                    // message or the daily limit message. The images are loaded
                                    // even when the event is then refused.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        // Dropping every event image reference before System.gc
                                        // gives the collector a chance to reclaim the last event's
                                        // pictures before new ones are allocated.
                                        System.gc();
                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/ha0.png");
                                        eventImageB = Image.createImage("/ha1.png");
                                        eventImageC = Image.createImage("/ha2.png");

                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }
                                    // All sixteen per-event counts summed: above 5 means six
                                    // events have already been done that day, so this choice is
                                    // sent to the daily limit message with no points and no count
                                    // increase.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (healthEvent1Count <= 3) {
                                        // The reward falls with how often the category has been
                                        // used: a category total below 4 gives 16 to 20 points,
                                        // exactly 4 gives 10 to 15, exactly 5 gives 5 to 10. The
                                        // daily limit test above keeps the total at 5 or less
                                        // here, so one of the three tiers always sets eventPoints.
                                        if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count < 4) {
                                            // random.nextInt() % 5 lies between -4 and 4, so its
                                            // absolute value is 0 to 4; a draw of -13 gives -3,
                                            // then 3, for 19 points.
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Only the target is stored here; the event screen lifts
                                        // healthScore to it on its first frame and marks the
                                        // change as finished on the next.
                                        targetScore = healthScore + eventPoints;
                                        // blinkFrame 0 makes every event screen open on its first
                                        // pose.
                                        blinkFrame = 0;
                                        // The per-event count and the running total are bumped
                                        // only on the accepted path, so refusals never count
                                        // towards either limit.
                                        ++healthEvent1Count;
                                        ++totalEvents;
                                        subState = 46; // update health score algorithim
                                    } else {

                                        // The count is not increased here, so the same event stays
                                        // refused for the rest of the day until the counts are
                                        // reset.
                                        subState = 25; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 22:
                                    // Loader for the second health activity, leading to screen 47;
                                    // same one-frame free, collect, load and decide sequence.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/hb0.png");
                                        eventImageB = Image.createImage("/hb1.png");
                                        eventImageC = Image.createImage("/hb2.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Same daily limit of six events across all categories.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (healthEvent2Count <= 3) {
                                        // Same tiers, counted over the health category: e.g. with
                                        // health counts 1, 2, 1, 0 the total is 4, so this event
                                        // scores 10 plus abs(nextInt() % 6), between 10 and 15.
                                        if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 47 to apply to healthScore.
                                        targetScore = healthScore + eventPoints;
                                        blinkFrame = 0;
                                        ++healthEvent2Count;
                                        ++totalEvents;
                                        // Screen 47 reads eventImageA, B and C loaded above.
                                        subState = 47; // update health score algorithim
                                    } else {

                                        subState = 25; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 23:
                                    // Loader for the third health activity, leading to screen 48,
                                    // which needs two four-frame walker loops besides its
                                    // backdrop.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();
                                        // Loading of loop images and peice speecific image
                                        eventFramesA = new Image[4];
                                        eventFramesB = new Image[4];
                                        for (int i = 0; i < eventFramesA.length; ++i) {
                                            eventFramesA[i] = Image.createImage("/hcg" + i + ".png");
                                            eventFramesB[i] = Image.createImage("/hcb" + i + ".png");
                                        }
                                        // Backdrop that screen 48 scrolls sideways in two copies.
                                        eventImageA = Image.createImage("/hc0.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }
                                    // Daily limit check, shared by all sixteen loaders.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (healthEvent3Count <= 3) {
                                        // Tier choice over the health category's total use today.
                                        if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 48.
                                        targetScore = healthScore + eventPoints;
                                        blinkFrame = 0;
                                        ++healthEvent3Count;
                                        ++totalEvents;
                                        // The frame arrays loaded above are indexed by frameIndex,
                                        // which the list's FIRE handler has just reset to 0.
                                        subState = 48; // update health score algorithim
                                    } else {
                                        subState = 25; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 24:
                                    // Loader for the fourth health activity, leading to screen 49,
                                    // which plays a thirteen-step keyframe sequence over six frame
                                    // images and three stills.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        // Six frames are needed because screen 49 draws
                                        // eventFramesA[0] to [5].
                                        eventFramesA = new Image[6];
                                        for (int i = 0; i < eventFramesA.length; ++i) {
                                            eventFramesA[i] = Image.createImage("/bb" + i + ".png");
                                        }
                                        // The backdrop and two alternating poses used in screen
                                        // 49's first four keyframes.
                                        eventImageA = Image.createImage("/hd0.png");
                                        eventImageB = Image.createImage("/hd1.png");
                                        eventImageC = Image.createImage("/hd2.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (healthEvent4Count <= 3) {
                                        // Tier choice over health category use.
                                        if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }
                                        // Target for screen 49.
                                        targetScore = healthScore + eventPoints;
                                        blinkFrame = 0;
                                        ++healthEvent4Count;
                                        ++totalEvents;
                                        subState = 49; // update health score algorithim

                                    } else {

                                        subState = 25; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 25: // message box for repetetitive event selection
                                    // Shown when a health activity has been picked more than four
                                    // times today; FIRE returns to the map view once the panel is
                                    // open.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "HEALTH", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    // These four lines sit 15 pixels apart from y 40, tighter than
                                    // the friendship, energy and fun messages, which use 25 pixel
                                    // steps from y 35.
                                    midlet.font.drawText(g, "This event have", midlet.screenWidth / 2, 40, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "been repeated", midlet.screenWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "many times. Why", midlet.screenWidth / 2, 70, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "not try others?", midlet.screenWidth / 2, 85, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 26: // Energy Event Screen
                                    // Screen 26 is reached from the energy list's first activity
                                    // and shows a six-frame animation with the points won.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "ENERGY", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    // First frame: energyScore jumps straight to the target with
                                    // noImprovement 0. From the next frame the meter equals the
                                    // target, so noImprovement becomes 1 and panelReady is forced
                                    // to 1, even if drawPanel is still opening the panel; the FIRE
                                    // handler waits for exactly this pair.
                                    if (energyScore < targetScore) {
                                        noImprovement = 0;
                                        energyScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    // Backdrop at 33, 40 with the second image shown only while
                                    // blinkFrame is 0, so it blinks on and off.
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 39, 45, Graphics.LEFT | Graphics.TOP);
                                    }
                                    // Three sprites swap between two frame sets on odd and even
                                    // frames: slots 0, 3 and 4 on even frames, 1, 2 and 5 on odd
                                    // ones.
                                    if (frameCounter % 2 == 0) {
                                        g.drawImage(eventFramesA[0], 46, 100, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(eventFramesA[3], 109, 100, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(eventFramesA[4], 127, 100, Graphics.LEFT | Graphics.TOP);
                                    } else {
                                        g.drawImage(eventFramesA[1], 46, 100, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(eventFramesA[2], 109, 100, Graphics.LEFT | Graphics.TOP);
                                        g.drawImage(eventFramesA[5], 127, 100, Graphics.LEFT | Graphics.TOP);
                                    }
                                    // blinkFrame flips between 0 and 1 on frames where
                                    // frameCounter % 10 equals 2, so each state holds for 10
                                    // frames.
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    // The points line reads eventPoints, which stays set while the
                                    // player looks at the screen.
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);

                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 27: // Energy Event Screen
                                    // Screen 27, from the second energy activity: backdrop with
                                    // two poses taking turns at slightly different heights.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "ENERGY", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    // Same one-frame raise of the meter, then noImprovement and
                                    // panelReady become 1.
                                    if (energyScore < targetScore) {
                                        noImprovement = 0;
                                        energyScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Pose B sits at y 85 and pose C at y 75, so the swap every 10
                                    // frames looks like a small hop.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 58, 85, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 58, 75, Graphics.LEFT | Graphics.TOP);
                                    }

                                    // Same 10-frame toggle of blinkFrame.
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);

                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 28: // EnergyEvent Screen
                                    // Screen 28, from the third energy activity: a scrolling
                                    // backdrop in a framed window with two walker loops in front.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "ENERGY", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    // Same one-frame raise of energyScore to the target.
                                    if (energyScore < targetScore) {
                                        noImprovement = 0;
                                        energyScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }

                                    // The clip is the 106 by 106 inside of the double frame drawn
                                    // at 33, 40 below, so the scrolling copies stay within it.
                                    g.setClip(35, 42, 106, 106);
                                    // Two copies of the backdrop 110 pixels apart scroll together
                                    // so one fills the gap the other leaves as both move left.
                                    g.drawImage(eventImageA, (65 + sliderOffset) - 32, 40, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(eventImageA, (65 + sliderOffset) + 110 - 32, 40, Graphics.LEFT | Graphics.TOP);

                                    // sliderOffset drops by 1 per frame until 65 + sliderOffset is
                                    // no longer above -44, i.e. at -109, then jumps back to 0, a
                                    // 110-frame loop.
                                    if (65 + sliderOffset > -44) {
                                        --sliderOffset;
                                    } else {
                                        sliderOffset = 0;
                                    }

                                    // Both walkers are anchored by their bottom centre, so frames
                                    // of different heights stand on the same line.
                                    g.drawImage(eventFramesA[frameIndex], 95, 127, Graphics.HCENTER | Graphics.BOTTOM);
                                    g.drawImage(eventFramesB[frameIndex], 79, 130, Graphics.HCENTER | Graphics.BOTTOM);

                                    // Restore the full clip before the frame and text, which lie
                                    // outside the window.
                                    g.setClip(0, 0, screenWidth, screenHeight);
                                    g.setColor(0, 0, 0);
                                    // Two nested rectangles make a 2 pixel frame around the
                                    // window.
                                    g.drawRect(33, 40, 110, 110);
                                    g.drawRect(34, 41, 108, 108);
                                    // frameIndex steps 0 to 5 on even frames, a 12-frame loop over
                                    // the six images loaded for this event.
                                    if (frameCounter % 2 == 0) {
                                        if (frameIndex < 5) {
                                            ++frameIndex;
                                        } else {
                                            frameIndex = 0;
                                        }
                                    }
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    // Points text, drawn after the clip is restored so it is not
                                    // cut off.
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 29: // Energy Event Screen
                                    // Screen 29, from the fourth energy activity: backdrop with
                                    // two poses swapped in place at 38, 55.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "ENERGY", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    if (energyScore < targetScore) {
                                        noImprovement = 0;
                                        energyScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    // Backdrop first, then the current pose over it.
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Both poses share one position, so only the picture changes
                                    // every 10 frames.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 38, 55, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 38, 55, Graphics.LEFT | Graphics.TOP);
                                    }

                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 31:
                                    // Loader for the first friendship activity, leading to screen
                                    // 36.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/fa0.png");
                                        eventImageB = Image.createImage("/fa1.png");
                                        eventImageC = Image.createImage("/fa2.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }
                                    // Daily limit of six events across all categories.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (friendshipEvent1Count <= 3) {
                                        // Tier choice, counted over the friendship category only.
                                        if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 36 to apply to friendshipScore.
                                        targetScore = friendshipScore + eventPoints;
                                        blinkFrame = 0;
                                        ++friendshipEvent1Count;
                                        ++totalEvents;
                                        subState = 36; // update friendship score algorithim

                                    } else {
                                        // Repeat message for friendship; no counts change.
                                        subState = 35; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 32:
                                    // Loader for the second friendship activity, leading to screen
                                    // 37.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/fb0.png");
                                        eventImageB = Image.createImage("/fb1.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (friendshipEvent2Count <= 3) {
                                        // Tier choice over friendship use today.
                                        if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 37.
                                        targetScore = friendshipScore + eventPoints;
                                        blinkFrame = 0;
                                        ++friendshipEvent2Count;
                                        ++totalEvents;
                                        subState = 37; // update friendship score algorithim
                                    } else {
                                        subState = 35; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 33:
                                    // Loader for the third friendship activity, leading to screen
                                    // 38.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/fc0.png");
                                        eventImageB = Image.createImage("/fc1.png");
                                        eventImageC = Image.createImage("/fc2.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (friendshipEvent3Count <= 3) {
                                        // Tier choice over friendship use.
                                        if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 38.
                                        targetScore = friendshipScore + eventPoints;
                                        blinkFrame = 0;
                                        ++friendshipEvent3Count;
                                        ++totalEvents;
                                        subState = 38; // update friendship score algorithim
                                    } else {
                                        subState = 35; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 34:
                                    // Loader for the fourth friendship activity, leading to screen
                                    // 39.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/fd0.png");
                                        eventImageB = Image.createImage("/fd1.png");
                                        eventImageC = Image.createImage("/fd2.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }
                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (friendshipEvent4Count <= 3) {
                                        // Tier choice over friendship use.
                                        if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 39.
                                        targetScore = friendshipScore + eventPoints;
                                        blinkFrame = 0;
                                        ++friendshipEvent4Count;
                                        ++totalEvents;
                                        subState = 39; // update friendship score algorithim
                                    } else {
                                        subState = 35; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 35: // Friendship Message Box
                                    // Shown when a friendship activity has been picked more than
                                    // four times today; FIRE returns to the map view.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FRIENDSHIP", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "This event have", midlet.screenWidth / 2, 35, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "been repeated", midlet.screenWidth / 2, 60, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "many times. Why", midlet.screenWidth / 2, 85, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "not try others?", midlet.screenWidth / 2, 110, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 36: // Friendship Event Screen
                                    // Screen 36, from the first friendship activity.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FRIENDSHIP", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    // One-frame raise of friendshipScore to the target, then
                                    // noImprovement and panelReady become 1 so FIRE can leave.
                                    if (friendshipScore < targetScore) {
                                        noImprovement = 0;
                                        friendshipScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }

                                    // Backdrop at the panel's standard picture spot, 33, 40.
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);

                                    // Pose B at y 72 and pose C at y 98 take turns every 10
                                    // frames.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 68, 72, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 68, 98, Graphics.LEFT | Graphics.TOP);
                                    }
                                    // Same 10-frame blinkFrame toggle as the other event screens.
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 37: // Friendship Event Screen
                                    // Screen 37, from the second friendship activity.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FRIENDSHIP", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    if (friendshipScore < targetScore) {
                                        noImprovement = 0;
                                        friendshipScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }

                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Only one overlay exists, so it is visible while blinkFrame
                                    // is 0 and hidden while it is 1.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 67, 54, Graphics.LEFT | Graphics.TOP);
                                    }

                                    // The toggle drives the on-off blink above.
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 38: // Friendship Event Screen
                                    // Screen 38, from the third friendship activity: two poses at
                                    // 55, 89 and 55, 92, a three pixel shift.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FRIENDSHIP", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    if (friendshipScore < targetScore) {
                                        noImprovement = 0;
                                        friendshipScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Poses alternate every 10 frames.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 55, 89, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 55, 92, Graphics.LEFT | Graphics.TOP);
                                    }

                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 39: // Friendship Event Screen
                                    // Screen 39, from the fourth friendship activity: two poses at
                                    // 40, 50 and 43, 50, a three pixel sideways shift.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FRIENDSHIP", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    if (friendshipScore < targetScore) {
                                        noImprovement = 0;
                                        friendshipScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Poses alternate every 10 frames.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 40, 50, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 43, 50, Graphics.LEFT | Graphics.TOP);
                                    }
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 41:
                                    // Loader for the first energy activity, leading to screen 26.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;

                                        System.gc();
                                        // Six frames, matching the slots 0 to 5 that screen 26
                                        // draws.
                                        eventFramesA = new Image[6];
                                        for (int i = 0; i < eventFramesA.length; ++i) {
                                            eventFramesA[i] = Image.createImage("/ea0" + i + ".png");
                                        }
                                        // Backdrop and the blinking overlay for screen 26.
                                        eventImageA = Image.createImage("/ea0.png");
                                        eventImageB = Image.createImage("/ea1.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (energyEvent1Count <= 3) {
                                        // Tier choice, counted over the energy category.
                                        if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }
                                        // Target for screen 26 to apply to energyScore.
                                        targetScore = energyScore + eventPoints;
                                        blinkFrame = 0;
                                        ++energyEvent1Count;
                                        ++totalEvents;
                                        subState = 26; // update energy score algorithim

                                    } else {

                                        subState = 45; // message box

                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 42:
                                    // Loader for the second energy activity, leading to screen 27.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;

                                        System.gc();
                                        // Backdrop plus two poses for screen 27.
                                        eventImageA = Image.createImage("/eb0.png");
                                        eventImageB = Image.createImage("/eb1.png");
                                        eventImageC = Image.createImage("/eb2.png");

                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;
                                    } else if (energyEvent2Count <= 3) {
                                        // Tier choice over energy use.
                                        if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 27.
                                        targetScore = energyScore + eventPoints;
                                        blinkFrame = 0;
                                        ++energyEvent2Count;
                                        ++totalEvents;
                                        subState = 27; // update energy score algorithim
                                    } else {

                                        subState = 45; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 43:
                                    // Loader for the third energy activity, leading to screen 28.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();
                                        // Backdrop that screen 28 scrolls in two copies.
                                        eventImageA = Image.createImage("/ec0.png");
                                        // Two six-frame walker loops; loader 54 loads the same two
                                        // sets again for screen 59.
                                        eventFramesA = new Image[6];
                                        eventFramesB = new Image[6];
                                        for (int i = 0; i < eventFramesA.length; ++i) {
                                            eventFramesA[i] = Image.createImage("/ecg" + i + ".png");
                                            eventFramesB[i] = Image.createImage("/ecb" + i + ".png");
                                        }
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (energyEvent3Count <= 3) {
                                        // Tier choice over energy use.
                                        if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 28.
                                        targetScore = energyScore + eventPoints;
                                        blinkFrame = 0;
                                        ++energyEvent3Count;
                                        ++totalEvents;
                                        subState = 28; // update energy score algorithim
                                    } else {

                                        subState = 45; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 44:
                                    // Loader for the fourth energy activity, leading to screen 29.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        // Backdrop plus two poses for screen 29.
                                        eventImageA = Image.createImage("/ed0.png");
                                        eventImageB = Image.createImage("/ed1.png");
                                        eventImageC = Image.createImage("/ed2.png");

                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }
                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;
                                    } else if (energyEvent4Count <= 3) {
                                        // Tier choice over energy use.
                                        if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 29.
                                        targetScore = energyScore + eventPoints;
                                        blinkFrame = 0;
                                        ++energyEvent4Count;
                                        ++totalEvents;
                                        subState = 29; // update energy score algorithim

                                    } else {
                                        subState = 45; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 45: // energy Message Box
                                    // Shown when an energy activity has been picked more than four
                                    // times today; FIRE returns to the map view.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "ENERGY", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "This event have", midlet.screenWidth / 2, 35, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "been repeated", midlet.screenWidth / 2, 60, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "many times. Why", midlet.screenWidth / 2, 85, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "not try others?", midlet.screenWidth / 2, 110, Graphics.HCENTER | Graphics.TOP);
                                    break;

//--------------------------------------------------------------------------------------------------------------------------
                                case 46: // Health Event Screen
                                    // Screen 46, from the first health activity.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "HEALTH", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);

                                    // One-frame raise of healthScore to the target; the next frame
                                    // marks it finished and opens input.
                                    if (healthScore < targetScore) {
                                        noImprovement = 0;
                                        healthScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }

                                    // Backdrop first, then pose B at 53, 68 or pose C at 64, 65.
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Poses swap every 10 frames by blinkFrame.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 53, 68, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 64, 65, Graphics.LEFT | Graphics.TOP);
                                    }
                                    // Same 10-frame toggle.
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);

                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 47: // Health Event Screen
                                    // Screen 47, from the second health activity: a pose slides
                                    // left to right across the clipped window.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "HEALTH", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);

                                    if (healthScore < targetScore) {
                                        noImprovement = 0;
                                        healthScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    // The backdrop is drawn before the clip is set, so it shows in
                                    // full.
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // The clip confines the sliding pose to the window inside the
                                    // backdrop.
                                    g.setClip(35, 42, 106, 106);
                                    if (blinkFrame == 0) {
                                        // Both poses start at x -73 + sliderOffset, so they enter
                                        // from the left edge of the window; pose C rides 11 pixels
                                        // lower.
                                        g.drawImage(eventImageB, (-41 + sliderOffset) - 32, 114, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, (-41 + sliderOffset) - 32, 125, Graphics.LEFT | Graphics.TOP);
                                    }
                                    // sliderOffset rises by 3 per frame while -41 + sliderOffset
                                    // is below 175, up to 216, then resets to 0: a 73-frame
                                    // crossing.
                                    if (-41 + sliderOffset < 175) {
                                        sliderOffset += 3;
                                    } else {
                                        sliderOffset = 0;
                                    }
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }
                                    // Restore the full clip before drawing the points text.
                                    g.setClip(0, 0, screenWidth, screenHeight);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);

                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 48: // Health Event Screen
                                    // Screen 48, from the third health activity: scrolling
                                    // backdrop and two four-frame walkers in a framed window.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "HEALTH", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);

                                    if (healthScore < targetScore) {
                                        noImprovement = 0;
                                        healthScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    // Clip to the inside of the double frame drawn below.
                                    g.setClip(35, 42, 106, 106);
                                    // Two backdrop copies 110 pixels apart scroll left together.
                                    g.drawImage(eventImageA, (65 + sliderOffset) - 32, 40, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(eventImageA, (65 + sliderOffset) + 110 - 32, 40, Graphics.LEFT | Graphics.TOP);

                                    // sliderOffset falls by 2 per frame while 65 + sliderOffset is
                                    // above -43, reaching -108, then resets: a 55-frame loop,
                                    // twice as fast as screen 28.
                                    if (65 + sliderOffset > -43) {
                                        sliderOffset -= 2;
                                    } else {
                                        sliderOffset = 0;
                                    }
                                    // Walkers anchored by bottom centre at y 145 and 148.
                                    g.drawImage(eventFramesA[frameIndex], 98, 145, Graphics.HCENTER | Graphics.BOTTOM);
                                    g.drawImage(eventFramesB[frameIndex], 78, 148, Graphics.HCENTER | Graphics.BOTTOM);

                                    g.setClip(0, 0, screenWidth, screenHeight);
                                    g.setColor(0, 0, 0);
                                    g.drawRect(33, 40, 110, 110);
                                    g.drawRect(34, 41, 108, 108);
                                    // frameIndex wraps after 3 here because loader 23 filled only
                                    // four frames per walker.
                                    if (frameCounter % 2 == 0) {
                                        if (frameIndex < 3) {
                                            ++frameIndex;
                                        } else {
                                            frameIndex = 0;
                                        }
                                    }

                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 49: // Health Event Screen
                                    // Screen 49, from the fourth health activity: a thirteen-step
                                    // keyframe sequence built from six frame images and two
                                    // stills.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "HEALTH", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    // One-frame raise of healthScore to the target.
                                    if (healthScore < targetScore) {
                                        noImprovement = 0;
                                        healthScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);


                                    // frameIndex selects a keyframe; each case places
                                    // eventFramesA[5] at 75, 76 and moves the others around it.
                                    switch (frameIndex) {
                                        // Steps 0 to 3 alternate two poses: 0 and 2 show
                                        // eventImageC with frame 4 low at y 132, 1 and 3 show
                                        // eventImageB with frame 4 at y 105.
                                        case 0:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 71, 132, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[0], 54, 80, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventImageC, 69, 98, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 1:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 71, 105, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[0], 54, 80, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventImageB, 68, 99, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 2:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 71, 132, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[0], 54, 80, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventImageC, 69, 98, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 3:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 71, 105, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[0], 54, 80, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventImageB, 68, 99, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        // Steps 4 to 7 change the body frame through slots 1, 2
                                        // and 3 while frame 4 rises from y 94 to 65.
                                        case 4:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 69, 94, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[1], 56, 77, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 5:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 65, 75, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[2], 55, 80, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 6:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 70, 70, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[3], 55, 78, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 7:
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[4], 80, 65, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[3], 55, 78, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        // Steps 8 to 12 draw frame 4 before frame 5, so it passes
                                        // behind it as it falls from y 73 to 130.
                                        case 8:
                                            g.drawImage(eventFramesA[4], 80, 73, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[3], 55, 78, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 9:
                                            g.drawImage(eventFramesA[4], 80, 83, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[3], 55, 78, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 10:
                                            g.drawImage(eventFramesA[4], 80, 95, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[3], 55, 78, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 11:
                                            g.drawImage(eventFramesA[4], 80, 110, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[3], 55, 78, Graphics.LEFT | Graphics.TOP);
                                            break;
                                        case 12:
                                            g.drawImage(eventFramesA[4], 80, 130, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[5], 75, 76, Graphics.LEFT | Graphics.TOP);
                                            g.drawImage(eventFramesA[3], 55, 78, Graphics.LEFT | Graphics.TOP);
                                            break;
                                    }
                                    // frameIndex steps 0 to 12 on even frames, a 26-frame loop;
                                    // this is the only screen that lets it pass 5, which is why
                                    // the list FIRE handlers clear it before any event.
                                    if (frameCounter % 2 == 0) {
                                        if (frameIndex < 12) {
                                            ++frameIndex;
                                        } else {
                                            frameIndex = 0;
                                        }
                                    }
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 51:
                                    // Loader for the first fun activity, leading to screen 56.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/funa0.png");
                                        eventImageB = Image.createImage("/funa1.png");
                                        eventImageC = Image.createImage("/funa2.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }
                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (funEvent1Count <= 3) {
                                        // Tier choice, counted over the fun category.
                                        if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 56 to apply to funScore.
                                        targetScore = funScore + eventPoints;
                                        blinkFrame = 0;
                                        ++funEvent1Count;
                                        ++totalEvents;
                                        subState = 56; // update fun score algorithim

                                    } else {

                                        subState = 55; // message box

                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 52:
                                    // Loader for the second fun activity, leading to screen 57.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        // Only two images; screen 57 flashes the second one on
                                        // even frames.
                                        eventImageA = Image.createImage("/funb0.png");
                                        eventImageB = Image.createImage("/funb1.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (funEvent2Count <= 3) {
                                        // Tier choice over fun use.
                                        if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 57.
                                        targetScore = funScore + eventPoints;
                                        blinkFrame = 0;
                                        ++funEvent2Count;
                                        ++totalEvents;
                                        subState = 57; // update fun score algorithim

                                    } else {

                                        subState = 55; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 53:
                                    // Loader for the third fun activity, leading to screen 58.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        //Loads the appropriate images depending on the peice of information
                                        eventImageA = Image.createImage("/func0.png");
                                        eventImageB = Image.createImage("/func1.png");
                                        eventImageC = Image.createImage("/func2.png");
                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }

                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;

                                    } else if (funEvent3Count <= 3) {
                                        // Tier choice over fun use.
                                        if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 58.
                                        targetScore = funScore + eventPoints;
                                        blinkFrame = 0;
                                        ++funEvent3Count;
                                        ++totalEvents;
                                        subState = 58; // update fun score algorithim
                                    } else {
                                        subState = 55; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 54:
                                    // Loader for the fourth fun activity, leading to screen 59,
                                    // which needs three six-frame loops and a scrolling backdrop.
                                    try {
                                        eventImageA = null;
                                        eventImageB = null;
                                        eventImageC = null;
                                        eventFramesA = null;
                                        eventFramesB = null;
                                        eventFramesC = null;
                                        System.gc();

                                        // The first two sets are the walker frames also used by
                                        // screen 28; the third set is a third figure drawn between
                                        // them.
                                        eventFramesA = new Image[6];
                                        eventFramesB = new Image[6];
                                        eventFramesC = new Image[6];
                                        for (int i = 0; i < eventFramesA.length; ++i) {
                                            eventFramesA[i] = Image.createImage("/ecg" + i + ".png");
                                            eventFramesB[i] = Image.createImage("/ecb" + i + ".png");
                                            eventFramesC[i] = Image.createImage("/bch" + i + ".png");
                                        }

                                        // Backdrop that screen 59 scrolls in two copies.
                                        eventImageA = Image.createImage("/fund0.png");

                                    } catch (Exception e) {
                                        System.out.println("Error in image loading" + e);
                                    }
                                    // Daily limit check.
                                    if (energyEvent1Count + energyEvent2Count + energyEvent3Count + energyEvent4Count
                                            + friendshipEvent1Count + friendshipEvent2Count + friendshipEvent3Count + friendshipEvent4Count
                                            + healthEvent1Count + healthEvent2Count + healthEvent3Count + healthEvent4Count
                                            + funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count > 5) {

                                        eventPoints = 0;
                                        targetScore = 0;
                                        subState = 99;
                                    } else if (funEvent4Count <= 3) {
                                        // Tier choice over fun use.
                                        if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count < 4) {
                                            eventPoints = 16 + (Math.abs(random.nextInt() % 5));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 4) {
                                            eventPoints = 10 + (Math.abs(random.nextInt() % 6));
                                        } else if (funEvent1Count + funEvent2Count + funEvent3Count + funEvent4Count == 5) {
                                            eventPoints = 5 + (Math.abs(random.nextInt() % 6));
                                        }

                                        // Target for screen 59.
                                        targetScore = funScore + eventPoints;
                                        blinkFrame = 0;
                                        ++funEvent4Count;
                                        ++totalEvents;
                                        subState = 59; // update fun score algorithim
                                    } else {

                                        subState = 55; // message box
                                    }
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 55: // Fun Message Box
                                    // Shown when a fun activity has been picked more than four
                                    // times today; FIRE returns to the map view.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FUN", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "This event have", midlet.screenWidth / 2, 35, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "been repeated", midlet.screenWidth / 2, 60, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "many times. Why", midlet.screenWidth / 2, 85, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, "not try others?", midlet.screenWidth / 2, 110, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 56: // Fun Event Screen
                                    // Screen 56, from the first fun activity: two poses swapped in
                                    // place at 35, 125.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FUN", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    // One-frame raise of funScore to the target, then
                                    // noImprovement and panelReady become 1.
                                    if (funScore < targetScore) {
                                        noImprovement = 0;
                                        funScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Poses alternate every 10 frames at the same spot.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 35, 125, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 35, 125, Graphics.LEFT | Graphics.TOP);
                                    }
                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 57: // Fun Event Screen
                                    // Screen 57, from the second fun activity.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FUN", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    if (funScore < targetScore) {
                                        noImprovement = 0;
                                        funScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // The overlay is drawn only on even frames, so it flickers at
                                    // half the frame rate.
                                    if (frameCounter % 2 == 0) {
                                        g.drawImage(eventImageB, 29, 38, Graphics.LEFT | Graphics.TOP);
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 58: // Fun Event Screen
                                    // Screen 58, from the third fun activity: poses at 80, 84 and
                                    // 78, 73.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FUN", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    if (funScore < targetScore) {
                                        noImprovement = 0;
                                        funScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    g.drawImage(eventImageA, 33, 40, Graphics.LEFT | Graphics.TOP);
                                    // Poses alternate every 10 frames.
                                    if (blinkFrame == 0) {
                                        g.drawImage(eventImageB, 80, 84, Graphics.LEFT | Graphics.TOP);
                                    } else if (blinkFrame == 1) {
                                        g.drawImage(eventImageC, 78, 73, Graphics.LEFT | Graphics.TOP);
                                    }

                                    if (frameCounter % 10 == 2) {
                                        if (blinkFrame < 1) {
                                            ++blinkFrame;
                                        } else {
                                            blinkFrame = 0;
                                        }
                                    }
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);
                                    break;
//--------------------------------------------------------------------------------------------------------------------------
                                case 59: // Fun Event Screen
                                    // Screen 59, from the fourth fun activity: scrolling backdrop
                                    // and three walkers in a framed window.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "FUN", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                    if (funScore < targetScore) {
                                        noImprovement = 0;
                                        funScore = targetScore;
                                    } else {
                                        noImprovement = 1;
                                        panelReady = 1;
                                    }
                                    // Clip to the window inside the double frame.
                                    g.setClip(35, 42, 106, 106);
                                    g.drawImage(eventImageA, (65 + sliderOffset) - 32, 40, Graphics.LEFT | Graphics.TOP);
                                    g.drawImage(eventImageA, (65 + sliderOffset) + 110 - 32, 40, Graphics.LEFT | Graphics.TOP);
                                    // Same 110-frame scroll as screen 28: sliderOffset falls by 1
                                    // until it reaches -109, then resets.
                                    if (65 + sliderOffset > -44) {
                                        --sliderOffset;
                                    } else {
                                        sliderOffset = 0;
                                    }
                                    // Three walkers share one bottom line at y 145, centred at x
                                    // 89, 106 and 73, stepping through the same frameIndex.
                                    g.drawImage(eventFramesA[frameIndex], 89, 145, Graphics.HCENTER | Graphics.BOTTOM);
                                    g.drawImage(eventFramesC[frameIndex], 106, 145, Graphics.HCENTER | Graphics.BOTTOM);
                                    g.drawImage(eventFramesB[frameIndex], 73, 145, Graphics.HCENTER | Graphics.BOTTOM);
                                    g.setClip(0, 0, screenWidth, screenHeight);
                                    g.setColor(0, 0, 0);
                                    g.drawRect(33, 40, 110, 110);
                                    g.drawRect(34, 41, 108, 108);
                                    // frameIndex steps 0 to 5 on even frames, matching the six
                                    // frames in each set.
                                    if (frameCounter % 2 == 0) {
                                        if (frameIndex < 5) {
                                            ++frameIndex;
                                        } else {
                                            frameIndex = 0;
                                        }
                                    }

                                    g.setColor(255, 255, 255);
                                    midlet.font.setStyle(1);
                                    midlet.font.drawText(g, "You got", midlet.screenWidth / 2, 160, Graphics.HCENTER | Graphics.TOP);
                                    midlet.font.drawText(g, (eventPoints + " points"), midlet.screenWidth / 2, 175, Graphics.HCENTER | Graphics.TOP);

                                    break;
                                //--------------------------------------------------------------------------------------------------------------------------
                                case 99: // daily activity limit message
                                    // Daily limit panel, reached when a seventh event is chosen in
                                    // one day.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);

                                    // The text appears only after the panel is fully open; the
                                    // panel keeps drawing while it opens.
                                    if (panelReady == 1) {
                                        // The lines are rebuilt into menuCanvas.textLines on every
                                        // frame; if playerName is still null, string concatenation
                                        // shows the word null.
                                        midlet.menuCanvas.textLines = new String[]{
                                                    "Hi, " + playerName,
                                                    "You have had a",
                                                    "busy day and have",
                                                    "already performed",
                                                    "6 activities today,",
                                                    "why don't you take",
                                                    "a rest and come",
                                                    "back tomorrow."
                                                };
                                        // The menu canvas draws the text centred on the screen
                                        // from y 10; the extra numbers are its layout arguments.
                                        midlet.menuCanvas.drawPagedText(g, midlet.menuCanvas.textLines, screenWidth / 2, 10, 11, 11, 1);
                                    }
                                    break;
                                //--------------------------------------------------------------------------------------------------------------------------	
                                case 111: // Introduction screen
                                    // Introduction text shown on the first entry, when selection
                                    // is 0.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    if (panelReady == 1) {
                                        // Rebuilt each frame into menuCanvas.textLines; Up and
                                        // Down page through it by changing menuCanvas.pageIndex.
                                        midlet.menuCanvas.textLines = new String[]{
                                                    "Welcome to Central Park,",
                                                    "We hope to see you",
                                                    "regularly over the next",
                                                    "few weeks. Explore your",
                                                    "surroundings and participate in",
                                                    "the various activities that will",
                                                    "give you a true eco lifestyle",
                                                    "experience. Build up your power",
                                                    "meters by coming",
                                                    "back everyday to",
                                                    "create your life",
                                                    "at Central Park."
                                                };
                                        // Paged drawing from y 20 with the same helper used for
                                        // the other long messages.
                                        midlet.menuCanvas.drawPagedText(g, midlet.menuCanvas.textLines, screenWidth / 2, 20, 12, 11, 1);
                                    }

                                    break;
                                //--------------------------------------------------------------------------------------------------------------------------
                                case 112: // Welcome back screen
                                    // Welcome back text shown when selection is 1; Up and Down do
                                    // not page this screen.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    if (panelReady == 1) {
                                        // The name is read through midlet.gameCanvas rather than
                                        // this object's playerName field.
                                        midlet.menuCanvas.textLines = new String[]{
                                                    "Welcome back,",
                                                    "" + midlet.gameCanvas.playerName,
                                                    "Hope you have been",
                                                    "living the eco life",
                                                    "at Central Park."
                                                };
                                        midlet.menuCanvas.drawPagedText(g, midlet.menuCanvas.textLines, screenWidth / 2, 20, 6, 11, 1);
                                    }

                                    break;
                                //--------------------------------------------------------------------------------------------------------------------------	
                                case 144: // Absence Warning Screen
                                    // Absence warning: shows one of four texts and lowers each
                                    // meter one point per frame towards the targets set in the
                                    // entry dispatch.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    if (panelReady == 1) {
                                        // messageVariant was chosen once in the dispatch, so the
                                        // same text stays for the whole screen.
                                        switch (messageVariant) {
                                            case 0:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Your absence has had",
                                                            "a negative effect on",
                                                            "your well being.",
                                                            "Your power meters",
                                                            "have all decreased",
                                                            "and you found out",
                                                            "your credit card is",
                                                            "overdrawn so no more",
                                                            "shopping for this month!"
                                                        };
                                                break;
                                            case 1:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Your absence has had",
                                                            "a negative effect on",
                                                            "your well being.",
                                                            "Your power meters",
                                                            "have all decreased",
                                                            "and in a stroke of",
                                                            "bad luck you split",
                                                            "coffee all down your",
                                                            "new designer shirt",
                                                            "on the way to work",
                                                            "this morning!"
                                                        };
                                                break;
                                            case 2:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Your absence has had",
                                                            "a negative effect on",
                                                            "your well being.",
                                                            "Your power meters",
                                                            "have all decreased",
                                                            "causing you to be",
                                                            "careless and leave",
                                                            "your wallet and your",
                                                            "phone in a taxi!"
                                                        };
                                                break;
                                            case 3:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Your absence has had",
                                                            "a negative effect on",
                                                            "your well being.",
                                                            "Your power meters",
                                                            "have all decreased",
                                                            "causing you to not",
                                                            "be very productive",
                                                            "at work. Your boss",
                                                            "has asked you to stay",
                                                            "and work later each",
                                                            "night for the rest",
                                                            "of the week!"
                                                        };
                                                break;
                                        }
                                        // Paged text, scrollable with Up and Down through
                                        // menuCanvas.pageIndex.
                                        midlet.menuCanvas.drawPagedText(g, midlet.menuCanvas.textLines, screenWidth / 2, 20, 6, 11, 1);

                                        // Each meter above its target loses one point per frame
                                        // while the panel is open, so the bars visibly shrink: a
                                        // health of 1000 aimed at 600 takes 400 frames.
                                        if (energyScore > energyTarget) {
                                            --energyScore;
                                        }
                                        if (funScore > funTarget) {
                                            --funScore;
                                        }
                                        if (friendshipScore > friendshipTarget) {
                                            --friendshipScore;
                                        }
                                        if (healthScore > healthTarget) {
                                            --healthScore;
                                        }
                                        // Once all four meters have reached their targets the
                                        // absence is marked handled by clearing absenceDays.
                                        if (healthScore == healthTarget && funScore == funTarget
                                                && friendshipScore == friendshipTarget && energyScore == energyTarget) {
                                            absenceDays = 0;
                                            panelReady = 1;
                                        }
                                    }

                                    break;
                                //--------------------------------------------------------------------------------------------------------------------------
                                case 155: // Star bonus screen
                                    // Star bonus text; the star that dispatch just added is also
                                    // blinking in the bottom row.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    if (panelReady == 1) {
                                        // One text per star count from 1 to 5; the dispatch only
                                        // reaches this screen after raising starCount, so it is at
                                        // least 1 here.
                                        switch (starCount) {
                                            case 1:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Congratulations,",
                                                            "" + playerName,
                                                            "You have been awarded",
                                                            "a gold star this week",
                                                            "for your eco lifestyle",
                                                            "and have gained the",
                                                            "bonus points. To",
                                                            "reward yourself you",
                                                            "have booked a nice",
                                                            "relaxing ocean",
                                                            "cruise. Enjoy!"
                                                        };
                                                break;
                                            case 2:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Congratulations,",
                                                            "" + playerName,
                                                            "You have been awarded",
                                                            "a gold star this week",
                                                            "for your eco lifestyle",
                                                            "and have gained the",
                                                            "bonus points. Fortune",
                                                            "must also be in your",
                                                            "favor because you",
                                                            "just won the",
                                                            "lottery. Lucky!"
                                                        };
                                                break;
                                            case 3:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Congratulations,",
                                                            "" + playerName,
                                                            "You have been awarded",
                                                            "a gold star this week",
                                                            "for your eco lifestyle",
                                                            "and have gained the",
                                                            "bonus points. Even",
                                                            "better, the share",
                                                            "price of your stocks",
                                                            "increased 20% so you",
                                                            "are off to celebrate!"
                                                        };
                                                break;
                                            case 4:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Congratulations,",
                                                            "" + playerName,
                                                            "You have been awarded",
                                                            "a gold star this week",
                                                            "for your eco lifestyle",
                                                            "and have gained the",
                                                            "bonus points. You",
                                                            "decide to treat",
                                                            "yourself to a huge",
                                                            "shopping spree",
                                                            "at the mall!"
                                                        };
                                                break;
                                            case 5:
                                                midlet.menuCanvas.textLines = new String[]{
                                                            "Congratulations,",
                                                            "" + playerName,
                                                            "You have been awarded",
                                                            "a gold star this week",
                                                            "for your eco lifestyle",
                                                            "and have gained the",
                                                            "bonus points. Also,",
                                                            "seeing how good your",
                                                            "life is, that cute",
                                                            "person at work has",
                                                            "asked you out on a date!"
                                                        };
                                                break;
                                        }
                                        // Paged text, scrollable with Up and Down.
                                        midlet.menuCanvas.drawPagedText(g, midlet.menuCanvas.textLines, screenWidth / 2, 20, 6, 11, 1);
                                    }
                                    break;

//-----------------------------------------------------------------------------------------------------------------
                                case 166: //Variety Bonus Screen
                                    // Variety bonus panel, reached after four events in a row from
                                    // different categories.
                                    drawPanel(g);
                                    g.setColor(255, 255, 255);
                                    if (panelReady == 1) {
                                        midlet.menuCanvas.textLines = new String[]{
                                                    "Variety Bonus!",
                                                    "Well done on living",
                                                    "a healthy balanced",
                                                    "eco lifestyle! You",
                                                    "have gained 20 extra",
                                                    "points today."
                                                };
                                        midlet.menuCanvas.drawPagedText(g, midlet.menuCanvas.textLines, screenWidth / 2, 20, 6, 11, 1);
                                        // The five points per meter, 20 in total as the text says,
                                        // are added once: the state moves from 1 to 2 in the same
                                        // frame, and the FIRE handler waits for 2 before leaving.
                                        if(varietyBonusState == 1){
                                            energyScore += 5;
                                            friendshipScore+=5;
                                            healthScore += 5;
                                            funScore +=5;
                                            varietyBonusState = 2;
                                      
                                        }
                                        
                                    }
                                    break;

//--------------------------------------------------------------------------------------------------------------------------
                                case 999: // all meters at the top level
                                    // Shown when the meter total reaches 15400; paint forces this
                                    // code each frame from then on.
                                    drawPanel(g);

                                    g.setColor(255, 255, 255);
                                    if (panelReady == 1) {
                                        // Plain text lines rather than paged text, drawn once the
                                        // panel is open.
                                        midlet.font.drawText(g, "Your power have", midlet.screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
                                        midlet.font.drawText(g, "been the top", midlet.screenWidth / 2, 35, Graphics.HCENTER | Graphics.TOP);
                                        midlet.font.drawText(g, "level. Please submit", midlet.screenWidth / 2, 50, Graphics.HCENTER | Graphics.TOP);
                                        midlet.font.drawText(g, "your score", midlet.screenWidth / 2, 65, Graphics.HCENTER | Graphics.TOP);

                                    }


                                    break;
                                //--------------------------------------------------------------------------------------------------------------------------
                                case 1000:
                                    // A white square with a green inner square, then the score and
                                    // day digits drawn in their usual places at the bottom.
                                    g.setColor(255, 255, 255);
                                    g.fillRect(43, 57, 90, 90);
                                    g.setColor(179, 209, 49);
                                    g.fillRect(44, 58, 88, 88);
                                    g.setColor(0, 0, 0);

                                    // Same digit drawing used in the bottom row's first
                                    // half-cycle.
                                    drawScoreDigits(g);
                                    drawDayDigits(g);

                                    break;
                            }

                            break;
                    }

                    // The avatar picked on the menu canvas is drawn in the bottom-right corner on
                    // every frame of the park scene, over everything drawn before it.
                    g.drawImage(midlet.menuCanvas.avatarImages[midlet.menuCanvas.avatarIndex], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

                    break;
                // screenState 20 is set by the in-game menu's New Game item; the hand-off happens
                // on the next paint rather than in the key handler, and that frame shows only the
                // black clear.
                case 20: // New Game: player entry on the menu canvas
                    Lohas.resultCode = 18;
                    midlet.display.setCurrent(midlet.menuCanvas);
                    break;

            }

        }
        // The strip from y 300 to 320 is drawn last on every path, including the paused and menu
        // overlays.
        g.setColor(0, 0, 0);
        g.fillRect(0, 300, 240, 20);
    }

    /*
     * Method to handle key presses
     */
    public final void keyPressed(int keyCode) {
        // Handles keys by game action, with the default branch catching soft keys by raw code.
        // Handlers never draw; they only change fields that the next paint reads, and most of them
        // require panelReady == 1 so a key pressed while a pan or panel is still moving is
        // dropped.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                // Direction keys drive the scene only when neither paused nor in the menu; with
                // the menu open, Up moves the menu highlight instead.
                if (!this.paused && !this.menuOpen) {
                    switch (screenState) {
                        case 0: // Initial Screen
                            switch (subState) {
                                case 1: // Map view
                                    if (panelReady == 1) {
                                        // Up and Down both swap within the vertical pairs 0 and 3,
                                        // and 1 and 2, matching banner 0 at the top-left and 3 at
                                        // the bottom-left, 1 at the top-right and 2 at the
                                        // bottom-right.
                                        switch (bannerIndex) {
                                            case 0:
                                                bannerIndex = 3;
                                                break;
                                            case 1:
                                                bannerIndex = 2;
                                                break;
                                            case 2:
                                                bannerIndex = 1;
                                                break;
                                            case 3:
                                                bannerIndex = 0;
                                                break;
                                        }
                                    }
                                    break;
                                case 10: // Health Sub Menu
                                case 11: // Fiendship Sub Menu
                                case 12: // Energy Sub Menu
                                case 13: // Fun Sub Menu
                                    // During the walk-in, stage 0, the list does not react to the
                                    // key.
                                    switch (activityStage) {
                                        case 0:
                                            break;
                                        case 1: // Loading and Activity Selection
                                            if (panelReady == 1) {
                                                // Moving the highlight clears textScroll so the new
                                                // entry starts unscrolled; setting panelReady to 0
                                                // drops further presses until drawPanel raises it
                                                // again on the next paint.
                                                if (menuSelection > 0) {
                                                    textScroll = 0;
                                                    --menuSelection;
                                                    animStep = 2;
                                                    panelReady = 0;
                                                }
                                            }
                                            break;
                                    }
                                    break;
                                case 111: // Introduction screen
                                case 144: // Absence Warning 
                                case 155: // Star bonus screen
                                    // Up pages back through the introduction, absence and star
                                    // texts by changing menuCanvas.pageIndex.
                                    if (panelReady == 1) {
                                        midlet.menuCanvas.pageIndex--;
                                    }
                                    break;

                            }
                            break;

                    }
                } else if (this.menuOpen) {
                    // The highlight wraps: from item 0, Up moves to item 4 (0 + 5 - 1); from any
                    // other item it moves one up.
                    menuIndex = (menuIndex <= 0) ? menuIndex + (menuItems.length - 1) : menuIndex - 1;

                }
                break;
            case Canvas.LEFT:
                if (!this.paused && !this.menuOpen) {
                    switch (screenState) {
                        case 0: // Initial Screen
                            switch (subState) {
                                case 1: // Map view
                                    if (panelReady == 1) {
                                        // Left and Right both swap within the horizontal pairs 0
                                        // and 1, and 2 and 3, so each press moves to the banner
                                        // across the top or bottom edge.
                                        switch (bannerIndex) {
                                            case 0:
                                                bannerIndex = 1;
                                                break;
                                            case 1:
                                                bannerIndex = 0;
                                                break;
                                            case 2:
                                                bannerIndex = 3;
                                                break;
                                            case 3:
                                                bannerIndex = 2;
                                                break;

                                        }
                                    }
                                    break;
                            }
                            break;

                    }
                }
                break;
            case Canvas.DOWN:
                if (!this.paused && !this.menuOpen) {
                    switch (screenState) {
                        case 0: // Initial Screen
                            switch (subState) {
                                case 1: // Map view
                                    if (panelReady == 1) {
                                        // Down has the same effect as Up on the map view, since
                                        // each vertical pair has only two banners.
                                        switch (bannerIndex) {
                                            case 0:
                                                bannerIndex = 3;
                                                break;
                                            case 1:
                                                bannerIndex = 2;
                                                break;
                                            case 2:
                                                bannerIndex = 1;
                                                break;
                                            case 3:
                                                bannerIndex = 0;
                                                break;
                                        }
                                    }
                                    break;
                                case 10: // Health Sub Menu
                                case 11: // Fiendship Sub Menu
                                case 12: // Energy Sub Menu
                                case 13: // Fun Sub Menu
                                    switch (activityStage) {
                                        case 0:
                                            break;
                                        case 1: // Loading and Activity Selection
                                            if (panelReady == 1) {
                                                // menuSelection stops at 4, the close button, one
                                                // row past the last activity.
                                                if (menuSelection < 4) {
                                                    textScroll = 0;
                                                    animStep = 8;
                                                    ++menuSelection;
                                                    panelReady = 0;
                                                }
                                            }
                                            break;
                                    }
                                    break;
                                case 111: // Introduction screen
                                case 144: // Absence Warning 
                                case 155: // Star bonus screen
                                    if (panelReady == 1) {
                                        // Down pages forward through the long texts.
                                        midlet.menuCanvas.pageIndex++;
                                    }
                                    break;

                            }
                            break;

                    }
                } else if (this.menuOpen) {
                    // Down wraps from the last item back to 0.
                    menuIndex = (menuIndex >= menuItems.length - 1) ? 0 : menuIndex + 1;

                }
                break;
            case Canvas.RIGHT:
                if (!this.paused && !this.menuOpen) {
                    switch (screenState) {
                        case 0: // Initial Screen
                            switch (subState) {
                                case 1: // Map view
                                    if (panelReady == 1) {
                                        // Right has the same effect as Left on the map view.
                                        switch (bannerIndex) {
                                            case 0:
                                                bannerIndex = 1;
                                                break;
                                            case 1:
                                                bannerIndex = 0;
                                                break;
                                            case 2:
                                                bannerIndex = 3;
                                                break;
                                            case 3:
                                                bannerIndex = 2;
                                                break;
                                        }
                                    }
                                    break;
                            }
                            break;

                    }
                }
                break;
            case Canvas.FIRE:
                // FIRE acts on the current screen; with the menu open it runs the highlighted menu
                // item instead.
                if (!this.paused && !this.menuOpen) {
                    switch (screenState) {
                        case 0: // Initial Screen
                            switch (subState) {
                                case 1: // Map view
                                    if (panelReady == 1) {
                                        // Banner indexes 0 to 3 open subStates 10 to 13, the
                                        // HEALTH, FRIENDSHIP, ENERGY and FUN lists; panelHeight 0
                                        // makes the next drawPanel open the panel from closed.
                                        panelHeight = 0;
                                        panelReady = 0;
                                        subState = bannerIndex + 10;
                                    }
                                    break;
                                //------------------------------------------------------------------------------------------------------------------------------	
                                case 10: // Health Sub Menu
                                    // FIRE is ignored during the walk-in and acts only once the
                                    // list's panel is open.
                                    switch (activityStage) {
                                        case 0:
                                            break;
                                        case 1: // Loading and Activity Selection
                                            if (panelReady == 1) {
                                                 // The variety streak counts picks from different
                                                 // categories in a row and is only tracked while no
                                                 // variety bonus has been earned. Example: health,
                                                 // friendship, energy, fun in that order give 1, 2,
                                                 // 3, 4, and the event screen's FIRE then sees 4 and
                                                 // opens the variety bonus; picking health twice in a
                                                 // row drops the streak to 0, and the next pick
                                                 // starts it again at 1.
                                                 if (varietyBonusState == 0) {
                                                    if (choiceStreak > 0) {
                                                        if (lastChoice == 1) {
                                                            choiceStreak = 0; //if there is a streak, check if the event selected is the last choice. If choice was previously chosen, reset streak counter
                                                        } else {
                                                            if (choiceStreak < 4) { //If choice is new, then increase streak counter. If equal to max bonus (4), retain number
                                                                ++choiceStreak;
                                                            }
                                                        }
                                                    } else { // if there is no choice streak, start count
                                                        ++choiceStreak;
                                                    }
                                                    lastChoice = 1; // store the category of this choice
                                                }

                                                // Rows 0 to 3 start the health loaders 21 to 24; row
                                                // 4, the close button, goes back to the map view.
                                                switch (menuSelection) {
                                                    case 0:
                                                        subState = 21;
                                                        break;
                                                    case 1:
                                                        subState = 22;
                                                        break;
                                                    case 2:
                                                        subState = 23;
                                                        break;
                                                    case 3:
                                                        subState = 24;
                                                        break;
                                                    case 4:
                                                        subState = 1;
                                                        break;
                                                }
                                                // Clearing frameIndex and sliderOffset is required:
                                                // the event screens index four- or six-image arrays
                                                // with frameIndex, and screen 49 lets it reach 12.
                                                // activityStage 0 makes the next visit to a list
                                                // replay the walk-in.
                                                animStep = 0;
                                                textScroll = 0;
                                                menuSelection = 0;
                                                sliderOffset = 0;
                                                frameIndex = 0;
                                                activityStage = 0;

                                            }
                                            break;
                                    }
                                    break;
//------------------------------------------------------------------------------------------------------------------------------	
                                case 11: // Fiendship Sub Menu
                                    // Friendship list: lastChoice code 2, loaders 31 to 34.
                                    switch (activityStage) {
                                        case 0:
                                            break;
                                        case 1: // Loading and Activity Selection
                                            if (panelReady == 1) {
                                                 if (varietyBonusState == 0) {
                                                    if (choiceStreak > 0) {
                                                        if (lastChoice == 2) {
                                                            choiceStreak = 0; //if there is a streak, check if the event selected is the last choice. If choice was previously chosen, reset streak counter
                                                        } else {
                                                            if (choiceStreak < 4) { //If choice is new, then increase streak counter. If equal to max bonus (4), retain number
                                                                ++choiceStreak;
                                                            }
                                                        }
                                                    } else { // if there is no choice streak, start count
                                                        ++choiceStreak;
                                                    }
                                                    lastChoice = 2; // store the category of this choice
                                                }
                                                // Rows 0 to 3 start the friendship loaders; row 4
                                                // returns to the map view.
                                                switch (menuSelection) {
                                                    case 0:
                                                        subState = 31;
                                                        break;
                                                    case 1:
                                                        subState = 32;
                                                        break;
                                                    case 2:
                                                        subState = 33;
                                                        break;
                                                    case 3:
                                                        subState = 34;
                                                        break;
                                                    case 4:
                                                        subState = 1;
                                                        break;
                                                }
                                                // Same reset of scroll, animation indexes, selection
                                                // and stage as the health list.
                                                animStep = 0;
                                                textScroll = 0;
                                                frameIndex = 0;
                                                sliderOffset = 0;
                                                menuSelection = 0;
                                                activityStage = 0;

                                            }
                                            break;
                                    }
                                    break;
//------------------------------------------------------------------------------------------------------------------------------	
                                case 12: // Energy Sub Menu
                                    // Energy list: lastChoice code 3, loaders 41 to 44.
                                    switch (activityStage) {
                                        case 0:
                                            break;
                                        case 1: // Loading and Activity Selection
                                            if (panelReady == 1) {
                                                 if (varietyBonusState == 0) {
                                                    if (choiceStreak > 0) {
                                                        if (lastChoice == 3) {
                                                            choiceStreak = 0; //if there is a streak, check if the event selected is the last choice. If choice was previously chosen, reset streak counter
                                                        } else {
                                                            if (choiceStreak < 4) { //If choice is new, then increase streak counter. If equal to max bonus (4), retain number
                                                                ++choiceStreak;
                                                            }
                                                        }
                                                    } else { // if there is no choice streak, start count
                                                        ++choiceStreak;
                                                    }
                                                    lastChoice = 3; // store the category of this choice
                                                }

                                                // Rows 0 to 3 start the energy loaders; row 4
                                                // returns to the map view.
                                                switch (menuSelection) {
                                                    case 0:
                                                        subState = 41;
                                                        break;
                                                    case 1:
                                                        subState = 42;
                                                        break;
                                                    case 2:
                                                        subState = 43;
                                                        break;
                                                    case 3:
                                                        subState = 44;
                                                        break;
                                                    case 4:
                                                        subState = 1;
                                                        break;
                                                }
                                                // Same reset as the other lists, so the energy
                                                // screens start their loops at frame 0.
                                                animStep = 0;
                                                textScroll = 0;
                                                frameIndex = 0;
                                                sliderOffset = 0;
                                                menuSelection = 0;
                                                activityStage = 0;

                                            }
                                            break;
                                    }
                                    break;
//------------------------------------------------------------------------------------------------------------------------------	
                                case 13: // Fun Sub Menu
                                    // Fun list: lastChoice code 4, loaders 51 to 54.
                                    switch (activityStage) {
                                        case 0:
                                            break;
                                        case 1: // Loading and Activity Selection
                                            if (panelReady == 1) {

                                                // Streak tracking runs only while varietyBonusState
                                                // is 0.
                                                if (varietyBonusState == 0) {
                                                    if (choiceStreak > 0) {

                                                        // choosing this category again resets the streak
                                                        if (lastChoice != 4) {
                                                            if (choiceStreak >= 4) {
                                                                choiceStreak = 0; // a full streak starts over
                                                            } else {
                                                                ++choiceStreak;
                                                            }
                                                        } else {
                                                            choiceStreak = 0;
                                                        }
                                                    } else { // if there is no choice streak, start count
                                                        ++choiceStreak;
                                                    }
                                                    lastChoice = 4; // store the category of this choice
                                                }
                                                // Rows 0 to 3 start the fun loaders; row 4 returns
                                                // to the map view.
                                                switch (menuSelection) {
                                                    case 0:
                                                        subState = 51;
                                                        break;
                                                    case 1:
                                                        subState = 52;
                                                        break;
                                                    case 2:
                                                        subState = 53;
                                                        break;
                                                    case 3:
                                                        subState = 54;
                                                        break;
                                                    case 4:
                                                        subState = 1;
                                                        break;
                                                }
                                                // Same reset as the other lists.
                                                animStep = 0;
                                                textScroll = 0;
                                                frameIndex = 0;
                                                sliderOffset = 0;
                                                menuSelection = 0;
                                                activityStage = 0;

                                            }
                                            break;
                                    }
                                    break;
//==========================================================================================================================================
                                case 25: // Health Message Box
                                case 35: // Fiendship Message Box
                                case 45: // Energy Message Box
                                case 55: // Fun Message Box
                                    // All four repeat messages close the same way: panelHeight 0
                                    // so the next panel opens from closed, and back to the map
                                    // view.
                                    if (panelReady == 1) {
                                        panelHeight = 0;
                                        panelReady = 0;
                                        subState = 1;
                                    }
                                    break;
//------------------------------------------------------------------------------------------------------------------------------	
                                case 26: // Energy message screen
                                case 27: // Energy message screen
                                case 28: // Energy message screen
                                case 29: // Energy message screen
                                case 36: // Friendship message screen
                                case 37: // Friendship message screen
                                case 38: // Friendship message screen
                                case 39: // Friendship message screen
                                case 46: // Health message screen
                                case 47: // Health message screen
                                case 48: // Health message screen
                                case 49: // Health message screen
                                case 56: // Fun message screen
                                case 57: // Fun message screen
                                case 58: // Fun message screen
                                case 59: // Fun message screen
                                    // An event screen closes only once the panel is ready and
                                    // noImprovement is 1, which the screen sets from its second
                                    // frame after raising the meter.
                                    if (panelReady == 1) {
                                        if (noImprovement == 1) {
                                            //Check if a new highscore was obtained
                                            if (midlet.gameCanvas.score > midlet.menuCanvas.topScores[5]) {
                                                // Only slot 5 of topScores and topNames is compared
                                                // and overwritten here.
                                                midlet.menuCanvas.topScores[5] = midlet.gameCanvas.score;
                                                midlet.menuCanvas.topNames[5] = playerName;
                                                // Submission is triggered only when that slot
                                                // changes.
                                                this.midlet.scoreForm.submitScore();

                                            }

                                            // Both midlet calls run after every finished event, in
                                            // the same order as on the daily limit and variety
                                            // screens.
                                            midlet.syncSettings();
                                            midlet.saveSettings();
                                            // Clearing textScroll, noImprovement and the panel
                                            // fields readies the next screen; noImprovement at 0
                                            // also keeps a second press from repeating this block.
                                            textScroll = 0;
                                            noImprovement = 0;
                                            panelHeight = 0;
                                            panelReady = 0;
                                                                                    
                                            // A streak of 4 earns the bonus once:
                                            // varietyBonusState moves to 1 here and to 2 on the
                                            // bonus screen, and stays above 0 until
                                            // resetEventCounts clears it, so no further bonus is
                                            // possible before then.
                                            if (varietyBonusState == 0) {
                                            if(choiceStreak >=4){
                                                varietyBonusState = 1;
                                                subState = 166;
                                            }else{
                                                subState = 1;
                                            }
                                            } else {
                                                subState = 1;//game continues
                                            }
                                        }
                                    }
                                    break;
//------------------------------------------------------------------------------------------------------------------------------	
                                case 99: // Daily limit message
                                    // Closing the daily limit message saves progress and returns
                                    // to the map view.
                                    if (panelReady == 1) {
                                        panelHeight = 0;
                                        panelReady = 0;
                                        midlet.syncSettings();
                                        midlet.saveSettings();
                                        subState = 1;
                                    }

                                    break;
                                case 111: // Welcome screen message
                                case 112: // Welcome back message
                                    // Both welcome screens return to the dispatch with selection
                                    // 2, so the next frame runs the bonus and absence checks;
                                    // pageIndex 0 makes the next paged text start at its first
                                    // page.
                                    if (panelReady == 1) {
                                        midlet.menuCanvas.pageIndex = 0;
                                        panelHeight = 0;
                                        selection = 2;
                                        panelReady = 0;
                                        subState = 0;
                                    }
                                    break;
                                case 144: // Absence Warning 
                                    // Clearing absenceDays keeps the dispatch from showing the
                                    // warning again; frameCounter restarts for the next screen.
                                    if (panelReady == 1) {
                                        midlet.menuCanvas.pageIndex = 0;
                                        frameCounter = 0;
                                        absenceDays = 0;
                                        panelHeight = 0;
                                        panelReady = 0;
                                        subState = 0;
                                    }
                                    break;

                                case 155: // Star bonus screen
                                    // The star bonus resets the event total, both the int and the
                                    // midlet's string copy, and clears bonusPending before
                                    // returning to the dispatch, which then checks for an absence.
                                    if (panelReady == 1) {
                                        totalEvents = 0;
                                        midlet.totalEvents = "0";
                                        midlet.menuCanvas.pageIndex = 0;
                                        panelHeight = 0;
                                        panelReady = 0;
                                        frameCounter = 0;
                                        bonusPending = 0;
                                        subState = 0;
                                    }
                                    break;
                                      case 166: //Bonus variety screen
                                    // Waiting for state 2 makes sure the bonus points were added
                                    // on the panel before it can be closed.
                                    if (panelReady == 1 && varietyBonusState == 2) {
                                    
                                        frameCounter = 0;
                                        panelHeight = 0;
                                        panelReady = 0;
                                        midlet.syncSettings();
                                        midlet.saveSettings();
                                        subState = 1;
                                    }
                                    break;

//------------------------------------------------------------------------------------------------------------------------------
                                case 999: // score screen
                                    // From the top-level screen any FIRE hands over to the menu
                                    // canvas with result code 16, without waiting for the panel.
                                    Lohas.resultCode = 16;
                                    midlet.display.setCurrent(midlet.menuCanvas);
                                    break;
                            }
                            break;
                    }
                } else if (this.menuOpen) {
                    // With the menu open, FIRE runs the highlighted item; the left soft key below
                    // runs the same five actions.
                    switch (menuIndex) {

                        // Continue closes the menu and asks for a repaint; audio restarts on the
                        // next unpaused frame if sound is on.
                        case 0:
                            this.menuOpen = false;
                            repaint();

                            break;
                        case 1:
                            // New Game only sets screenState 20; the next paint sets the result
                            // code and switches to the menu canvas.
                            this.score = 0;
                            this.screenState = 20;
                            menuOpen = false;

                            break;
                        case 2:
                            // The sound item toggles by its label text and sets midlet.soundOff to
                            // match; the label is refreshed from soundOff each time the menu
                            // opens.
                            if (menuItems[2].equals("Sound On")) {
                                menuItems[2] = "Sound Off";
                                midlet.soundOff = 1;
                            } else if (menuItems[2].equals("Sound Off")) {
                                menuItems[2] = "Sound On";
                                midlet.soundOff = 0;
                            }

                            break;
                        case 3:
                            Lohas.resultCode = 15;
                            midlet.display.setCurrent(midlet.menuCanvas);

                            break;

                        // Exit saves the session, then runs the MIDlet shutdown calls in the order
                        // MIDP expects: destroyApp before notifyDestroyed.
                        case 4:
                            midlet.session.save();
                            midlet.destroyApp(false);
                            midlet.notifyDestroyed();
                            break;

                    }
                }
                break;

            // Soft keys and star or pound come in as raw key codes with no game action, so they
            // land here; both tests below run for every unmapped key.
            default:
                // left soft key or star: open or operate the in-game menu
                if ((keyCode == -21) || (keyCode == Canvas.KEY_STAR) || (keyCode == 21) || (keyCode == -6)) {
                    // The in-game menu opens or operates only when not paused and only from the
                    // map view.
                    if (!this.paused) {
                        if (this.screenState == 0 && subState == 1) {
                            if (!this.menuOpen) {
                                // The sound label is set from the current setting so the toggle
                                // below starts from the right text.
                                if (midlet.soundOff == 0) {
                                    menuItems[2] = "Sound On";
                                } else {
                                    menuItems[2] = "Sound Off";
                                }

                                // Music stops while the menu is open; exceptions from the player
                                // are ignored.
                                try {
                                    midlet.menuCanvas.audioPlayer.stop();
                                } catch (Exception e) {
                                }
                                // The menu always opens with the first item highlighted.
                                menuIndex = 0;
                                this.menuOpen = !this.menuOpen;
                                repaint();
                            } else {
                                // With the menu already open, the soft key acts like FIRE on the
                                // highlighted item.
                                switch (menuIndex) {

                                    case 0:
                                        this.menuOpen = false;
                                        repaint();

                                        break;
                                    case 1:
                                        this.score = 0;
                                        this.screenState = 20;
                                        menuOpen = false;

                                        break;
                                    case 2:
                                        if (menuItems[2].equals("Sound On")) {
                                            menuItems[2] = "Sound Off";
                                            midlet.soundOff = 1;
                                        } else if (menuItems[2].equals("Sound Off")) {
                                            menuItems[2] = "Sound On";
                                            midlet.soundOff = 0;
                                        }

                                        break;
                                    case 3:
                                        Lohas.resultCode = 15;
                                        midlet.display.setCurrent(midlet.menuCanvas);

                                        break;

                                    case 4:
                                        midlet.session.save();
                                        midlet.destroyApp(false);
                                        midlet.notifyDestroyed();
                                        break;

                                }
                            }
                        }
                    }
                }
                // right soft key or pound: back to the menu canvas
                if ((keyCode == -22) || (keyCode == Canvas.KEY_POUND) || (keyCode == 22) || (keyCode == -7)) {
                    // The right soft key or pound leaves for the menu canvas with result code 17,
                    // again only from the map view.
                    if (screenState == 0 && subState == 1) {
                        Lohas.resultCode = 17;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    }

                }
        }
    }

    /*
     * Routine for resetting game when the game is to restart from the beginning
     */
    public final void resetGame() {
        // Zeroes the star count, the sixteen event counts, the four meters, the event total and
        // the absence days, then writes "0" into the matching string fields on the midlet.
        starCount = 0;
        healthEvent1Count = 0;
        healthEvent2Count = 0;
        healthEvent3Count = 0;
        healthEvent4Count = 0;
        funEvent1Count = 0;
        funEvent2Count = 0;
        funEvent3Count = 0;
        funEvent4Count = 0;
        friendshipEvent1Count = 0;
        friendshipEvent2Count = 0;
        friendshipEvent3Count = 0;
        friendshipEvent4Count = 0;
        energyEvent1Count = 0;
        energyEvent2Count = 0;
        energyEvent3Count = 0;
        energyEvent4Count = 0;
        // Meters are zeroed directly; the bars and score follow on the next phase 1 frame, since
        // paint recomputes score from them.
        healthScore = 0;
        funScore = 0;
        friendshipScore = 0;
        energyScore = 0;
        // The event total is cleared with the meters, alongside its string copy below.
        totalEvents = 0;
        absenceDays = 0;
        // The stored string counts are cleared by the same helper used by resetEventCounts, so
        // both resets keep the int and string copies in step.
        clearStoredEventCounts();
        // The midlet holds these values as strings, so "0" is written rather than an int.
        midlet.healthScore = "0";
        midlet.funScore = "0";
        midlet.friendshipScore = "0";
        midlet.energyScore = "0";
        midlet.starCount = "0";
        midlet.totalEvents = "0";

    }

    /*
     * Resets the event counters, the variety bonus tracking and the matching stored values
     */
    public final void resetEventCounts() {
        // Clears the sixteen event counts, the variety streak state and the stored string counts,
        // leaving meters, stars and score untouched, so the daily and per-event limits start
        // fresh.
        healthEvent1Count = 0;
        healthEvent2Count = 0;
        healthEvent3Count = 0;
        healthEvent4Count = 0;
        funEvent1Count = 0;
        funEvent2Count = 0;
        funEvent3Count = 0;
        funEvent4Count = 0;
        // Resetting varietyBonusState to 0 makes a new variety bonus possible again and restarts
        // streak tracking.
        varietyBonusState = 0;
        lastChoice = 0;
        choiceStreak = 0;
        friendshipEvent1Count = 0;
        friendshipEvent2Count = 0;
        friendshipEvent3Count = 0;
        friendshipEvent4Count = 0;
        energyEvent1Count = 0;
        energyEvent2Count = 0;
        energyEvent3Count = 0;
        energyEvent4Count = 0;
        // The string copies on the midlet are cleared in step with the int counts.
        clearStoredEventCounts();

    }

    // The stored event counts, cleared for a new day or a new game
    private void clearStoredEventCounts() {
        // Writes "0" into all sixteen stored count strings on the midlet; callers clear the int
        // counts themselves.
        midlet.healthEvent1Count = "0";
        midlet.funEvent1Count = "0";
        midlet.healthEvent2Count = "0";
        midlet.funEvent2Count = "0";
        midlet.healthEvent3Count = "0";
        midlet.funEvent3Count = "0";
        midlet.healthEvent4Count = "0";
        midlet.funEvent4Count = "0";
        midlet.friendshipEvent1Count = "0";
        midlet.friendshipEvent2Count = "0";
        midlet.friendshipEvent3Count = "0";
        midlet.friendshipEvent4Count = "0";
        midlet.energyEvent1Count = "0";
        midlet.energyEvent2Count = "0";
        midlet.energyEvent3Count = "0";
        midlet.energyEvent4Count = "0";
    }

    /**
     * Draws the score label and up to five digits from x 88 in 8 pixel steps, picking the digit
     * count from the range of score. The value is first capped at 99999, changing the field
     * itself; a negative score draws only the label. Rows sit at 194 + (screenHeight - 208), so
     * they stay at a fixed distance from the bottom: y 194 on a 208 pixel screen.
     */
    private void drawScoreDigits(Graphics g1) {
        // The cap is written back to score, but paint recomputes score on every phase 1 frame, so
        // it lasts only for this drawing.
        if (score > 99999) {
            score = 99999;
        }
        // The label sits one pixel above the digit row.
        g1.drawImage(scoreLabel, 48, (193 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
        // Each branch pulls digits out by subtracting the higher places: for 4372, 4372 / 1000 is
        // 4, the remainder 372 / 100 is 3, 72 / 10 is 7, and 2 is left.
        if (score >= 0 && score <= 9) {
            g1.drawImage(digitImages[score], 88, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
        } else if (score >= 10 && score <= 99) {
            g1.drawImage(digitImages[score / 10], 88, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[score - ((score / 10) * 10)], 96, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
        } else if (score >= 100 && score <= 999) {
            g1.drawImage(digitImages[score / 100], 88, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[(score - ((score / 100) * 100)) / 10], 96, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[score - ((score / 100) * 100) - (((score - ((score / 100) * 100)) / 10) * 10)], 104, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
        } else if (score >= 1000 && score <= 9999) {
            // Four-digit scores fill x 88, 96, 104 and 112.
            g1.drawImage(digitImages[score / 1000], 88, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[(score - ((score / 1000) * 1000)) / 100], 96, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[(score - ((score / 1000) * 1000) - (((score - ((score / 1000) * 1000)) / 100) * 100)) / 10], 104, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            // The last digit is the score minus its thousands, hundreds and tens, which for 4372
            // leaves 2.
            g1.drawImage(digitImages[score - ((score / 1000) * 1000) - (((score - ((score / 1000) * 1000)) / 100) * 100) - (((score - ((score / 1000) * 1000) - (((score - ((score / 1000) * 1000)) / 100) * 100)) / 10) * 10)], 112, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
        } else if (score >= 10000 && score <= 99999) {
            // Five-digit scores add x 120; the same subtraction chain gives each place, e.g. 56018
            // draws 5, 6, 0, 1 and 8.
            g1.drawImage(digitImages[score / 10000], 88, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[(score - ((score / 10000) * 10000)) / 1000], 96, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[(score - ((score / 10000) * 10000) - (((score - ((score / 10000) * 10000)) / 1000) * 1000)) / 100], 104, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[(score - ((score / 10000) * 10000) - (((score - ((score / 10000) * 10000)) / 1000) * 1000) - (((score - ((score / 10000) * 10000) - (((score - ((score / 10000) * 10000)) / 1000) * 1000)) / 100) * 100)) / 10], 112, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[score - ((score / 10000) * 10000) - (((score - ((score / 10000) * 10000)) / 1000) * 1000) - (((score - ((score / 10000) * 10000) - (((score - ((score / 10000) * 10000)) / 1000) * 1000)) / 100) * 100) - (((score - ((score / 10000) * 10000) - (((score - ((score / 10000) * 10000)) / 1000) * 1000) - (((score - ((score / 10000) * 10000) - (((score - ((score / 10000) * 10000)) / 1000) * 1000)) / 100) * 100)) / 10) * 10)], 120, (194 + (screenHeight - 208)), Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Draws the day label at the left of the bottom row and up to three digits of dayNumber from x
     * 25 in 8 pixel steps, extracting digits the same way as drawScoreDigits. The row is at a
     * fixed y 194, unlike the score row; values of 1000 or more, or below 0, draw only the label.
     */
    private void drawDayDigits(Graphics g1) {
        // The label is at y 193 with the digits a pixel lower, as with the score.
        g1.drawImage(dayLabel, 0, (193), Graphics.LEFT | Graphics.TOP);
        // Day 57 draws 57 / 10 = 5 at x 25 and 57 - 50 = 7 at x 33.
        if (dayNumber >= 0 && dayNumber <= 9) {
            g1.drawImage(digitImages[dayNumber], 25, (194), Graphics.LEFT | Graphics.TOP);
        } else if (dayNumber >= 10 && dayNumber <= 99) {
            g1.drawImage(digitImages[dayNumber / 10], 25, (194), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[dayNumber - ((dayNumber / 10) * 10)], 33, (194), Graphics.LEFT | Graphics.TOP);
        } else if (dayNumber >= 100 && dayNumber <= 999) {
            g1.drawImage(digitImages[dayNumber / 100], 25, (194), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[(dayNumber - ((dayNumber / 100) * 100)) / 10], 33, (194), Graphics.LEFT | Graphics.TOP);
            g1.drawImage(digitImages[dayNumber - ((dayNumber / 100) * 100) - (((dayNumber - ((dayNumber / 100) * 100)) / 10) * 10)], 41, (194), Graphics.LEFT | Graphics.TOP);
        }
    }

    /*
     * Draws the message panel, opening it a step per frame until it is fully open
     */
    private void drawPanel(Graphics g1) {

        // Opens the message panel 17 pixels per call and reports readiness through panelReady:
        // from closed, six calls reach a height of 102 with panelReady still 0, and the seventh
        // sets it to 1. Callers reset panelHeight to 0 to close it for the next screen.
        if (panelHeight < 102) {
            // While still opening, panelReady is forced to 0 each frame, which is what holds back
            // the text and keys of the screens that call this.
            panelReady = 0;
            panelHeight += 17;
        } else {
            panelReady = 1;
        }

        // The panel grows out from the line y 102 both ways: the upper part spans 102 -
        // panelHeight to 102 and the lower part 102 to 102 + panelHeight, so when fully open it
        // covers y 0 to 204 across 176 pixels.
        g1.setColor(255, 255, 255);

        // 162 - 60 is the centre line of 102; with panelHeight 51 the upper white block runs from
        // y 51 to 102.
        g1.fillRect(0, 162 - panelHeight - 60, 176, panelHeight);
        g1.fillRect(0, 102, 176, panelHeight);
        g1.setColor(0, 0, 0);
        // Black and then green layers inset 5 and 7 pixels from the white one give the panel a
        // white, then black, border around its green face.
        g1.fillRect(5, 162 - panelHeight + 5 - 60, 176 - 10, panelHeight - 5);
        g1.fillRect(5, 102, 176 - 10, panelHeight - 5);
        g1.setColor(65, 161, 51);
        g1.fillRect(7, 162 - panelHeight + 8 - 60, 176 - 14, panelHeight - 8);
        g1.fillRect(7, 102, 176 - 14, panelHeight - 8);

    }
    /**
     * Copies of the midlet's screen size made in the constructor.
     */
    private int screenWidth;
    private int screenHeight;
    // The main game MIDlet
    Lohas midlet;
    // Current game score
    int score;
    // Counter used to track the user Ticks when the game
    // is in progress
    int frameCounter;
    /**
     * Cycles 0 to 1000 on unpaused frames to time the session counter.
     */
    private int tickCounter;
    // State of the game screen. Used in implementing animations
    // in the screen corrsponding to this state
    int screenState;
    /**
     * Code of the current screen within the park scene: 0 entry dispatch, 1 map view, 10 to 13
     * activity lists, 21 to 24, 31 to 34, 41 to 44 and 51 to 54 one-frame event loaders, 25, 35,
     * 45 and 55 repeat messages, 26 to 29, 36 to 39, 46 to 49 and 56 to 59 event screens, 99 daily
     * limit, 111 and 112 welcome, 144 absence, 155 star bonus, 166 variety bonus, 999 top level
     * and 1000 score box.
     */
    int subState;
    // Scene phase: 0 while the background pans in, 1 once the scene runs
    int phase;
    // Selects which entry screen is shown
    int selection;
    //The number of golden stars that the player obtains during the game
    int starCount;
    //Amount of events occoured after a subdcategorey was selected
    int healthEvent1Count;
    /**
     * Health counts, one per activity row, bumped by loaders 21 to 24; each row is allowed while
     * its own count is 3 or less, and all sixteen counts together stop the day at six events.
     */
    int healthEvent2Count;
    int healthEvent3Count;
    int healthEvent4Count;
    /**
     * Fun counts, bumped by loaders 51 to 54 under the same limits.
     */
    int funEvent1Count;
    int funEvent2Count;
    int funEvent3Count;
    int funEvent4Count;
    /**
     * Friendship counts, bumped by loaders 31 to 34.
     */
    int friendshipEvent1Count;
    int friendshipEvent2Count;
    int friendshipEvent3Count;
    int friendshipEvent4Count;
    /**
     * Energy counts, bumped by loaders 41 to 44.
     */
    int energyEvent1Count;
    int energyEvent2Count;
    int energyEvent3Count;
    int energyEvent4Count;
    // Health score
    int healthScore;
    // Fun score
    int funScore;
    // Friendship score
    int friendshipScore;
    //Energy score
    int energyScore;
    //Total number of activities performed
    int totalEvents;
    //Did the player get awarded bonus points
    int bonusPending;
    // Set once the meter has reached its new value
    int noImprovement;
    //Variety bonus state: 0 none, 1 earned, 2 points added
    int varietyBonusState;
    //Value of last choice
    int lastChoice;
    // Number of different categories chosen in a row
    int choiceStreak;
    // 0 while the runner walks in, 1 while the activity list is shown
    int activityStage;
    // Step of the walk-in animation
    int walkStep;
    //Counter variable for image scrolling
    int walkCount;
    //Offset for showing the running boy image
    int walkOffsetX;
    //Offset for showing the running boy image
    int walkOffsetY;
    //Offset for showing animations that move from side to side
    int sliderOffset;
    //Index value used for frame switching for sequence images
    int frameIndex;
    // Counter used to alternate the score and day display
    // with the stars
    int messageTimer;
    // The state (paused or resumed) of the game
    boolean paused;
    // Bool field indicating whether the in-game menu is
    // currently being shown or not
    boolean menuOpen;
    // Random source for event points and absence messages
    private Random random = new Random();
    // an array of strings for menu items
    private String[] menuItems = {"Continue", "New Game", "Sound On", "Main Menu", "Exit"};
    // the currently active menu item
    private int menuIndex;
    // Background, icons, stars and buttons of the game screen
    Image background;
    /**
     * Small and large icon pairs drawn on the map view for the selected banner, at positions
     * relative to the background offset.
     */
    Image smallFriendsIcon;
    Image smallFunIcon;
    Image smallHealthIcon;
    Image smallEnergyIcon;
    Image bigEnergyIcon;
    Image bigFriendsIcon;
    Image bigFunIcon;
    Image bigHealthIcon;
    /**
     * Star row images: grey for empty slots, gold for earned stars.
     */
    Image goldStar;
    Image greyStar;
    Image titleText;
    /**
     * Drawn under each activity list and selected as row 4.
     */
    Image closeButton;
    // Images of the current event, freed and reloaded for each event
    private Image eventImageA;
    /**
     * Event pictures are replaced on each loader visit; which of them a screen uses depends on the
     * event.
     */
    private Image eventImageB;
    private Image eventImageC;
    // Arrays containing various animation frames
    Image runningMan;
    /**
     * Frame arrays for the animated event screens, sized 4 or 6 by the loader and indexed by
     * frameIndex.
     */
    private Image[] eventFramesA;
    private Image[] eventFramesB;
    private Image[] eventFramesC;

    // Score and day labels
    Image scoreLabel;
    /**
     * Labels drawn by drawDayDigits and drawScoreDigits.
     */
    Image dayLabel;
    // The array of images containing the digits
    // of the score
    Image[] digitImages;
    //Graphic variables
    int bgOffsetX;
    /**
     * Pan offsets of the background, kept as multiples of 4 and never above 0; every scene sprite
     * adds them to its position.
     */
    int bgOffsetY;
    /**
     * Selected map banner, 0 to 3; the direction keys swap it in pairs and FIRE opens subState
     * bannerIndex + 10.
     */
    private int bannerIndex;
    /**
     * Highlighted row in an activity list: 0 to 3 for the activities, 4 for the close button;
     * reset to 0 when the list is left.
     */
    private int menuSelection;
    // Days the player has been away
    int absenceDays;
    /**
     * 1 when the current panel or pan has settled and input is accepted, 0 otherwise; set by
     * drawPanel, by the banner pans in paint and by the event screens once their meter is raised.
     */
    int panelReady;
    // Meter values to decrease to after an absence
    int healthTarget;
    /**
     * Targets set by the entry dispatch from absenceDays; the absence screen lowers each meter one
     * point per frame until it matches.
     */
    int funTarget;
    int friendshipTarget;
    int energyTarget;
    // Random number used to give variable points per event
    int eventPoints;
    // Meter value once the event points are added
    int targetScore;
    // Step of the background panning
    int animStep;
    //Sequential value to loop blinking
    int blinkFrame;
    // Scroll offset of the selected activity text
    int textScroll;
    /**
     * Current half-height of the message panel, 0 to 102 in steps of 17; FIRE handlers set it to 0
     * so the next screen's panel opens from closed.
     */
    int panelHeight;
    // Which absence message is shown
    private int messageVariant;
    //The number of days that the game has been played
    int dayNumber;
    //Arrays of text strings for various panels
    private String[] energyActivities = {
        "Eat some yummy fresh fruits from the health bar at the bay and enjoy the sea breeze.",
        "Have a good quiet night's sleep at home.",
        "Walk along the waterfront promenade with your family.",
        "Eat a healthy organic meal at the new local restaurant."
    };
    //-------------
    private String[] friendshipActivities = {
        "Meet your friends at that hot new nightspot in town.",
        "Take a freshly baked organic cake to your neighbour.",
        "Meet up with friends and go to a concert.",
        "Go shopping at one of the many shopping malls."
    };
    //-----------
    private String[] healthActivities = {
        "Exercise in the Central Park. ",
        "Go swimming in your apartment complex pool at the Central Park.",
        "Go jogging at the jogging trial near Central Park.",
        "Play a basketball game with your neighbours."
    };
    //-------------
    private String[] funActivities = {
        "Throw a big party on your boat and celebrate with your neighbours. ",
        "Watch a newly released movie with your loved one at the cinema.",
        "Go for a day trip with kids to a theme park on Sunday and enjoy the warm sunshine.",
        "Go to the beach with kids after school for the day."
    };
    /**
     * Name shown in the daily limit and star bonus texts and stored in topNames when slot 5 of the
     * score table is replaced.
     */
    String playerName;
}
