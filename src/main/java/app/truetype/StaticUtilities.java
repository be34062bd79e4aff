package app.truetype;

/**
 * Static utilities
 */
public final class StaticUtilities {
	/**
	 * The private constructor blocks instances from outside this class.
	 */
	private StaticUtilities() {
		// can't be instantiated
	}
}
