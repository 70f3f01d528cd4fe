package com.pritario.webviewsdklib.common;

/**
 * EventBus 事件：type 为事件类型，args 为一个参数，或多个参数时的参数数组；
 */
public class EventParam {

    private int type;
    private Object args;

    public EventParam(int type, Object args) {
        this.type = type;
        this.args = args;
    }

    public EventParam(int type, Object... args) {
        this(type, (Object) args);
    }

    public int getType() {
        return type;
    }

    public Object getArgs() {
        return args;
    }
}
