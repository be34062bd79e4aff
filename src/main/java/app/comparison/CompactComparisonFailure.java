package app.comparison;

/**
 * Assertion failure carrying an expected and an actual string, reported as a compacted diff.
 */
public class CompactComparisonFailure extends SafeAssertionError {
  /**
   * At most 20 shared characters are shown on each side of the difference; longer runs are cut and
   * marked with an ellipsis.
   */
  private static final int MAX_CONTEXT_LENGTH = 20;
  private static final long serialVersionUID= 1;

  private String expectedValue, actualValue;

  /**
   * Constructs a comparison failure.
   * 
   * @param message the identifying message or null
   * @param expected the expected string value
   * @param actual the actual string value
   */
  public CompactComparisonFailure(final String message, final String expected, final String actual) {
    super(message);
    this.expectedValue= expected;
    this.actualValue= actual;
  }

  /**
   * Returns "..." in place of common prefix and "..." in place of common suffix
   * between expected and actual.
   * 
   * @see Throwable#getMessage()
   */
  @Override
  public String getMessage() {
    // Built on each call from the stored values; super.getMessage() is the label, empty if a null
    // message was passed.
    return new ComparisonCompactor(MAX_CONTEXT_LENGTH, expectedValue, actualValue).formatMessage(super.getMessage());
  }

  /**
   * Returns the actual value
   */
  public String getActual() {
    return this.actualValue;
  }

  /**
   * Returns the expected value
   */
  public String getExpected() {
    return this.expectedValue;
  }
}
