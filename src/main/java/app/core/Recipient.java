package app.core;

/** One e-mail address that gets the camera's motion alerts. */
public final class Recipient {
    public final String address;

    public Recipient(String address) {
        this.address = address;
    }
}
