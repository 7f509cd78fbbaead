/*
 * A Chain whose indexItem returns zero for every position and item.
 */
package com.adapter.adapter;

public class DefaultChain<T> implements Chain<T> {

    @Override
    public int indexItem(int index, T content) {
        return 0;
    }
}
