package com.calravo.purchase.webview;

/**
 * A result handed back to a web page's script: method, code (0 = success) and value.
 */
public class JSParams {
    private String method;
    private int code;
    private String value;

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
