/*
 * An untyped ArrayList; each constructor passes straight to ArrayList's empty, capacity or copy
 * form.
 */
package com.adapter.adapter;

import java.util.ArrayList;
import java.util.Collection;

public class ItemData extends ArrayList<Object> {
    public ItemData() {
        super();
    }

    public ItemData(int size) {
        super(size);
    }

    public ItemData(Collection<?> c) {
        super(c);
    }
}
