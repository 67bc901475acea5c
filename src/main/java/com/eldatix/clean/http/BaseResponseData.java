package com.eldatix.clean.http;

/**
 * What every reply of the server holds: code 0 when it did the work, otherwise the code and a
 * message. Each reply type extends it with its own fields.
 */
public class BaseResponseData {

    /**
     * Gson leaves it 0 when the reply has no code, and post() counts 0 as success.
     */
    public int code;
    public String msg;
}
