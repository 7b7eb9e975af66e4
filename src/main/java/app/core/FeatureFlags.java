package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The analytics feature flags, each with the value it holds when no flag service sets it; ALL lists
 * every flag. No flag service runs here, so each flag keeps that value.
 */
public final class FeatureFlags {
    /** One flag: get gives its value. */
    public static final class Flag {
        public final String name;
        private final Object value;

        Flag(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public Object get() {
            return value;
        }
    }

    private static final List<Flag> flags = new ArrayList<>();
    public static final List ALL = Collections.unmodifiableList(flags);
    public static final Flag SCREEN_STATE = add("screen_state", Boolean.FALSE);
    public static final Flag appInBackgroundParam = add("app_in_background_param", Boolean.FALSE);
    public static final Flag featureRolloutsParam = add("feature_rollouts_param", Boolean.FALSE);
    public static final Flag sessionTimeoutReset = add("session_timeout_reset", Boolean.FALSE);

    private FeatureFlags() {
    }

    private static Flag add(String name, Object value) {
        Flag flag = new Flag(name, value);
        flags.add(flag);
        return flag;
    }
}
