package app.core;

/**
 * Per-view state that ViewDragCallback2.createViewState hands out, a fresh instance by default;
 * nothing reads from one.
 */
public class ViewState {
}
