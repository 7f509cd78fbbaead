package org.readium.sdk.android;

// Stand-in for the Readium SDK's Container (an opened EPUB file): only the members this app calls.
// EPub3.openBook makes one from the file, with the package it read.

public class Container {

    private final long nativePtr;
    private final String name;
    private final Package defaultPackage;

    Container(long nativePtr, String name, Package defaultPackage) {
        this.nativePtr = nativePtr;
        this.name = name;
        this.defaultPackage = defaultPackage;
    }

    /** The id the app keeps the container under. */
    public long getNativePtr() {
        return nativePtr;
    }

    /** The path of the book's file. */
    public String getName() {
        return name;
    }

    public Package getDefaultPackage() {
        return defaultPackage;
    }
}
