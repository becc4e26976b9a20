package com.calravo.purchase.app.template;

/**
 * The templates the shop opens, each field named after its template and marked with its screen.
 */
public class Templates {
}
