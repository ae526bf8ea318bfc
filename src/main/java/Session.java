/**
 * The play-time count (seconds of play), kept in a record store of its own.
 */
final class Session {
	private static final String STORE_NAME = "Lohas_session";

	String data; // the stored text

	int playSeconds; // seconds of play

	Session(Lohas midlet) {
	}

	static String loadData() {
		String stored = RecordStorage.readRecord(STORE_NAME);
		// No stored record yet means zero seconds of play.
		return stored == null ? "0" : stored;
	}

	void init(String data) {
		try {
			playSeconds = Integer.parseInt(data);
		} catch (NumberFormatException e) {
			// Unreadable stored text also restarts the count at zero instead of failing the start.
			playSeconds = 0;
		}
	}

	// store the count for the next start
	void save() {
		data = "" + playSeconds;
		RecordStorage.writeRecord(STORE_NAME, data);
	}
}
