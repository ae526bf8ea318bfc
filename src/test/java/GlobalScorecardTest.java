/*
 * Sends two scores to a local score server, then opens Global Scorecard on a new phone. It checks
 * that no rank line appears and that the list is best first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** A player without a score on the server sees the top list alone, best first. */
public class GlobalScorecardTest {
    /**
     * Starts one server for the whole class, sets the HTTP proxy to point at it, and stops it
     * afterwards.
     */
    @ClassRule
    public static final ExternalResource server = Phone.scoreServer();

    @Test
    public void topListWithoutRank() throws Exception {
        // This name is expected back below as "CAL X", with a space in place of the hyphen.
        Phone.sendScore("CAL-X", "cal@example.org", 300);
        Phone.sendScore("ANA", "ana@example.org", 5000);
        Phone phone = Phone.start(Phone.newHome());
        phone.toMainMenu(Phone.STAR);
        phone.openScorecard();
        phone.waitForState(255);
        // No rank, because this phone's own player never sent a score.
        assertNull(Phone.field(phone.midlet.menuCanvas, "rankText"));
        StringBuffer[] names = Phone.field(phone.midlet.menuCanvas, "leftColumn");
        StringBuffer[] scores = Phone.field(phone.midlet.menuCanvas, "rightColumn");
        assertEquals("1. ANA", names[0].toString().trim());
        // Each score sits one index after its name, so scores[1] belongs to names[0].
        assertEquals("5000", scores[1].toString());
        assertEquals("2. CAL X", names[1].toString().trim());
        assertEquals("300", scores[2].toString());
        phone.press(Phone.POUND);
        phone.waitForState(2);
    }
}
