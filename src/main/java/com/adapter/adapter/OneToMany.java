/*
 * Chooses the VHolder class used for the item at a position.
 */
package com.adapter.adapter;

public interface OneToMany<T> {

    Class<? extends VHolder<T, ?>> onItemView(int index, T content);
}
