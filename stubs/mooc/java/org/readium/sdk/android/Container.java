package org.readium.sdk.android;

// Stand-in for the Readium SDK's Container (an opened EPUB file): only the members this app calls.
// The SDK parses books in native code, which can't run here, so a Container is a plain holder of
// what the parser would have found.

public class Container {

    private final long nativePtr;
    private final String name;
    private final Package defaultPackage;

    public Container(long nativePtr, String name, Package defaultPackage) {
        this.nativePtr = nativePtr;
        this.name = name;
        this.defaultPackage = defaultPackage;
    }

    /** The id the app keeps the container under. */
    public long getNativePtr() {
        return nativePtr;
    }

    public String getName() {
        return name;
    }

    public Package getDefaultPackage() {
        return defaultPackage;
    }
}
