/*
 * Binding ids for this module; ActivityAnswerBindingImpl compares field ids with _all (0).
 */
package com.brirerel.jetpack.demo;

public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
