import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new player picks an avatar and types a name, and the game opens. */
public class NewPlayerTest {
    @Test
    public void avatarAndTypedNameOpenTheGame() throws Exception {
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);
        phone.choose(0);
        phone.waitForState(3);
        // LEFT from the first avatar wraps to the last
        phone.press(Phone.LEFT);
        assertEquals(3, phone.midlet.menuCanvas.avatarIndex);
        // Three moves right from 3 wrap to 0, then go to 1 and 2.
        phone.enterPlayer(3, "");
        assertEquals(2, phone.midlet.menuCanvas.avatarIndex);

        // OK with no name typed does nothing
        phone.pressOk();
        // Still state 3, the player entry.
        assertEquals(3, Lohas.resultCode);

        // SPACE, DELETE removes the last letter, and a name of more than fifteen letters
        for (char letter : "ANNABEL X<ZOE MARIE".toCharArray()) {
            phone.type(letter);
        }
        phone.pressOk();
        phone.waitForScreen(111);
        assertSame(phone.game(), phone.shown());
        assertEquals("Welcome to Central Park,", phone.midlet.menuCanvas.textLines[0]);
        assertEquals("ANNABEL ZOE MARIE", phone.game().playerName);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);

        // name and avatar are saved
        assertEquals("2", phone.midlet.avatarIndex);
        assertTrue(RecordStorage.readRecord("Lohas_test").contains("/2|1`"));
        assertTrue(ScoreSubmitter.loadScoreString().contains("$ANNABEL ZOE MARIE::"));
    }
}
