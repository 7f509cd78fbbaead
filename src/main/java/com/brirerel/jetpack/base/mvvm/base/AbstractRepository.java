package com.brirerel.jetpack.base.mvvm.base;

/**
 * Repository 基类
 */
public abstract class AbstractRepository {
}
