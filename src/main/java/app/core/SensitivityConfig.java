package app.core;

import java.util.HashMap;

/**
 * The motion sensitivity levels: how many changed areas a frame must show to count as motion.
 */
public final class SensitivityConfig {
    public static final HashMap<String, String> levels = new HashMap<>();

    public static void load() {
        levels.put("high_sensitivity", "2");
        levels.put("medium_sensitivity", "4");
        levels.put("low_sensitivity", "8");
        levels.put("very_low_sensitivity", "12");
    }
}
