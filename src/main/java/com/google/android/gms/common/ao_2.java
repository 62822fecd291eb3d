/*
 * Static two-entry k_2 array holding one ap_2 and one aq_2, built once at class initialization.
 */
package com.google.android.gms.common;

final class ao_2 {
    
	static final k_2[] a = {
        new ap_2( k_2.a("") ),
        new aq_2( k_2.a("") ),
    };
}
