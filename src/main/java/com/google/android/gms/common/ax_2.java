/*
 * Static two-entry k_2 array holding one ay_2 and one az_2, built once at class initialization.
 */
package com.google.android.gms.common;

final class ax_2 {
	
    static final k_2[] a = {
        new ay_2( k_2.a("") ),
        new az_2( k_2.a("") ),
    };
}
