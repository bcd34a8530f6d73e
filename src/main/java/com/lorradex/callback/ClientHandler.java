package com.lorradex.callback;

/**
 * 客户端接口的回调类型
 */
public interface ClientHandler{
}
