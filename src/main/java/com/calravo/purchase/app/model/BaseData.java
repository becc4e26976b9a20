package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Base of the "data" part of the shop API's answers.
 */
public class BaseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
