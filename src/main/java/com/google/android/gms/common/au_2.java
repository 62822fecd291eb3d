/*
 * Static two-entry k_2 array holding one av_2 and one aw_2, built once at class initialization.
 */
package com.google.android.gms.common;

final class au_2 {
        
    static final k_2[] a = {
        new av_2( k_2.a("") ),
        new aw_2( k_2.a("") ),
    };
}
