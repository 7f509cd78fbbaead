/*
 * Integer ids for binding variables: 0 means all, 1 is viewModel.
 */
package com.brirerel.jetpack.evaluationexam;

/**
 * Auto-generated
 */
@SuppressWarnings("ALL")
public class BR {

  public static final int _all = 0;

  public static final int viewModel = 1;
}
