package app.core;

/**
 * {@link FocusState} represents whether something is focused or not.
 */

public enum FocusState {
    /**
     * There are only two states. Nothing here expresses an unknown focus.
     */
    FOCUSED,
    UNFOCUSED
}
