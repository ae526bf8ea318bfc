/**
 * Keeps the top-score record, in the text that SubmitScoreForm.submitScore
 * writes and GameCanvas.parseSaveData reads, in a record store of its own.
 */
final class ScoreSubmitter {
	private static final String STORE_NAME = "Lohas_scores";

	// the names A-F with zero scores and empty player details
	private static final String EMPTY_RECORD = "A@0/B*0~C^0(D)0!E#0%F&0$::::::";

	private ScoreSubmitter() {
	}

	static String loadScoreString() {
		String scoreRecord = RecordStorage.readRecord(STORE_NAME);
		return scoreRecord == null ? EMPTY_RECORD : scoreRecord;
	}

	static void submit(String scoreRecord) {
		RecordStorage.writeRecord(STORE_NAME, scoreRecord);
	}
}
