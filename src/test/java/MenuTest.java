/*
 * All tests share one phone, started once and brought to the main menu. JUnit does not fix the
 * order of the tests, so each test must end on the main menu (result code 2), which is what
 * choose() waits for. The sound test presses twice, so sound ends as it began.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start, sound on/off, instructions, about; each test ends on the main menu. */
public class MenuTest {
    private static Phone phone;

    @BeforeClass
    public static void startGame() throws Exception {
        phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);
    }

    @Test
    public void startReachesTheMainMenuWithSoundOn() {
        assertSame(phone.midlet.menuCanvas, phone.shown());
        // Seven items, so index 6 is Exit and index 2 is the sound toggle.
        assertArrayEquals(new String[] { "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Acme Games", "Exit" },
                Phone.field(phone.midlet.menuCanvas, "menuItems"));
        assertEquals(0, phone.midlet.soundOff);
    }

    @Test
    public void soundOnOffToggles() {
        String[] menuItems = Phone.field(phone.midlet.menuCanvas, "menuItems");
        // Selection stays on item 2, so the FIRE below toggles the sound back on.
        phone.choose(2);
        assertEquals("Sound Off", menuItems[2]);
        assertEquals(1, phone.midlet.soundOff);
        phone.press(Phone.FIRE);
        assertEquals("Sound On", menuItems[2]);
        assertEquals(0, phone.midlet.soundOff);
    }

    @Test
    public void instructionsPageUpAndDownAndGoBack() {
        phone.choose(1);
        phone.waitForState(21);
        waitForPage(1);
        phone.press(Phone.DOWN);
        waitForPage(2);
        // past the last of the three pages
        phone.press(Phone.DOWN, 3);
        waitForPage(3);
        phone.press(Phone.UP);
        waitForPage(2);
        phone.press(Phone.POUND);
        phone.waitForState(2);
    }

    @Test
    public void aboutPagesAndGoesBack() {
        phone.choose(5);
        phone.waitForState(25);
        waitForPage(1);
        phone.press(Phone.DOWN, 2);
        waitForPage(2);
        assertEquals("for? Get Hooked!", phone.midlet.menuCanvas.textLines[8]);
        phone.press(Phone.POUND);
        phone.waitForState(2);
    }

    // the page that the text screen has drawn
    private static void waitForPage(int page) {
        // Polled, because the page changes only once the timer has repainted the text screen.
        Phone.waitFor("page " + page, () -> phone.midlet.menuCanvas.pageIndex == page);
    }
}
