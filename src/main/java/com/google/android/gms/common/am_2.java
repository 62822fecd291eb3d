/*
 * Passes its byte array to the fl constructor; b() returns k_2.a("").
 */
package com.google.android.gms.common;

final class am_2 extends fl {

    am_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
}
