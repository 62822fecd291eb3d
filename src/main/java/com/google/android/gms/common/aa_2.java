/*
 * Subclass of fl built from a byte array, whose b() returns k_2.a's result for a literal.
 */
package com.google.android.gms.common;

final class aa_2 extends fl {
    aa_2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
}
