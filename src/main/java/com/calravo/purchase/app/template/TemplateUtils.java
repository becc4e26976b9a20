package com.calravo.purchase.app.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.app.model.IBaseParams;
import com.calravo.purchase.push.PushStack;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

/**
 * The shop's router: opens the screen of a template (Templates) with its arguments as extras.
 */
public class TemplateUtils {

    /** The screen of a template, or null when none is known. */
    public static Class<?> getTemplateClass(String template) {
        try {
            TemplateClass tc = Templates.class.getDeclaredField(template).getAnnotation(TemplateClass.class);
            return tc == null ? null : tc.template();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the screen of args' "template" with args as its extras. From an activity a requestCode
     * of 0 or more asks for a result (-1 asks for none).
     */
    public static void startTemplate(Context context, int requestCode, Bundle args) {
        if (context == null || args == null) {
            return;
        }
        Class<?> screen = getTemplateClass(args.getString("template"));
        if (screen == null) {
            DebugLog.e("no screen for template " + args.getString("template"));
            return;
        }
        // The opening is counted at once where the item names a statistics address.
        CalravoStat.realtimeStat(args.getString("statUrl"));
        Intent intent = new Intent(context, screen);
        intent.putExtras(args);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens item's template, with its query, statistics address and title. */
    public static void startTemplate(Context context, IBaseParams item) {
        Bundle args = new Bundle();
        args.putString("template", item.getTemplate());
        args.putString("query", item.getQuery());
        args.putString("statUrl", item.getStatUrl());
        args.putString("textTitle", item.getTitle());
        startTemplate(context, -1, args);
    }

    public static void startTemplate(Context context, String template, String query) {
        Bundle args = new Bundle();
        args.putString("template", template);
        args.putString("query", query);
        startTemplate(context, -1, args);
    }

    /**
     * Back from a screen a push opened: opens the path the push left ("template-query") and
     * finishes activity. False when no such path is left.
     */
    public static boolean onKeyBack(Activity activity) {
        if (PushStack.isEmpty()) {
            return false;
        }
        String path = PushStack.popStack();
        int dash = path.indexOf('-');
        startTemplate(activity, dash < 0 ? path : path.substring(0, dash), dash < 0 ? "" : path.substring(dash + 1));
        activity.finish();
        return true;
    }
}
