import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Quit and start again: progress and Top Score restored, welcome back, a busy week's star, the absence. */
public class ComeBackTest {
    private static final long DAY = 86400000L;

    // the first visit, in a phone of its own: a new player, one energy activity, then Exit
    public static void main(String[] args) throws Exception {
        // Runs in a separate JVM so that quitting really ends the game, and the test's own phone
        // sees only what was stored.
        Phone phone = Phone.start(new File(args[0]));
        phone.toMainMenu(Phone.STAR);
        phone.newPlayer(2, "LEA");
        phone.play(2, 0);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);
        // the game began 30 days ago and was last played 14 days ago, in a busy week, with a Health meter
        phone.midlet.gameStartTime = "" + (System.currentTimeMillis() - 30 * DAY);
        phone.midlet.lastPlayTime = "" + (System.currentTimeMillis() - 14 * DAY);
        phone.game().totalEvents = 24;
        phone.game().healthScore = 100;
        // Sync comes before save so that the values set here are in what is written.
        phone.midlet.syncSettings();
        phone.midlet.saveSettings();
        phone.press(Phone.STAR);
        phone.press(Phone.UP);
        phone.press(Phone.STAR);
        // System.exit runs only after the MIDlet has ended, so its stores are written before the
        // JVM stops.
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
        System.exit(0);
    }

    @Test
    public void progressComesBackAndTimeAwayCounts() throws Exception {
        File home = Phone.newHome();
        // Same classpath and home, so the child writes the record store that this test then reads.
        Process firstVisit = new ProcessBuilder(Phone.JAVA, "-cp", System.getProperty("java.class.path"), "ComeBackTest", home.getPath())
                .inheritIO().start();
        // 0 is reached only through main's System.exit(0); an uncaught failure there exits with 1.
        assertEquals(0, firstVisit.waitFor());

        Phone phone = Phone.start(home);
        GameScreen game = phone.game();
        int energy = game.energyScore;
        assertEquals(energy, phone.midlet.menuCanvas.topScores[0]);
        assertEquals("LEA", phone.midlet.menuCanvas.topNames[0]);
        assertEquals("LEA", game.playerName);
        assertTrue(ScoreSubmitter.loadScoreString().endsWith("$" + phone.midlet.scoreData));
        assertEquals(2, phone.midlet.menuCanvas.avatarIndex);
        assertEquals(1, game.energyEvent1Count);
        assertEquals(24, game.totalEvents);
        // the variety-bonus count: one place so far, energy
        assertEquals(3, game.lastChoice);
        assertEquals(1, game.choiceStreak);

        // Start Game goes straight in: welcome back, a star for the busy week, then the absence warning
        phone.toMainMenu(Phone.STAR);
        phone.choose(0);
        phone.waitForScreen(112);
        assertEquals("LEA", phone.midlet.menuCanvas.textLines[1]);
        // The per-activity count is cleared on this later start, while totalEvents (24) was kept.
        assertEquals(0, game.energyEvent1Count);
        // the stored record keeps the Health meter
        assertTrue(RecordStorage.loadSave().contains(";100<"));
        phone.press(Phone.FIRE);
        phone.waitForScreen(155);
        assertEquals(1, game.starCount);
        phone.press(Phone.FIRE);
        // two weeks on: one week of absence shrinks the meters to four fifths
        Phone.waitFor("the meters to shrink", () -> game.subState == 144 && game.absenceDays == 0);
        assertEquals(4 * energy / 5, game.energyScore);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);
        // With one star the score is twice the meter sum; only health and energy are non-zero
        // here.
        assertEquals(2 * (game.healthScore + game.energyScore), game.score);

        // a better score enters the Top Score list, best first
        phone.play(2, 1);
        phone.press(Phone.FIRE);
        phone.waitForScreen(1);
        int score = game.score;
        phone.press(Phone.STAR);
        phone.press(Phone.UP, 2);
        phone.press(Phone.FIRE);
        phone.waitForState(2);
        phone.choose(3);
        phone.waitForState(23);
        // The new score comes first and the restored one second; the three unused slots stay 0.
        assertArrayEquals(new int[] { score, energy, 0, 0, 0 }, java.util.Arrays.copyOf(phone.midlet.menuCanvas.topScores, 5));
        // Both entries carry the player's name, with the best score first.
        assertTrue(ScoreSubmitter.loadScoreString().startsWith("LEA@" + score + "/LEA*" + energy + "~"));
    }
}
