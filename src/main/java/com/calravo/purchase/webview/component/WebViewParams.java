package com.calravo.purchase.webview.component;

import java.io.Serializable;

/**
 * What the web screen opens (extra "params"): the page and its title.
 */
public class WebViewParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private String title;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
