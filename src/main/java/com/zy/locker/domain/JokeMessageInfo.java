/*
 * Serializable pair of strings, a message id and its custom text, created empty or with both
 * values and exposed through getters and setters.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class JokeMessageInfo implements Serializable {
    private static final long serialVersionUID = -8465173654090122123L;
    private String msgId;
    private String msgCustom;

    /**
     * Leaves both fields null until the setters run.
     */
    public JokeMessageInfo() {
    }

    public JokeMessageInfo(String msgId, String msgCustom) {
        this.msgId = msgId;
        this.msgCustom = msgCustom;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgCustom() {
        return msgCustom;
    }

    public void setMsgCustom(String msgCustom) {
        this.msgCustom = msgCustom;
    }
}
