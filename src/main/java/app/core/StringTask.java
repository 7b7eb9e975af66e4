/*
 * Runnable that hands its stored message to the StringCallback's onResult each time it runs.
 */
package app.core;

public final class StringTask implements Runnable {
  public final String message;
  public final StringCallback handler;
  public final int kind;

  public StringTask(StringCallback handler, String message, int kind) {
    this.kind = kind;
    this.handler = handler;
    this.message = message;
  }

  @Override
  public final void run() {
    // Both branches make the same call, so kind never changes the outcome.
    switch (this.kind){
      default:
        this.handler.onResult(this.message);
        break;
      case 1:
        this.handler.onResult(this.message);
        break;
    }
  }
}
