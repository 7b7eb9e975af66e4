package app.core;

import java.util.Set;

/**
 * The user agent that names the libraries of the app: one entry per registered library version,
 * joined by spaces.
 */
public final class ComponentHolder2 {
    public final Set versions;

    public ComponentHolder2(Set versions) {
        this.versions = versions;
    }

    public final String getUserAgent() {
        StringBuilder agent = new StringBuilder();
        for (Object version : versions) {
            if (agent.length() > 0) {
                agent.append(' ');
            }
            agent.append(version);
        }
        return agent.toString();
    }
}
