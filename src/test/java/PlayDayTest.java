import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A day in the park: points into the meters, the variety bonus, the score, saving, the daily limit. */
public class PlayDayTest {
    @Test
    public void fourPlacesGiveTheVarietyBonusAndSixActivitiesEndTheDay() throws Exception {
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);
        phone.newPlayer(0, "EVA");
        GameScreen game = phone.game();

        // health: its points go into the health meter, and the score follows
        assertEquals(46, phone.play(0, 0));
        // One health activity gives 16 to 20 points, all of them into the health meter.
        assertTrue(game.eventPoints >= 16 && game.eventPoints <= 20);
        assertEquals(game.eventPoints, game.healthScore);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);
        // Without stars the score is the plain meter sum.
        assertEquals(game.healthScore, game.score);
        assertTrue(RecordStorage.readRecord("Lohas_test").contains(";" + game.healthScore + "<"));

        // friendship, energy and fun: four different places in a row
        assertEquals(37, phone.play(1, 1));
        assertEquals(game.eventPoints, game.friendshipScore);
        phone.press(Phone.FIRE);
        assertEquals(28, phone.play(2, 2));
        assertEquals(game.eventPoints, game.energyScore);
        phone.press(Phone.FIRE);
        assertEquals(59, phone.play(3, 3));
        int[] before = { game.healthScore, game.friendshipScore, game.energyScore, game.funScore };
        phone.press(Phone.FIRE);
        phone.waitForScreen(166);
        // Four different places in a row: the bonus adds 5 to every meter.
        Phone.waitFor("the bonus", () -> game.varietyBonusState == 2);
        assertEquals(before[0] + 5, game.healthScore);
        assertEquals(before[1] + 5, game.friendshipScore);
        assertEquals(before[2] + 5, game.energyScore);
        assertEquals(before[3] + 5, game.funScore);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);
        assertEquals(game.healthScore + game.friendshipScore + game.energyScore + game.funScore, game.score);
        assertTrue(RecordStorage.readRecord("Lohas_test").endsWith("_2a4b4c"));

        // a star doubles the score
        game.starCount = 1;
        // starCount is set directly and the score is recomputed on its own, so the new score is
        // awaited.
        Phone.waitFor("the score", () -> game.score == 2 * (game.healthScore + game.friendshipScore + game.energyScore + game.funScore));

        // six activities a day, then the daily limit
        phone.play(0, 1);
        phone.press(Phone.FIRE);
        phone.play(1, 2);
        phone.press(Phone.FIRE);
        int total = game.healthScore + game.friendshipScore + game.energyScore + game.funScore;
        // Six activities are done, so the seventh is refused: it returns 99, totalEvents stays 6
        // and the meters stay unchanged.
        assertEquals(99, phone.play(2, 0));
        Phone.waitFor("the daily limit", () -> "6 activities today,".equals(phone.midlet.menuCanvas.textLines[4]));
        assertEquals(6, game.totalEvents);
        assertEquals(total, game.healthScore + game.friendshipScore + game.energyScore + game.funScore);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);

        // a new day with three health activities done: the fourth still earns full points
        game.resetEventCounts();
        game.healthEvent1Count = game.healthEvent2Count = game.healthEvent3Count = 1;
        int health = game.healthScore;
        assertEquals(49, phone.play(0, 3));
        assertTrue(game.eventPoints >= 16 && game.eventPoints <= 20);
        assertEquals(health + game.eventPoints, game.healthScore);
    }
}
