package app.core;

import com.google.firebase.perf.v1.SessionVerbosity;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only view that maps the stored numbers of a list to {@link SessionVerbosity} values.
 */
public final class SessionVerbosityList extends AbstractList<SessionVerbosity> {

  public final List values;
  public final ValueConverter converter;

  /**
   * The given list is kept, not copied, so later changes to it show through. Writes throw, as in
   * AbstractList.
   */
  public SessionVerbosityList(IntList values, ValueConverter converter) {
    this.values = values;
    this.converter = converter;
  }

  @Override
  public SessionVerbosity get(int index) {
    // Unknown numbers map to SESSION_VERBOSITY_NONE.
    SessionVerbosity verbosity = SessionVerbosity.forNumber((Integer) values.get(index));
    return verbosity == null ? SessionVerbosity.SESSION_VERBOSITY_NONE : verbosity;
  }

  @Override
  public int size() {
    // The size always matches the backing list.
    return values.size();
  }
}
