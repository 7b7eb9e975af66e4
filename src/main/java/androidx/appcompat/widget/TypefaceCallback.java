package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.os.Build;

import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;

public final class TypefaceCallback extends ResourcesCompat.FontCallback {
  public final AppCompatTextHelper holder;
  public final int style;
  public final int flags;
  public final WeakReference viewRef;

  public TypefaceCallback(
      AppCompatTextHelper holder,
      int style,
      int flags,
      WeakReference viewRef) {
    super();
    this.holder = holder;
    this.style = style;
    this.flags = flags;
    this.viewRef = viewRef;
  }

  @Override
  public void onFontRetrieved(Typeface typeface) {
    // The weight-and-italic overload of Typeface.create exists only from API 28; style -1 keeps
    // the retrieved typeface unchanged.
    if (Build.VERSION.SDK_INT >= 28 && this.style != -1) {
      // Bit 2 of flags selects italic: flags 2 or 3 give italic, flags 0 or 1 do not.
      int flags = (this.flags & 2) != 0 ? 1 : 0;
      typeface = Typeface.create(typeface, this.style, flags != 0);
    }
    // Applied only while the holder still awaits the font; otherwise the result is dropped. The
    // view is held weakly and may already be gone. An attached view gets the change posted to its
    // message queue; a detached one is updated directly.
    holder.onAsyncTypefaceReceived(viewRef, typeface);
  }

  /**
   * Failure leaves the holder's current typeface untouched.
   */
  @Override
  public void onFontRetrievalFailed(final int n) {
  }
}
