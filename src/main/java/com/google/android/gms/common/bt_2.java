/*
 * Subclass of fl constructed from a byte array, whose b() returns the bytes produced by k_2.a on a
 * constant.
 */
package com.google.android.gms.common;

final class bt_2 extends fl {
    bt_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
}
