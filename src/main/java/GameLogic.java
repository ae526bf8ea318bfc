/**
 * The game's logic; its rules stand in GameScreen, so it holds only the midlet.
 */
final class GameLogic {
	private Lohas midlet;

	/**
	 * Holds only the midlet reference; no other state or behaviour lives in this class.
	 */
	GameLogic(Lohas midlet) {
		this.midlet = midlet;
	}
}
