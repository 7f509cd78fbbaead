package com.kingja.loadsir.callback;

// Stand-in for LoadSir: only the members this app calls.

import java.io.Serializable;

/** A load state (empty, error...) shown in place of the content; onCreateView names its layout. */
public abstract class Callback implements Serializable {
    protected abstract int onCreateView();
}
