/*
 * An AssertionError whose message constructor turns a null message into an empty string before
 * passing it up.
 */
package app.comparison;

public class SafeAssertionError extends AssertionError {
	private static final long serialVersionUID= 1;

	public SafeAssertionError() {
	}
	
	public SafeAssertionError(String message) {
		super(nullToEmpty(message));
	}

	private static String nullToEmpty(String message) {
		if (message == null) return "";
		return message;
	}

}
