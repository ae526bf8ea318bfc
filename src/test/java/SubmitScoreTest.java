/*
 * Seeds the score server with one score, then plays a game as a new player and submits its score
 * through the form and the country picker. It then checks the server's reply and the next Global
 * Scorecard, where the seeded score ranks first and the new one second.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** A score submitted from the game reaches the score server and its next Global Scorecard. */
public class SubmitScoreTest {
    /**
     * The server resource is set up once before the class's tests and torn down after them.
     */
    @ClassRule
    public static final ExternalResource server = Phone.scoreServer();

    @Test
    public void submittedScoreIsRankedInTheScorecard() throws Exception {
        // Seeding ANA at 5000 makes BEN second: the server orders equal scores by name, so ANA
        // stays ahead even if BEN also scores 5000.
        Phone.sendScore("ANA", "ana@example.org", 5000);
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);
        phone.newPlayer(0, "BEN");
        phone.play(0, 0);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);
        // The assertions below use the score this play actually earned, read from the game.
        int score = phone.game().score;

        // # on the map, then Yes(*) to "Submit your score"
        phone.press(Phone.POUND);
        phone.waitForState(13);
        phone.press(Phone.STAR);
        SubmitScoreForm form = phone.midlet.scoreForm;
        Phone.waitFor("the form", () -> phone.shown() == form);
        Command ok = Phone.field(form, "okCommand");
        // no email: the alert, and nothing more
        form.commandAction(ok, form);
        Phone.waitFor("the alert", () -> phone.shown() instanceof Alert);
        // The result code stays 13, so the empty email sent nothing.
        assertEquals(13, Lohas.resultCode);
        // the alert dismissed, back on the form
        phone.midlet.display.setCurrent(form);
        Phone.waitFor("the form", () -> phone.shown() == form);
        ((TextField) Phone.field(form, "emailField")).setString("ben@example.org");
        form.commandAction(ok, form);
        phone.waitForState(99999);
        Phone.waitFor("the country picker", () -> phone.shown() == phone.midlet.menuCanvas);

        // the country picker: letter b, its second country
        phone.press(Phone.RIGHT);
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        HighScoreView view = phone.midlet.highScoreView;
        Phone.waitFor("the answer", () -> view.status == 3);
        assertSame(view, phone.shown());
        assertEquals("Name: BEN\nEmail: ben@example.org\nCountry: Bangladesh\nScore: " + score + "\n", ((StringItem) view.get(0)).getText());
        assertEquals("Thank you, BEN! Your score " + score + " is received. Your best is rank 2 of 2.", ((StringItem) view.get(view.size() - 1)).getText());
        view.commandAction(Phone.field(view, "backCommand"), view);
        phone.waitForState(2);
        // The back command clears the view's items.
        assertEquals(0, view.size());

        // the next Global Scorecard: the player's rank, then the top list, best first
        phone.openScorecard();
        phone.waitForState(255);
        assertEquals("YOUR RANK IS 2", Phone.field(phone.midlet.menuCanvas, "rankText"));
        StringBuffer[] names = Phone.field(phone.midlet.menuCanvas, "leftColumn");
        StringBuffer[] scores = Phone.field(phone.midlet.menuCanvas, "rightColumn");
        // Index 1 holds the first ranked line; trim drops the padding to twelve characters that
        // the server adds after each name.
        assertEquals("1. ANA", names[1].toString().trim());
        assertEquals("5000", scores[1].toString());
        assertEquals("2. BEN", names[2].toString().trim());
        assertEquals("" + score, scores[2].toString());
        phone.press(Phone.DOWN);
        assertEquals(1, (int) Phone.field(phone.midlet.menuCanvas, "rankOffset"));
        phone.press(Phone.UP, 2);
        // One DOWN scrolls to offset 1; two UPs bring it back to 0, not -1.
        assertEquals(0, (int) Phone.field(phone.midlet.menuCanvas, "rankOffset"));
        phone.press(Phone.POUND);
        phone.waitForState(2);
    }
}
