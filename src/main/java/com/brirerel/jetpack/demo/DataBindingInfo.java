/*
 * An empty class with no members or behavior.
 */
package com.brirerel.jetpack.demo;

public class DataBindingInfo {
}
