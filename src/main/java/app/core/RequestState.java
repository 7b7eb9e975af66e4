/*
 * A plain mutable holder for three flags and an attempt counter.
 */
package app.core;

public final class RequestState {

  public boolean cancelled;
  public boolean ready;
  public int attempts;
  public boolean expired;
}
