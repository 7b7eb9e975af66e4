package app.core;

import com.velvetro.eye.trustcircle.TrustCirclePerson;

/** The trust-circle screen as its list sees it: a tapped person opens the edit form (null adds one). */
public interface TrustCircleScreen {
    void showPersonFragment(TrustCirclePerson person);
}
