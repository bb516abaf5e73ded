// Stand-in for OkGo's response holder.
package com.lzy.okgo.model;

public class Response<T> {
    public T body;
    public Throwable exception;

    public T body() {
        return body;
    }
}
