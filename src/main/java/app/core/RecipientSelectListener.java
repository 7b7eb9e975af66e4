package app.core;

/** The screen that the recipients list belongs to; a row's remove button asks it first. */
public interface RecipientSelectListener {
}
