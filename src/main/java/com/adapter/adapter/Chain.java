/*
 * Maps a list position and its item to an integer index.
 */
package com.adapter.adapter;

public interface Chain<T> {

    /**
     * 索引拆分器
     */
    int indexItem(int index, T content);
}
