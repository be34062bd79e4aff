/*
 * Holds one volatile long, so each thread reads the latest write.
 */
package kotlinx.coroutines.debug.internal;

class OooO_2 {
  volatile long sequenceNumber;

  public OooO_2(long initialNumber) {
    this.sequenceNumber = initialNumber;
  }

}
