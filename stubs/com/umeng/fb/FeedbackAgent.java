// Stand-in for the Umeng feedback SDK's FeedbackAgent (not served): opens no Umeng screen or
// service; startFeedbackActivity only logs the request.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "stand-in: feedback requested from " + context);
    }
}
