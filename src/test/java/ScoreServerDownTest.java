/*
 * Kills the score server before the game starts, then checks that the Global Scorecard and a score
 * submission both fail, and that the game still reaches its menus afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Score submission and the Global Scorecard with the score server down: both fail, and the menus still work. */
public class ScoreServerDownTest {
    @Test
    public void scorecardAndSubmissionFailAndMenusStillWork() throws Exception {
        // Starting the server process, killing it and waiting for it to exit leaves nothing
        // listening, so each request the game makes fails.
        Phone.startScoreServer().destroyForcibly().waitFor();
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);

        // the scorecard stays on its notice
        phone.openScorecard();
        Phone.ticks(5);
        // Five ticks with no answer must leave the result code at 24.
        assertEquals(24, Lohas.resultCode);
        phone.press(Phone.POUND);

        // the submission says it failed
        phone.newPlayer(0, "DAN");
        phone.press(Phone.POUND);
        phone.waitForState(13);
        phone.press(Phone.STAR);
        SubmitScoreForm form = phone.midlet.scoreForm;
        Phone.waitFor("the form", () -> phone.shown() == form);
        ((TextField) Phone.field(form, "emailField")).setString("dan@example.org");
        form.commandAction(Phone.field(form, "okCommand"), form);
        Phone.waitFor("the country picker", () -> phone.shown() == phone.midlet.menuCanvas);
        phone.press(Phone.FIRE);
        HighScoreView view = phone.midlet.highScoreView;
        // Status 4 is the state that comes with the failure text; the view's last item holds that
        // text.
        Phone.waitFor("the failure", () -> view.status == 4);
        assertTrue(((StringItem) view.get(view.size() - 1)).getText().startsWith("Submission failed"));

        // Choosing entry 1 after leaving the view must still reach state 21.
        view.commandAction(Phone.field(view, "backCommand"), view);
        phone.choose(1);
        phone.waitForState(21);
    }
}
