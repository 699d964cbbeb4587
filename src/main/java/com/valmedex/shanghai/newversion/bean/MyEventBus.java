/*
 * Event holding one text message, set once in the constructor and read through getMessage.
 */
package com.valmedex.shanghai.newversion.bean;

/**
 * 事件总线消息, 如 "刷新", "重置"
 */
public class MyEventBus {
    private String message;

    public MyEventBus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
