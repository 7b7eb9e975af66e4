package app.core;

import java.util.ArrayList;

public final class SessionState2 {
  /**
   * Static, so each thread has one value, shared by every SessionState2 instance.
   */
  public static final ThreadLocal sessionLocal = new ThreadLocal();
  public final PendingMap lock = new PendingMap();
  public final ArrayList pending = new ArrayList();
  public final ArrayPool flushTask = new ArrayPool(this, 6);
  public long lastFlushTime = 0L;
  public boolean flushing = false;
  public SessionListener listener = null;
}
