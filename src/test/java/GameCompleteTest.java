import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** All four meters full ends the game; No to submitting updates Top Score; Play Again starts over. */
public class GameCompleteTest {
    @Test
    public void fullMetersEndTheGameAndPlayAgainStartsOver() throws Exception {
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);
        phone.newPlayer(0, "TOM");

        // the meters at the top level, as after many weeks of play
        GameScreen game = phone.game();
        // 3850 in each of the four meters gives the 15400 checked in Top Score.
        game.healthScore = 3850;
        game.friendshipScore = 3850;
        game.energyScore = 3850;
        game.funScore = 3850;
        phone.waitForScreen(999);
        phone.press(Phone.FIRE);
        phone.waitForState(13);
        phone.press(Phone.POUND);
        phone.waitForState(2);
        assertEquals("Play Again", ((String[]) Phone.field(phone.midlet.menuCanvas, "menuItems"))[0]);
        assertEquals(15400, phone.midlet.menuCanvas.topScores[0]);
        assertEquals("TOM", phone.midlet.menuCanvas.topNames[0]);

        phone.choose(0);
        // Play Again clears all four meters before the new name is confirmed.
        phone.enterPlayer(1, "ZED");
        assertEquals(0, game.healthScore + game.friendshipScore + game.energyScore + game.funScore);
        phone.pressOk();
        phone.waitForScreen(111);
        // The same GameScreen instance is reused for the new player.
        assertEquals("ZED", game.playerName);
    }
}
