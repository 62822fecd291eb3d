/*
 * Forwards its byte array to fl and overrides b() with k_2.a("").
 */
package com.google.android.gms.common;

final class ah_2 extends fl {

    ah_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
}
