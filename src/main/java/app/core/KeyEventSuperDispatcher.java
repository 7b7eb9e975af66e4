package app.core;

import android.view.KeyEvent;

/**
 * Dispatches key events.
 */
public interface KeyEventSuperDispatcher {

    /**
	 * Dispatches a key event.
	 * 
	 * @param event Key event to dispatch.
	 * @return <code>true</code> if the event was handled, <code>false</code> otherwise.
	 */
	boolean superDispatchKeyEvent(KeyEvent event);
}
