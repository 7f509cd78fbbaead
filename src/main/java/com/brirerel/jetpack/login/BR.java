/*
 * Holds two integer constants, 0 and 1, each a distinct id.
 */
package com.brirerel.jetpack.login;

public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
