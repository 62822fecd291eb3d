/*
 * Subclass of fl that passes its bytes to the parent constructor, and whose b() override returns
 * k_2.a of a constant.
 */
package com.google.android.gms.common;

final class br_2 extends fl {
    br_2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
}
