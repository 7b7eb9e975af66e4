package app.core;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/** A message digest kept in a Glide object pool, so cache keys are hashed without a new digest each time. */
public final class DigestWrapper implements FactoryPools.Poolable {
    public final MessageDigest digest;
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
