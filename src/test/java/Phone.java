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
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final int STAR = Canvas.KEY_STAR, POUND = Canvas.KEY_POUND;

    final Lohas midlet;

    private Phone(Lohas midlet) {
        this.midlet = midlet;
    }

    // a new home of the test's own, so that the record store starts empty
    static File newHome() throws Exception {
        return Files.createTempDirectory("lohas-home").toFile();
    }

    // start the game with its record store under this home
    static Phone start(File home) {
        System.setProperty("user.home", home.getAbsolutePath());
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "Lohas" });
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
        waitFor("state " + resultCode + " (now " + Lohas.resultCode + ")", () -> Lohas.resultCode == resultCode);
    }

    // loading bar, "Sound?" answered with this key, intro, main menu
    void toMainMenu(int soundAnswer) {
        waitForState(101);
        press(soundAnswer);
        waitForState(1);
        press(FIRE);
        waitForState(2);
    }

    // move to a main-menu item and choose it
    void choose(int item) {
        while ((int) field(midlet.menuCanvas, "menuSelection") != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    static void waitFor(String what, java.util.function.BooleanSupplier condition) {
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
            throw new AssertionError(e);
        }
    }

    // a private field of the game, read as the screen shows it
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
