/*
 * Subclass of fl that passes a byte array to its parent, and whose b() returns k_2.a applied to a
 * string constant.
 */
package com.google.android.gms.common;

final class bq_2 extends fl {
    bq_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
}
