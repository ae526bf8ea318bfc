import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The repeated-activity warning, then the in-game menu: sound, main menu and back, new game, exit. */
public class InGameMenuTest {
    @Test
    public void inGameMenuLeadsOutAndBackAndStartsOver() throws Exception {
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);
        phone.newPlayer(1, "IDA");
        GameScreen game = phone.game();

        // the same activity a fifth time is warned and gives nothing
        for (int i = 0; i < 4; i++) {
            // Four plays give the same answer screen; the fifth returns a different one and adds
            // no health.
            assertEquals(46, phone.play(0, 0));
            phone.press(Phone.FIRE);
        }
        int health = game.healthScore;
        assertEquals(25, phone.play(0, 0));
        assertEquals(health, game.healthScore);
        phone.press(Phone.FIRE);

        // the in-game menu: sound off and on
        phone.waitForScreen(1);
        phone.press(Phone.STAR);
        assertTrue(game.menuOpen);
        // Two DOWNs reach the sound item, and each FIRE on it toggles soundOff.
        phone.press(Phone.DOWN, 2);
        phone.press(Phone.FIRE);
        assertEquals(1, phone.midlet.soundOff);
        phone.press(Phone.FIRE);
        assertEquals(0, phone.midlet.soundOff);

        // Main Menu, and Continue from there resumes the game
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.waitForState(2);
        assertSame(phone.midlet.menuCanvas, phone.shown());
        phone.choose(0);
        phone.waitForScreen(1);
        // Continue resumes the same game: menu closed, background kept, meters unchanged.
        assertFalse(game.menuOpen);
        assertNotNull(game.background);
        assertEquals(health, game.healthScore);

        // # on the map leads to the menu canvas
        phone.press(Phone.POUND);
        phone.waitForState(13);
        // A second # leaves without submitting, back to the main menu.
        phone.press(Phone.POUND);
        phone.waitForState(2);
        phone.choose(0);
        phone.waitForScreen(1);

        // New Game: a new player from a cleared game
        phone.press(Phone.STAR);
        phone.press(Phone.DOWN);
        // STAR after one DOWN chooses New Game; meters and counts are cleared before the name is
        // confirmed.
        phone.press(Phone.STAR);
        phone.enterPlayer(0, "MAX");
        assertEquals(0, game.healthScore);
        assertEquals(0, game.healthEvent1Count);
        phone.pressOk();
        phone.waitForScreen(111);
        assertEquals("MAX", game.playerName);
        phone.press(Phone.FIRE);

        // Exit ends the MIDlet and keeps the play time
        phone.waitForScreen(1);
        phone.press(Phone.STAR);
        phone.press(Phone.UP);
        phone.press(Phone.STAR);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
        // Exit stores the play-time count, which Session.loadData reads back as text.
        assertTrue(phone.midlet.session.playSeconds > 0);
        assertEquals("" + phone.midlet.session.playSeconds, Session.loadData());
    }
}
