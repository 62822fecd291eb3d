/*
 * Holds a static two-entry k_2 array, built once when the class initializes, from bt_2 and bu_2
 * instances.
 */
package com.google.android.gms.common;

final class bs_2 {
    static final k_2[] a = {new bt_2(k_2.a("")), new bu_2(k_2.a(""))};
}
