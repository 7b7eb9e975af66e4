/*
 * Pairs a Handler with an EventListener in two mutable public fields set by the constructor.
 */
package app.core;

import android.os.Handler;

public final class HandlerHolder {
   public EventListener listener;

   public Handler handlerField;

   public HandlerHolder(Handler handler, EventListener listener) {
      super();
      this.handlerField = handler;
      this.listener = listener;
   }
}
