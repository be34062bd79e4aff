package net.dralafen;

import java.io.File;

/**
 * Supplies a file object.
 */
public interface FileSupplier {

  /**
   * Gets the file to use.
   */
  File get();
}
