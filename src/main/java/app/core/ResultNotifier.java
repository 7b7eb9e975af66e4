package app.core;

import java.util.ArrayList;

/**
 * Kind 0 delivers a result to a GifFrameCache target. Any other kind treats target as a String key
 * and passes the result to every ResultNotifier waiting on that key.
 */
public final class ResultNotifier implements Callback2 {
   public final int kind;
   public final Object target;


   public ResultNotifier(Object tag, int id) {
      this.kind = id;
      this.target = tag;
   }

   public final void accept(Object  result){
        switch (kind) {
            case 0:
            notifyCallbacks((Result3) result);
            break;
            default:
            notifyCallbacks((Result3) result);
            break;
        }
   }

   public final void notifyCallbacks(final Result3 result) {
    switch (kind) {
        case 0:
        Result3 futureResult;
        if (result == null) {
            // A null result becomes Result3(-3), so deliver never receives null.
            futureResult = new Result3(-3);
        } else {
            futureResult = result;
        }
        ((GifFrameCache)target).deliver(futureResult);
        break;
        // take all callbacks pending for this key, then notify them outside the lock
        default:
        int i = 0;
        ArrayList subscribers;
        synchronized(PendingCallbacks.lock){
        PendingMap sentient = PendingCallbacks.pendingMap;
        subscribers =  (ArrayList)(sentient.getOrDefault((String)target, null));
        // The key is removed while the lock is held, so each waiting list is notified at most
        // once. A later result for the same key finds nothing and returns.
        if(subscribers==null)return; else sentient.remove((String)target);
        }
        while(i < subscribers.size()){
        ((ResultNotifier) subscribers.get(i)).accept(result);
        i+=1;
        }
        break;
    }
   }
}
