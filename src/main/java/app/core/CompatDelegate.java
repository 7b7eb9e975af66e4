/*
 * Adapts one held object to many unrelated callback interfaces: each constructor stores a target
 * object and a kind tag, and each interface method casts target to the type it needs and forwards
 * to it. Only the methods that match the type a constructor stored can work; any other method
 * fails at its cast or when it uses a null target. Of all the methods, only buildModelLoader and
 * toString read kind. The roles cover action bar drawer toggling through a PopupHost, window inset
 * padding, a WorkDatabase sequence counter, big-endian buffer reads, copying a stream to a file
 * with a pooled buffer, ContentInfo wrapping, and forwarding ad signals and connection failures.
 */
package app.core;


import androidx.appcompat.app.ActionBar;
import android.content.ClipData;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbvw;
import com.google.android.gms.internal.ads.zzcfi;
import com.google.android.gms.internal.firebase_auth_api.zzaf;
import com.google.android.gms.internal.firebase_auth_api.zzav;
import com.velvetro.eye.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompatDelegate implements DrawerToggleDelegate, Toolbar.OnMenuItemClickListener, MenuBuilder.Callback, ContentInfoDelegate, ModelLoaderRegistry, FontFamilyLoader, FileEncoder, BaseGmsClient.BaseOnConnectionFailedListener, SignalCallbacks, CredentialFactory, zzav, WindowInsetsListener {
   /**
    * Tags the role chosen by the constructor; most methods ignore it and depend only on what
    * target holds.
    */
   public int kind;
   /**
    * The wrapped object, typed as Object; each method casts it to its own expected type, for
    * example PopupHost, WorkDatabase, ByteBuffer, ArrayPool or ContentInfo.
    */
   public Object target;

   /**
    * Kind 19 wraps a zzbvw, which both onFailure overloads and onSuccess forward to.
    */
   public CompatDelegate(zzbvw callback) {
      this.kind = 19;
      this.target = callback;
   }

   @Override
   public final void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
      // initActionBar runs before actionBar is read, so the field is read after initialization; if
      // it is still null, nothing is set.
      PopupHost host = (PopupHost)this.target;
      host.initActionBar();
      ActionBar actionBar = host.actionBar;
      if (actionBar != null) {
         actionBar.setHomeAsUpIndicator(upDrawable);
         actionBar.setHomeActionContentDescription(contentDescRes);
      }
   }

   @Override
   public final ModelLoader2 buildModelLoader(ModelSource source) {
      // Only kind 11 yields a loader, an AssetModelLoader over the held AssetManager that is also
      // handed this delegate; kind 12 and every other kind throw UnsupportedOperationException.
      switch (this.kind) {
         case 11:
            return new AssetModelLoader((AssetManager)this.target, this);
         case 12:
            throw new UnsupportedOperationException("left out: the loader that kind 12 builds is unknown");
         default:
            throw new UnsupportedOperationException("left out: the loader that kind 14 builds is unknown");
      }
   }

   @Override
   public final boolean isActive() {
      PopupHost host = (PopupHost)this.target;
      host.initActionBar();
      ActionBar actionBar = host.actionBar;
      // Bit 4 of the display options is ActionBar.DISPLAY_HOME_AS_UP, so the toggle counts as
      // active only while the home-as-up affordance is shown; a missing action bar reads as
      // inactive.
      return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
   }

   @Override
   public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
      // Left out: ActionMenuView's item listener and Toolbar's menu providers and click listener
      // are package-private in AppCompat 1.3.1 (its Toolbar has no menu providers), with no getter.
      throw new UnsupportedOperationException("ActionMenuView's item listener is package-private");
      /*
      ActionMenuItemListener listener = ((ActionMenuView)this.target).E;
      boolean handled = false;
      if (listener != null) {
         SplitterLimit toolbarListener = (SplitterLimit)listener;
         // A registered provider that consumes the item wins. The toolbar's click listener is
         // consulted only when no provider consumes it.
         Iterator iterator = ((CopyOnWriteArrayList)((Toolbar)toolbarListener.owner).K.g).iterator();

         boolean consumed;
         while (true) {
            if (!iterator.hasNext()) {
               consumed = false;
               break;
            }

            if (((MenuItemProvider)iterator.next()).consumesMenuItem()) {
               consumed = true;
               break;
            }
         }

         boolean result;
         if (consumed) {
            result = true;
         } else {
            MenuItemClickListener clickListener = ((Toolbar)toolbarListener.owner).M;
            result = clickListener != null ? clickListener.onMenuItemClick(item) : false;
         }

         if (result) {
            handled = true;
         }
         return handled;
      }

      return handled;
      */
   }

   @Override
   public final void onMenuModeChange(MenuBuilder menu) {
      // Left out: ActionMenuView's menu builder callback (mMenuBuilderCallback) is package-private.
      throw new UnsupportedOperationException("ActionMenuView's menu callback is package-private");
      /*
      MenuCallback callback = ((ActionMenuView)this.target).z;
      if (callback != null) {
         callback.onMenuModeChange(menu);
      }
      */

   }

   @Override
   public final Drawable getHomeAsUpIndicator() {
      Context context = this.getActionBarThemedContext();
      // Resolves homeAsUpIndicator against the action bar's themed context rather than the
      // activity's, so the indicator follows the action bar theme.
      TypedArray array = context.obtainStyledAttributes(null, new int[]{R.attr.homeAsUpIndicator});
      int resourceId;
      Drawable drawable;
      // A real resource ID goes through AppCompatResources so that compat drawables resolve;
      // otherwise the raw attribute value is used, which is null when the theme does not define
      // it.
      if (array.hasValue(0) && (resourceId = array.getResourceId(0, 0)) != 0) {
         drawable = AppCompatResources.getDrawable(context, resourceId);
      } else {
         drawable = array.getDrawable(0);
      }

      // The drawable has already been extracted; the array must not be touched after recycle.
      array.recycle();
      return drawable;
   }

   @Override
   public final void setNavigationContentResId(int contentDescRes) {
      PopupHost host = (PopupHost)this.target;
      host.initActionBar();
      ActionBar actionBar = host.actionBar;
      if (actionBar != null) {
         actionBar.setHomeActionContentDescription(contentDescRes);
      }

   }

   @Override
   public final WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets, InsetsPadding padding) {
      // padding is a running accumulator that is changed in place: the system bottom inset is
      // added onto the view's base bottom padding.
      padding.bottom += insets.getSystemWindowInsetBottom();
      // (ViewCompat's animator map, package-private, was read here and never used.)
      boolean isRtl;
      // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, where the start edge is the right side.
      if (LayoutDirectionHelper.getLayoutDirection(view) == 1) {
         isRtl = true;
      } else {
         isRtl = false;
      }

      int left = insets.getSystemWindowInsetLeft();
      int right = insets.getSystemWindowInsetRight();
      // For example, in RTL with a left inset of 0 and a right inset of 48, start grows by 48 and
      // end by 0; in LTR it is the reverse.
      padding.start += isRtl ? right : left;
      padding.end += isRtl ? left : right;
      LayoutDirectionHelper.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
      // The insets are returned as received, not consumed, so they still reach later listeners and
      // children.
      return insets;
   }

   /**
    * Returns the key's current counter value and stores the next one, both inside one WorkDatabase
    * transaction, so two callers cannot read the same value within committed transactions.
    */
   public final int nextSequence(String key) {
      ((WorkDatabase)this.target).beginTransaction();

      int current;
      int next;
      try {
         // A missing key starts the sequence at 0, and the stored long is narrowed with intValue.
         Long stored = ((WorkDatabase)this.target).preferenceDao().getLongValue(key);
         if (stored != null) {
            current = stored.intValue();
         } else {
            current = 0;
         }

         // wraps around to 0 instead of overflowing
         if (current == Integer.MAX_VALUE) {
            // For example, a stored 5 returns 5 and stores 6; a stored Integer.MAX_VALUE returns
            // MAX_VALUE and stores 0.
            next = 0;
         } else {
            next = current + 1;
         }

         ((WorkDatabase)this.target).preferenceDao().insertPreference(new Preference(key, next));
         ((WorkDatabase)this.target).setTransactionSuccessful();
      } finally {
         ((WorkDatabase)this.target).endTransaction();
      }

      // endTransaction in the finally block commits only if setTransactionSuccessful was reached;
      // if a DAO call throws, the read and write roll back and the exception propagates.
      return current;
   }

   public final short readShortAt(int offset) {
      Object buffer = this.target;
      boolean hasShort;
      // remaining() is counted from the buffer's position while getShort(offset) is absolute; with
      // the position at 0, as the byte[] constructor leaves it, remaining equals the limit, so
      // with limit 10, offset 8 reads bytes 8 and 9 and offset 9 falls through.
      if (((ByteBuffer)buffer).remaining() - offset >= 2) {
         hasShort = true;
      } else {
         hasShort = false;
      }

      short value;
      if (hasShort) {
         value = ((ByteBuffer)buffer).getShort(offset);
      } else {
         // The out-of-range marker is -1, the same value as a stored 0xFFFF, so callers cannot
         // tell the two apart.
         value = -1;
      }

      return value;
   }

   @Override
   public final boolean writeStreamToFile(Object data, File file, ConfigProvider options) {
      InputStream input = (InputStream)data;
      // Borrows a 64 KiB array from the Glide ArrayPool in target; the array must go back to the
      // pool once the copy is done.
      byte[] buffer = (byte[])((ArrayPool)this.target).get(65536, byte[].class);
      boolean success = false;
      OutputStream output = null;
      // The input stream is read to its end but never closed here; its owner keeps that duty.
      try {
         output = new FileOutputStream(file);
         int read;
         // Copies in chunks of at most 64 KiB, writing only the bytes actually read, since the
         // last chunk is usually shorter.
         while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
         }
         // success becomes true only once every write and the close have passed; any IOException
         // leaves it false.
         output.close();
         success = true;
      } catch (IOException e) {
         Log.isLoggable("StreamEncoder", 3);
      } finally {
         // The second close covers the failure path, where output may still be open; closing an
         // already closed FileOutputStream does nothing, and its errors are ignored. The pooled
         // array is then returned on both paths.
         if (output != null) {
            try {
               output.close();
            } catch (IOException ignored) {
            }
         }
         ((ArrayPool)this.target).put(buffer);
      }

      return success;
   }

   @Override
   public final void onFailure(AdError error) {
      // Passes error.zza() to the wrapped zzbvw; a RemoteException goes to zzcfi.zzh and is not
      // rethrown, so the ad SDK's caller never sees it.
      try {
         ((zzbvw)this.target).zzg(error.zza());
      } catch (RemoteException e) {
         zzcfi.zzh("", e);
      }

   }

   @Override
   public final void onSuccess(String signals) {
      // Forwards the signal string the same way, with the same RemoteException handling.
      try {
         ((zzbvw)this.target).zze(signals);
      } catch (RemoteException e) {
         zzcfi.zzh("", e);
      }

   }

   @Override
   public final String toString() {
      // Only kind 4 prints the wrapped ContentInfo as ContentInfoCompat{...}; every other kind
      // uses Object's default form.
      switch(this.kind) {
         case 4:
            StringBuilder builder = CodeUtils.newBuilderWith("ContentInfoCompat{");
            builder.append((ContentInfo)this.target);
            builder.append("}");
            return builder.toString();
         default:
            return super.toString();
      }
   }

   /**
    * Pairs any target with any kind without checking that they match; the caller must keep them
    * consistent.
    */
   public CompatDelegate(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public CompatDelegate(OnConnectionFailedListener request) {
      this.kind = 22;
      // Kind 22 rejects a null listener before storing it, so onConnectionFailed always has a
      // listener to forward to.
      com.google.android.gms.common.internal.Preconditions.checkNotNull(request);
      this.target = request;
   }

   @Override
   public final void onFailure(String message) {
      try {
         ((zzbvw)this.target).zzf(message);
      } catch (RemoteException e) {
         zzcfi.zzh("", e);
      }

   }

   /**
    * Kind 10 holds an empty ArrayDeque, kind 14 a SessionTaskDelegate built with null, kinds 12
    * and 26 keep target null, and every other kind holds a main-looper Handler.
    */
   public CompatDelegate(int kind) {
      this.kind = kind;
      if (kind != 10) {
         if (kind != 12) {
            if (kind != 14) {
               if (kind != 26) {
                  Looper mainLooper = Looper.getMainLooper();
                  Handler handler;
                  // The handler is made asynchronous where possible, so its messages are not held
                  // back by synchronization barriers on the main looper.
                  if (Build.VERSION.SDK_INT >= 28) {
                     handler = Handler.createAsync(mainLooper);
                  } else {
                     // older releases: use the hidden async constructor, fall back to a plain handler
                     try {
                        // Reflectively calls Handler's constructor that takes an async flag,
                        // passing true.
                        handler = (Handler) Handler.class
                              .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                              .newInstance(mainLooper, null, Boolean.TRUE);
                     } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // If the constructor cannot be found or reached, a plain main-looper
                        // Handler is used, whose messages are synchronous.
                        handler = new Handler(mainLooper);
                     } catch (InvocationTargetException e) {
                        // An exception thrown inside the Handler constructor is unwrapped: runtime
                        // exceptions and errors are rethrown as they are, and checked causes are
                        // wrapped in a RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                           throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                           throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                     }
                  }
                  this.target = handler;
                  return;
               }
               return;
            }
            this.target = new SessionTaskDelegate((Object)null);
            return;
         }
         // The bridge receives this before the constructor has returned.
         // Left out: the DelegateBridge target (its role is unknown); kind 12 keeps target null.
         return;
      }
      // Kind 10 holds an empty ArrayDeque that no method of this class reads.
      this.target = new ArrayDeque<>();
   }

   public CompatDelegate(TextView textView) {
      this.kind = 5;
      if (textView == null) {
         throw new NullPointerException("textView cannot be null");
      } else {
         throw new UnsupportedOperationException("left out: the emoji TextView helper (androidx emoji) is not served");
      }
   }

   public CompatDelegate(ContentInfo contentInfo) {
      this.kind = 4;
      // getClass() serves as a null check, throwing NullPointerException before a null ContentInfo
      // could be stored.
      contentInfo.getClass();
      this.target = contentInfo;
   }

   public CompatDelegate(byte[] bytes, int limit) {
      this.kind = 15;
      // wrap shares the caller's array rather than copying it, reads are big-endian, and the limit
      // caps readShortAt's range; a limit larger than the array throws IllegalArgumentException.
      this.target = (ByteBuffer)((Buffer)ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
   }

   /* Left out: CacheRequest, the type that kind 16 holds, is named nowhere else and stands for
      no known class.
   public CompatDelegate(CacheRequest request) {
      this(request, 16);
      this.kind = 16;
   }
   */

   public CompatDelegate(CacheKey2 key) {
      // Kind 17 stores the CacheKey2 through the generic constructor; the second assignment sets
      // the same value again.
      this(key, 17);
      this.kind = 17;
   }

   @Override
   public final SplitIterator createCredential(zzaf splitter, CharSequence sequence) {
      // Builds a new SplitIterator bound to this delegate, the splitter and the sequence; no state
      // here changes.
      return new SplitIterator(this, splitter, sequence);
   }

   @Override
   public final Context getActionBarThemedContext() {
      // target must be a PopupHost; getHomeAsUpIndicator resolves its attribute against this
      // context.
      return ((PopupHost)this.target).getThemedContext();
   }

   @Override
   public final int getFlags() {
      // The getters for flags, source and clip read the kind 4 ContentInfo through
      // ContentInfoAccess.
      return ContentInfoAccess.getFlags((ContentInfo)this.target);
   }

   @Override
   public final ContentInfo getContentInfo() {
      return (ContentInfo)this.target;
   }

   @Override
   public final AssetPathFetcher loadFont(AssetManager assets, String path) {
      // Uses neither target nor kind; each call creates a fresh fetcher for the asset path.
      return new AssetPathFetcher(assets, path, 1);
   }

   @Override
   public final int getSource() {
      return ContentInfoAccess.getSource((ContentInfo)this.target);
   }

   @Override
   public final ClipData getClipData() {
      return ContentInfoAccess.getClip((ContentInfo)this.target);
   }

   /**
    * Hands the result to the listener stored by the kind 22 constructor, without inspecting it.
    */
   @Override
   public final void onConnectionFailed(ConnectionResult status) {
      ((OnConnectionFailedListener)this.target).onConnectionFailed(status);
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      // Feature ID 0 is Window.FEATURE_OPTIONS_PANEL, so a toolbar item click reaches the window
      // callback as an options menu selection; its return value reports whether the click was
      // handled.
      return ((ToolbarWindowBridge)this.target).windowCallback.onMenuItemSelected(0, item);
   }
}
