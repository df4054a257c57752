/*
 * Generic read-only wrapper whose payload type is chosen by the caller.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Service;

/**
 * The server's answer: its payload under "data".
 */
public class ResponseData<T> {
    private T data;

    public T getData() {
        return this.data;
    }
}
