// Stand-in for Firebase Authentication's ActionCodeSettings (firebase-auth is not served): where the
// link of a verification or reset e-mail leads.
package com.google.firebase.auth;

public class ActionCodeSettings {
    private final String url;

    ActionCodeSettings(String url) {
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(url);
        }
    }
}
