/*
 * Mutable envelope that every JSON answer is decoded into: a numeric code, a message and a typed
 * payload, each set through its setter. Success depends only on the code and never on whether data
 * is present.
 */
package com.pribevan.xsb_core_net.basebean;

/** The envelope of every answer: code 0 is success, any other code comes with its message. */
public class RT<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Example: code 0 with null data still counts as success, while code 401 with data does not.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
