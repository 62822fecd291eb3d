/*
 * Holds a static two-element k_2 array of aj_2 and ak_2, built at class initialization.
 */
package com.google.android.gms.common;

final class ai_2 {

    static final k_2[] a = new k_2[]{
        new aj_2(k_2.a("")),
        new ak_2(k_2.a(""))
    };
}
