/*
 * Stores an animation as per-property data so it can be replayed later on a chosen target. Each
 * ObjectAnimator from an animator resource adds its PropertyValuesHolder array and a MotionTiming,
 * both keyed by its property name. fromTypedArray resolves the resource attribute, fromResource
 * inflates it, and fromAnimators fills the two maps. createAnimator later joins cloned holders
 * with the stored timing in a new ObjectAnimator. Asking for a property name that has no entries
 * throws IllegalArgumentException.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.SimpleArrayMap;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

/**
 * Defines an animation through its set of {@link MotionTiming}
 * objects and their PropertyValuesHolder objects.
 */
public final class MotionSpec {

    /**
     * Both maps are keyed by property name; a later animator with the same name replaces the
     * earlier entries.
     */
    public final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

    public static MotionSpec fromTypedArray(
            Context context,
            TypedArray attributes,
            int index) {
        // Returns null both when the attribute is absent and when it holds resource id 0.
        if (attributes.hasValue(index)) {
            int id = attributes.getResourceId(index, 0);
            if (id != 0) {
                return fromResource(context, id);
            }
        }

        return null;
    }

    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only the set's direct children are used; a lone animator is wrapped in a one-element
            // list.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                ArrayList<Animator> animatorList = new ArrayList<>();
                animatorList.add(animator);
                return fromAnimators(animatorList);
            }
        } catch (Exception e) {
            Integer.toHexString(id);
        }
        // Any exception from inflating or from fromAnimators, including its
        // IllegalArgumentException, ends here as a null result.
        return null;
    }

    public static MotionSpec fromAnimators(ArrayList<Animator> animatorList) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, count = animatorList.size(); i < count; i++) {
            Animator animator = animatorList.get(i);
            // Every child must be an ObjectAnimator, because only that type supplies the property
            // name and values stored below.
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            motionSpec.setPropertyValues(objectAnimator.getPropertyName(), objectAnimator.getValues());
            String propertyName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Replace the platform interpolators with the shared instances
            if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;
                }
            } else {
                interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
            }
            MotionTiming timing = new MotionTiming(startDelay, duration, interpolator);
            // Repeat settings are set separately because the MotionTiming constructor takes only
            // delay, duration and interpolator.
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(propertyName, timing);
        }
        return motionSpec;
    }

    /**
     * Returns a cloned array of this animation's PropertyValuesHolder objects. The cloned
     * objects mean that the caller has control over the objects returned without having
     * to worry about immutability.
     */
    public final PropertyValuesHolder[] getPropertyValuesHolders(String propertyName) {
        if (!hasPropertyValues(propertyName)) {
            throw new IllegalArgumentException();
        }
        PropertyValuesHolder[] original = (PropertyValuesHolder[]) propertyValues.getOrDefault(propertyName, null);
        PropertyValuesHolder[] safeCopy = new PropertyValuesHolder[original.length];
        for (int i = 0; i < original.length; i++) {
            safeCopy[i] = original[i].clone();
        }
        return safeCopy;
    }

    /**
     * Returns the timing used by this animation.
     */
    public final MotionTiming getTiming(String propertyName) {
        // A missing name throws IllegalArgumentException rather than returning null.
        if (!(timings.getOrDefault(propertyName, null) != null)) {
            throw new IllegalArgumentException();
        }
        return (MotionTiming) timings.getOrDefault(propertyName, null);
    }

    /**
     * Creates an {@link Animator} on the provided target parameter for the
     * timing information and set of property values contained in this
     * MotionSpec object.
     *
     * @param propertyName the property in this MotionSpec that contains the timing and
     *                     values for the animator to be created
     * @param target       object to be animated
     * @return animator with timing and values set up
     */
    public final ObjectAnimator createAnimator(
            String propertyName,
            ExtendedFloatingActionButton target,
            Property property) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, getPropertyValuesHolders(propertyName));
        // setProperty makes the animator drive the given Property object instead of looking up the
        // property by its name.
        animator.setProperty(property);
        this.getTiming(propertyName).apply(animator);
        return animator;
    }

    /**
     * A name counts as present only when its stored array is non-null.
     */
    public final boolean hasPropertyValues(String propertyName) {
        return propertyValues.getOrDefault(propertyName, null) != null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MotionSpec)) return false;
        MotionSpec that = (MotionSpec) o;
        // Equality and hashCode depend only on the timings, so two specs with equal timings but
        // different property values compare equal.
        return timings.equals(that.timings);
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n"
                + getClass().getName()
                + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + timings
                + "}\n";
    }

    /**
     * Sets the PropertyValuesHolder objects for the given property.
     */
    public final void setPropertyValues(String propertyName, PropertyValuesHolder[] values) {
        propertyValues.put(propertyName, values);
    }

}
