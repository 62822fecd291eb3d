/*
 * Passes its byte array to the fl constructor; b() returns k_2.a("").
 */
package com.google.android.gms.common;

final class ag_2 extends fl {
    ag_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
}
