package com.calravo.purchase.app.model;

/**
 * An answer of the shop API whose "data" is a template page (D).
 */
public class TemplateResponse<D extends TemplateData> extends BaseResponse implements IResponse {

    private D data;

    public D getData() { return data; }
    public void setData(D data) { this.data = data; }
    public boolean hasData() { return data != null; }
}
