/*
 * Subclass of fl that hands its key bytes to fl and overrides b() with the result of k_2.a.
 */
package com.google.android.gms.common;

final class at_2 extends fl {

    at_2( final byte[] key ) {
        super( key );
    }

    @Override
    protected byte[] b() {
        return k_2.a("");
    }
    
}
