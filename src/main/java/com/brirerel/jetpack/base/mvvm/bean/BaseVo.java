/*
 * Serializable base for response objects: code starts at -1 until a parsed response sets it, and
 * message travels with it.
 */
package com.brirerel.jetpack.base.mvvm.bean;

import java.io.Serializable;

/**
 * Vo基类
 */
public class BaseVo implements Serializable {

    private static final long serialVersionUID = 7264209647388977459L;

    public int code = -1;
    public String message;

}
