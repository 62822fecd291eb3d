/*
 * Static two-entry k_2 array holding one as_2 and one at_2, built once at class initialization.
 */
package com.google.android.gms.common;

final class ar_2 {
	
	static final k_2[] a = {
        new as_2( k_2.a("") ),
        new at_2( k_2.a("") ),
    };
}
