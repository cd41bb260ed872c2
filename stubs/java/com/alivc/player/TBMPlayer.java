// Stand-in for the native player of the video-on-demand player SDK (com.alivc.player), not served
// by any registry: only the two random-value helpers the play-info flow calls, in plain Java.
// No encryption is done: the "encrypted" value is the random value itself.
package com.alivc.player;

import java.security.SecureRandom;

public class TBMPlayer {

    private static final SecureRandom sRandom = new SecureRandom();

    public static String getClientRand() {
        return Long.toHexString(sRandom.nextLong());
    }

    public static String getEncryptRand(String clientRand) {
        return clientRand;
    }
}
