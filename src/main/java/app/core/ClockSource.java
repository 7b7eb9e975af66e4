package app.core;

import android.os.SystemClock;

public final class ClockSource implements TimeSource {

   public final int clockType;

   public ClockSource(int clockType) {
      this.clockType = clockType;
   }

   // Type 0 reads time since boot, any other type reads wall-clock time.
   @Override
   public final long now() {
      // Only elapsedRealtime is monotonic. Wall-clock time can jump when the system time changes.
      switch (clockType) {
         case 0:
            return SystemClock.elapsedRealtime();
         default:
            return System.currentTimeMillis();
      }
   }
}
