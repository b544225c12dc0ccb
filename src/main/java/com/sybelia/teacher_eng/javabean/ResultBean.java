/*
 * Holds the envelope of each server reply, as RequestServer.request fills it.
 */
package com.sybelia.teacher_eng.javabean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private String response;
    /**
     * Holds either the server's own text or a local network or parse failure text.
     */
    private String message;
    /**
     * Raw JSON text of the reply's data, or "" when the reply has none; the parsers turn it into
     * objects.
     */
    private String data;
    private String error;

    public String getResponse() { return response; }
    public void setResponse(String response) { this.response = response; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
}
