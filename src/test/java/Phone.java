import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real Lohas in MicroEmulator without a window, and presses the
 * phone's keys on the canvas that is shown.
 */
final class Phone {
    /**
     * Negative game-key codes as the canvases here receive them; star and pound use the MIDP
     * constants.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final int STAR = Canvas.KEY_STAR, POUND = Canvas.KEY_POUND;

    // the java that runs the tests, for the processes they start
    static final String JAVA = System.getProperty("java.home") + "/bin/java";

    final Lohas midlet;

    private Phone(Lohas midlet) {
        this.midlet = midlet;
    }

    // a new home of the test's own, so that the record store starts empty
    static File newHome() throws Exception {
        return Files.createTempDirectory("lohas-home").toFile();
    }

    // the score server stand-in on a free port, and the game's HTTP pointed at it
    static Process startScoreServer() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, which is released again for the server to bind.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The proxy properties send this JVM's HTTP requests, the game's included, to the local
        // server instead of the named host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        // Runs the single-file source with the same java; stderr is merged so the first line read
        // is its output.
        Process server = new ProcessBuilder(JAVA, "stubs/ScoreServer.java", "" + port).redirectErrorStream(true).start();
        // it says so once it listens
        if (!new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream())).readLine().startsWith("Score server")) {
            throw new AssertionError("the score server did not start");
        }
        return server;
    }

    // the score server stand-in for a test class: started before it, stopped after it
    static org.junit.rules.ExternalResource scoreServer() {
        return new org.junit.rules.ExternalResource() {
            private Process server;

            @Override
            protected void before() throws Throwable {
                server = startScoreServer();
            }

            @Override
            protected void after() {
                // Ends the server process after the class's last test.
                server.destroy();
            }
        };
    }

    // a score sent to the score server as HighScoreView sends it, for another player
    static void sendScore(String name, String email, int score) throws Exception {
        // Same query as HighScoreView.run with a fixed country, so these scores are stored like
        // the game's.
        java.net.URL url = new java.net.URL("http://www.acmegames.example/backend/submitscore.asp?game=CentralPark&name="
                + GameCanvas.encodeQueryValue(name) + "&email=" + GameCanvas.encodeQueryValue(email) + "&country=Peru&score=" + score);
        // Opening the stream sends the request; the answer is not read.
        url.openStream().close();
    }

    // the main menu's Global Scorecard, Continue(*)
    void openScorecard() {
        choose(4);
        waitForState(24);
        press(STAR);
    }

    // start the game with its record store under this home
    static Phone start(File home) {
        // Must be set before Headless starts, so that the file record store lands in this home.
        System.setProperty("user.home", home.getAbsolutePath());
        // The system class loader lets the cast to Lohas and the field reads below use the test's
        // own classes.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "Lohas" });
        // Headless.main can return before the MIDlet is current, so the MIDlet and then its menu
        // canvas are awaited.
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof Lohas);
        Phone phone = new Phone((Lohas) MIDletBridge.getCurrentMIDlet());
        waitFor("the menu canvas", () -> phone.shown() == phone.midlet.menuCanvas);
        return phone;
    }

    Displayable shown() {
        return midlet.display.getCurrent();
    }

    // press a key on the canvas that is shown
    void press(int key) {
        Displayable shown = shown();
        // Keys go straight to keyPressed on the shown canvas; Forms and Alerts cannot take them.
        if (shown instanceof GameCanvas) {
            ((GameCanvas) shown).keyPressed(key);
        } else if (shown instanceof GameScreen) {
            ((GameScreen) shown).keyPressed(key);
        } else {
            throw new AssertionError("no canvas is shown but " + shown);
        }
    }

    void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    // wait for the menu canvas to reach a state
    void waitForState(int resultCode) {
        // Lohas.resultCode is static, so it is shared by every Phone in this JVM.
        waitFor("state " + resultCode + " (now " + Lohas.resultCode + ")", () -> Lohas.resultCode == resultCode);
    }

    // loading bar, "Sound?" answered with this key, intro, main menu
    void toMainMenu(int soundAnswer) {
        // Each wait keeps a key from landing on a screen before it.
        waitForState(101);
        press(soundAnswer);
        waitForState(1);
        press(FIRE);
        waitForState(2);
    }

    // move to a main-menu item and choose it
    void choose(int item) {
        waitFor("the main menu", () -> shown() == midlet.menuCanvas && Lohas.resultCode == 2);
        // Moves only DOWN, reading menuSelection after each press.
        while ((int) field(midlet.menuCanvas, "menuSelection") != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    GameScreen game() {
        return midlet.gameCanvas;
    }

    private int entry(String name) {
        return field(midlet.menuCanvas, name);
    }

    // player entry: avatar moved right, then the name typed on the keyboard
    void enterPlayer(int avatarMoves, String name) {
        waitForState(3);
        press(RIGHT, avatarMoves);
        press(DOWN);
        press(FIRE);
        for (char letter : name.toCharArray()) {
            type(letter);
        }
    }

    // a letter of the keyboard (A-M and SPACE above, N-Z and DELETE below), '<' deletes
    void type(char letter) {
        boolean below = letter == '<' || (letter > 'M' && letter <= 'Z');
        // 'Q' is below at 'Q' - 'N' = 3, 'C' above at 2; ' ' and '<' both sit at 13, above and
        // below.
        int key = letter == ' ' || letter == '<' ? 13 : below ? letter - 'N' : letter - 'A';
        // UP while entryMode is above 2 brings the cursor back onto the keyboard.
        while (entry("entryMode") > 2) {
            press(UP);
        }
        while (entry("keyCursor") != key) {
            press(RIGHT);
        }
        if (below) {
            press(DOWN);
        }
        press(FIRE);
        // UP after a lower-row letter so that the next letter starts from the upper row.
        if (below) {
            press(UP);
        }
    }

    // main menu Start Game: a new player, past the welcome to the map
    void newPlayer(int avatarMoves, String name) {
        choose(0);
        enterPlayer(avatarMoves, name);
        pressOk();
        waitForScreen(111);
        press(FIRE);
        waitForScreen(1);
    }

    // OK under the keyboard
    void pressOk() {
        while (entry("entryMode") < 4) {
            press(DOWN);
        }
        press(FIRE);
    }

    // wait for a game screen to be fully shown
    void waitForScreen(int subState) {
        // Also requires panelReady 1, so keys are not sent while a screen is still being drawn.
        waitFor("screen " + subState + " (now " + game().subState + ")", () -> shown() == game() && game().subState == subState && game().panelReady == 1);
    }

    // from the map: walk to a place (0-3), choose an activity (0-3) and wait for the answer
    int play(int place, int activity) {
        waitForScreen(1);
        while ((int) field(game(), "bannerIndex") != place) {
            // XOR is 1 only within the pairs 0/1 and 2/3: RIGHT steps inside a pair, UP otherwise;
            // 0 to 1 gives 0^1 = 1, RIGHT, while 0 to 2 gives 2, UP.
            press(((int) field(game(), "bannerIndex") ^ place) == 1 ? RIGHT : UP);
        }
        press(FIRE);
        waitFor("the activities", () -> game().activityStage == 1 && game().panelReady == 1);
        for (int i = 0; i < activity; i++) {
            press(DOWN);
            waitFor("the next activity", () -> game().panelReady == 1);
        }
        press(FIRE);
        // Any of these ends the wait; which one came is judged from the returned subState.
        waitFor("the answer", () -> game().subState > 24 && game().panelReady == 1
                && (game().subState % 10 == 5 || game().subState == 99 || game().noImprovement == 1));
        return game().subState;
    }

    // let the timer paint the shown canvas a few times
    static void ticks(int count) {
        sleep(count * 110L);
    }

    static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        // A 20 s limit, after which the AssertionError names what was awaited.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    // a private field of the game, read as the screen shows it
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField finds only fields of the object's own class, not inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
