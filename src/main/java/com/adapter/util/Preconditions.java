/*
 * Throws a message-less NullPointerException on null, otherwise returns the reference for inline
 * use.
 */
package com.adapter.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }

        return reference;
    }

}
