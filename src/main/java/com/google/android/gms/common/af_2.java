/*
 * Static table of two k_2 entries, an ag_2 and an ah_2, built at class initialisation.
 */
package com.google.android.gms.common;

final class af_2 {
    static final k_2[] a = {new ag_2(k_2.a("")), new ah_2(k_2.a(""))};
}
