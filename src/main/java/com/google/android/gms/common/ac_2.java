/*
 * Static table of two k_2 entries, an ad_2 and an ae_2, built at class initialisation.
 */
package com.google.android.gms.common;

final class ac_2 {
    static final k_2[] a = {new ad_2(k_2.a("")), new ae_2(k_2.a(""))};
}
