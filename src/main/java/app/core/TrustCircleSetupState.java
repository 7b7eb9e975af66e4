package app.core;

/** What the add/edit form opens with: its screen, whether it edits, and the person it edits. */
public final class TrustCircleSetupState {
    public final Object setup;
    public final boolean editing;
    public final Object person;

    public TrustCircleSetupState(Object setup, boolean editing, Object person) {
        this.setup = setup;
        this.editing = editing;
        this.person = person;
    }
}
