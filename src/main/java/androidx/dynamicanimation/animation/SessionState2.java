package androidx.dynamicanimation.animation;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * A copy of AnimationHandler's state; it extends the library's AnimationHandler, whose callback
 * dispatcher is bound to its handler.
 */

public final class SessionState2 extends AnimationHandler {
  /**
   * Static, so each thread has one value, shared by every SessionState2 instance.
   */
  public static final ThreadLocal sessionLocal = new ThreadLocal();
  public final SimpleArrayMap lock = new SimpleArrayMap();
  public final ArrayList pending = new ArrayList();
  public final AnimationHandler.AnimationCallbackDispatcher flushTask = this.new AnimationCallbackDispatcher();
  public long lastFlushTime = 0L;
  public boolean flushing = false;
  public AnimationHandler.AnimationFrameCallbackProvider listener = null;
}
