package com.velvetro.eye.trustcircle;

/** One person the account shares its cameras with: a row of the trust_circle table. */
public final class TrustCirclePerson {
    public final String email;
    public final String name;
    public final String privilege;
    public int primaryKey;

    public TrustCirclePerson(String email, String name, String privilege) {
        this.email = email;
        this.name = name;
        this.privilege = privilege;
    }
}
