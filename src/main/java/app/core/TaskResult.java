package app.core;

import java.util.List;

/** An immutable list of the candidates built for one track group. */
public interface TaskResult extends List {
}
