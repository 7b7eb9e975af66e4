/*
 * Immutable pair of an SDP string and a peer id; nulls accepted.
 */
package com.velvetro.eye.stream;

public final class MySDP {
    public final String SDP;
    public final String peerId;

    public MySDP(final String SDP, final String peerId) {
        this.SDP = SDP;
        this.peerId = peerId;
    }
}
