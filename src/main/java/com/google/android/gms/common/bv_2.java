/*
 * Holds a static two-entry k_2 array, filled at class initialization with bw_2 and bx_2 instances.
 */
package com.google.android.gms.common;

final class bv_2 {
    static final k_2[] a = {new bw_2(k_2.a("")), new bx_2(k_2.a(""))};
}
