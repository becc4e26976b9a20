/*
 * Host navigation bridge that opens templates by name or id and opens web pages; the SDK manager
 * uses it for the login page and for web links.
 */
package com.prinonix.claw.base.app;

import android.content.Context;
import android.os.Bundle;

public interface ITemplateBridge {
    void startTemplate(Context context, String templateName, String param);

    void startTemplate(Context context, int templateId, Bundle args);

    void startWebActivity(Context context, String title, String link, boolean needIntercept);
}
