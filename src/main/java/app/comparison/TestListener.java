package app.comparison;

import junit.framework.Test;

/**
 * A Listener for events relating to the progress of test.
 */
public interface TestListener {
  /**
   * Assertion failures are typed SafeAssertionError; addError accepts any Throwable.
   */
  public void addFailure(Test test, SafeAssertionError t);

  public void addError(Test test, Throwable t);

  public void startTest(Test test);

  public void endTest(Test test);
}
