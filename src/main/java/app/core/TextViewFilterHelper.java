/*
 * Keeps a TextView's input filters and transformation method in step with an enabled flag. When
 * enabled, the helper appends its own EditTextInputFilter and wraps the transformation in a
 * TransformationWrapper. When disabled, every EditTextInputFilter is removed and any wrapper is
 * unwrapped. setEnabled applies both changes to the view together.
 */
package app.core;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewFilterHelper extends BaseRecord {

  public final TextView textView;
  public boolean enabled;
  public final EditTextInputFilter emojiFilter;

  public TextViewFilterHelper(TextView textView) {
    super(13);

    this.textView = textView;
    this.enabled = true;
    // One filter instance is created per helper, so the identity check in filterInputs finds it
    // again on later calls.
    this.emojiFilter = new EditTextInputFilter(textView);
  }

  @Override
  public final InputFilter[] filterInputs(InputFilter[] inputFilters) {
    if (!enabled) {
      // When disabled, remove all EditTextInputFilter instances.
      SparseArray<EditTextInputFilter> emojiFilters = new SparseArray<>(1);

      // The indexes of matching filters are collected first, so the output array can be sized
      // exactly.
      for (int i = 0; i < inputFilters.length; i++) {
        InputFilter inputFilter = inputFilters[i];
        if (inputFilter instanceof EditTextInputFilter) {
          EditTextInputFilter emojiInputFilter = (EditTextInputFilter) inputFilter;
          emojiFilters.put(i, emojiInputFilter);
        }
      }

      if (emojiFilters.size() == 0) {
        return inputFilters;
      }

      // Example: filters [A, E, B], where E is an EditTextInputFilter, give [A, B] in their
      // original order.
      InputFilter[] newFilters = new InputFilter[inputFilters.length - emojiFilters.size()];
      int filterCount = inputFilters.length;
      for (int i = 0, count = 0; i < filterCount; i++) {
        if (emojiFilters.indexOfKey(i) < 0) {
          newFilters[count++] = inputFilters[i];
        }
      }
      return newFilters;
    }

    int filterCount = inputFilters.length;
    // Don't add duplicates to the filter list
    for (int i = 0; i < filterCount; i++) {
      InputFilter inputFilter = inputFilters[i];
      // Only this helper's own instance counts here; an EditTextInputFilter from elsewhere does
      // not stop the append.
      if (inputFilter == emojiFilter) {
        return inputFilters;
      }
    }

    // The helper's filter is placed last, after all existing filters.
    InputFilter[] newFilters = new InputFilter[inputFilters.length + 1];
    System.arraycopy(inputFilters, 0, newFilters, 0, filterCount);
    newFilters[inputFilters.length] = emojiFilter;

    return newFilters;
  }

  @Override
  public final void updateTransformation(boolean convertBackToViewSpace) {
    // Passing false changes nothing; only true rewraps the current transformation on the view.
    if (convertBackToViewSpace) {
      TransformationMethod method = wrapTransformation(textView.getTransformationMethod());
      textView.setTransformationMethod(method);
    }
  }

  @Override
  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
    TransformationMethod method = wrapTransformation(textView.getTransformationMethod());
    textView.setTransformationMethod(method);

    InputFilter[] inputFilters = textView.getFilters();
    textView.setFilters(filterInputs(inputFilters));
  }

  @Override
  public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
    if (enabled) {
      // Password transformations are left unwrapped, and an existing wrapper is not wrapped a
      // second time.
      return transformationMethod instanceof TransformationWrapper
          || transformationMethod instanceof PasswordTransformationMethod
          ? transformationMethod
          : new TransformationWrapper(transformationMethod);
    } else {
      // Only one level is unwrapped: the wrapper's transformation field is returned.
      return transformationMethod instanceof TransformationWrapper
          ? ((TransformationWrapper) transformationMethod).transformation
          : transformationMethod;
    }
  }

  @Override
  public final boolean isEnabled() {
    return enabled;
  }
}
