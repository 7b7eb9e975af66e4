/*
 * BaseRecord subclass whose constructor always passes 7 to BaseRecord.
 */
package app.core;

public class FixedTypeRecord extends BaseRecord {
  public FixedTypeRecord() {
    super(7);
  }
}
