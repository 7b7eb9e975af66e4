package app.core;

/**
 * The parameters of a consent request: whether the user is tagged as under the age of consent.
 */
public final class ConsentRequestParams {
    public final boolean underAgeOfConsent;

    public ConsentRequestParams(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }
}
