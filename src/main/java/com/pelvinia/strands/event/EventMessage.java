/*
 * Pairs an int event code with an optional string payload; the one-argument constructor leaves
 * data null.
 */
package com.pelvinia.strands.event;

/**
 * 事件消息
 */

public class EventMessage {
    public int eventCode;
    public String data;

    public EventMessage(int eventCode) {
        this.eventCode = eventCode;
    }

    public EventMessage(int eventCode, String data) {
        this.eventCode = eventCode;
        this.data = data;
    }
}
