/*
 * Compacts two differing strings into a hint message. formatMessage finds the common prefix and
 * then the common suffix, which stops at the prefix, and stores both lengths in fields.
 * compactString and the context helpers read those fields to bracket the differing middle of each
 * string. Null or equal inputs are formatted unchanged.
 */
package app.comparison;

import junit.framework.Assert;

/**
 * Builds a message hinting at the differences between two strings.
 */
public class ComparisonCompactor {
  private static final String ELLIPSIS = "...";
  private static final String CLOSE_BRACKET = "]";
  private static final String OPEN_BRACKET = "[";
  private int prefixLength;
  private int suffixLength;
  private int contextLength;
  private String expected;
  private String actual;

  public ComparisonCompactor(int context, String sourceValue, String targetValue) {
    this.contextLength = context;
    this.expected = sourceValue;
    this.actual = targetValue;
  }

  private boolean areStringsEqual() {
    return expected.equals(actual);
  }

  private String compactString(String source) {
    // With expected "abcde", actual "abXde" and a context of 20, prefixLength is 2 and
    // suffixLength is 3. So substring(2, 3) yields "[c]" and "[X]", which are framed as "ab[c]de"
    // and "ab[X]de".
    String start = OPEN_BRACKET
        + source.substring(prefixLength, source.length() - suffixLength + 1) + CLOSE_BRACKET;
    if (prefixLength > 0)
      start = prefixContext() + start;
    if (suffixLength > 0)
      start = start + suffixContext();
    return start;
  }

  private String prefixContext() {
    // Keeps at most contextLength prefix characters, adding an ellipsis when more were dropped.
    String ellipsis = prefixLength > contextLength ? ELLIPSIS : "";
    return ellipsis + expected.substring(Math.max(0, prefixLength - contextLength), prefixLength);
  }

  private void findCommonPrefix() {
    prefixLength = 0;
    int end = Math.min(expected.length(), actual.length());
    while (prefixLength < end && expected.charAt(prefixLength) == actual.charAt(prefixLength))
      prefixLength++;
  }

  private String suffixContext() {
    int end = Math.min(expected.length() - suffixLength + 1 + contextLength, expected.length());
    String ellipsis =
        expected.length() - suffixLength + 1 < expected.length() - contextLength ? ELLIPSIS : "";
    return expected.substring(expected.length() - suffixLength + 1, end) + ellipsis;
  }

  private void findCommonSuffix() {
    int expectedSuffix = expected.length() - 1;
    int actualSuffix = actual.length() - 1;
    // Stopping at prefixLength keeps the suffix from overlapping the prefix, so findCommonPrefix
    // must run first.
    while (actualSuffix >= prefixLength && expectedSuffix >= prefixLength
        && expected.charAt(expectedSuffix) == actual.charAt(actualSuffix)) {
      actualSuffix--;
      expectedSuffix--;
    }
    // This is one more than the number of matched characters, which is why callers add 1 back.
    suffixLength = expected.length() - expectedSuffix;
  }

  public String formatMessage(String label) {
    if (expected == null || actual == null || areStringsEqual())
      return Assert.format(label, expected, actual);
    findCommonPrefix();
    findCommonSuffix();
    String expectedCompact = compactString(expected);
    String actualCompact = compactString(actual);
    return Assert.format(label, expectedCompact, actualCompact);
  }
}
