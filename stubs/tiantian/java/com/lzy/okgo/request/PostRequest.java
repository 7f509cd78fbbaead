package com.lzy.okgo.request;

// Stand-in for OkGo 3.x: only the members this app calls.

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }
}
