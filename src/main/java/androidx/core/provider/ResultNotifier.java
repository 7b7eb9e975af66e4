package androidx.core.provider;

import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontRequestWorker.TypefaceResult;
import androidx.core.util.Consumer;
import java.util.ArrayList;

/**
 * Kind 0 delivers a result to a CallbackWithHandler target. Any other kind treats target as a String key
 * and passes the result to every ResultNotifier waiting on that key.
 */
public final class ResultNotifier implements Consumer {
   public final int kind;
   public final Object target;


   public ResultNotifier(Object tag, int id) {
      this.kind = id;
      this.target = tag;
   }

   public final void accept(Object  result){
        switch (kind) {
            case 0:
            notifyCallbacks((TypefaceResult) result);
            break;
            default:
            notifyCallbacks((TypefaceResult) result);
            break;
        }
   }

   public final void notifyCallbacks(final TypefaceResult result) {
    switch (kind) {
        case 0:
        TypefaceResult futureResult;
        if (result == null) {
            // A null result becomes TypefaceResult(-3), so onTypefaceResult never receives null.
            futureResult = new TypefaceResult(-3);
        } else {
            futureResult = result;
        }
        ((CallbackWithHandler)target).onTypefaceResult(futureResult);
        break;
        // take all callbacks pending for this key, then notify them outside the lock
        default:
        int i = 0;
        ArrayList subscribers;
        synchronized(FontRequestWorker.LOCK){
        SimpleArrayMap sentient = FontRequestWorker.PENDING_REPLIES;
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
