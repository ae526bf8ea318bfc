/*
 * Checks that answering No to sound turns sound off, and that the main menu's Exit then ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** "No" to sound, then Exit from the main menu ends the MIDlet. */
public class ExitTest {
    @Test
    public void noSoundThenExitEndsTheMidlet() throws Exception {
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.POUND);
        assertEquals(1, phone.midlet.soundOff);
        assertEquals("Sound Off", ((String[]) Phone.field(phone.midlet.menuCanvas, "menuItems"))[2]);

        phone.choose(6);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
        // The midlet clears its menu canvas when it ends.
        assertNull(phone.midlet.menuCanvas);
    }
}
