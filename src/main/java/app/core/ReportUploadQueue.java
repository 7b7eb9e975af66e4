/*
 * Sends Crashlytics reports as urgent DataTransport events and tracks a backoff level from how
 * long a bounded queue stays full. The queue's capacity comes from the settings' upload rate per
 * minute, and it backs a single-thread executor. getCurrentLevel counts whole backoff steps since
 * the last level change, raising the level while the queue is full and lowering it otherwise.
 */
package app.core;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.OnDemandCounter;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportUploadQueue {
  public final Transport transport;
  public final OnDemandCounter counter;
  public final double uploadRatePerMinute;
  public final ArrayBlockingQueue queue;
  public final ThreadPoolExecutor executor;
  public final long backoffStepMillis;
  public final double backoffBase;
  public final int queueCapacity;
  public int currentLevel;
  public long lastChangeTime;

  public ReportUploadQueue(
      Transport reportTransport, Settings settings, OnDemandCounter onDemandCounter) {
    double d = settings.onDemandUploadRatePerMinute;
    double d2 = settings.onDemandBackoffBase;
    // The setting is in seconds, so a 60-second step becomes 60000 ms.
    long j = settings.onDemandBackoffStepDurationSeconds * 1000L;
    this.uploadRatePerMinute = d;
    this.backoffBase = d2;
    this.backoffStepMillis = j;
    this.transport = reportTransport;
    this.counter = onDemandCounter;
    // The rate is truncated to the queue capacity, so 10.9 gives 10. A rate below 1 gives capacity
    // 0, which ArrayBlockingQueue rejects by throwing.
    int i = (int) d;
    this.queueCapacity = i;
    this.queue = new ArrayBlockingQueue(i);
    this.executor =
        new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
    this.currentLevel = 0;
    this.lastChangeTime = 0L;
  }

  public final int getCurrentLevel() {
    // The first call starts the clock, so it always sees zero elapsed steps.
    if (lastChangeTime == 0) {
      lastChangeTime = System.currentTimeMillis();
    }
    int currentTimeMillis =
        (int) ((System.currentTimeMillis() - lastChangeTime) / backoffStepMillis);
    // With a 60000 ms step, level 3 and 150000 ms elapsed, two steps have passed: a full queue
    // gives min(100, 5) = 5, otherwise max(0, 1) = 1.
    int min =
        queue.size() == queueCapacity
            ? Math.min(100, currentLevel + currentTimeMillis)
            : Math.max(0, currentLevel - currentTimeMillis);
    // The clock resets only when the level changes, so partial steps keep adding up across calls.
    if (currentLevel != min) {
      currentLevel = min;
      lastChangeTime = System.currentTimeMillis();
    }
    return min;
  }

  public final void enqueueReport(
      CrashlyticsReportWithSessionId reportWithSessionId, TaskCompletionSource callback) {
    Logger.getLogger()
        .d(
            "Sending report through Google DataTransport: " + reportWithSessionId.getSessionId());
    Transport r = transport;
    CrashlyticsReport report = reportWithSessionId.getReport();
    // MultiCallback with selector 19 receives the scheduling result along with the task source and
    // the report.
    r.schedule(
        Event.ofUrgent(report),
        new MultiCallback(19, callback, reportWithSessionId));
  }
}
