/*
 * Holds a MessageDigest and one HashState created with the object; getDigestState returns that
 * same instance on every call, so all callers share its state.
 */
package app.cache;

import a6.HashState;
import a6.HashStateProvider;

import java.security.MessageDigest;

public final class MessageDigestHasher implements HashStateProvider {

    public final HashState digestState = new HashState();
    public final MessageDigest messageDigest;

    public MessageDigestHasher(MessageDigest hash) {
        this.messageDigest = hash;
    }

    @Override
    public final HashState getDigestState() {
        return digestState;
    }
}
