package app.core;

/** Hears a ChangeTask: first that a change starts, then its range with the value it carries. */
public interface ChangeAdapter {
    void onUpdateStart();

    void onItemChanged(int position, int count, int value);
}
