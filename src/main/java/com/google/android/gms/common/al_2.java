/*
 * Holds a static two-element k_2 array of am_2 and an_2, created once at class load.
 */
package com.google.android.gms.common;

final class al_2 {

    static final k_2[] a = new k_2[]{
        new am_2(k_2.a("")),
        new an_2(k_2.a(""))
    };
}
