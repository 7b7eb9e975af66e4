/*
 * Mutable holder for one string, which is null until assigned.
 */
package app.core;

public final class TextHolder {
  public String text;
}
