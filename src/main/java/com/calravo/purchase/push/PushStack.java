/*
 * Keeps a process-wide stack of back paths behind static methods; pushStack ignores paths already
 * present and returns null for them.
 */
package com.calravo.purchase.push;

import java.util.Stack;

public class PushStack {

    private static Stack<String> mPushStack = new Stack<String>();

    private PushStack() {

    }

    public static String pushStack(String path) {
        return (mPushStack != null && !mPushStack.contains(path)) ? mPushStack.push(path)
                : null;
    }

    /**
     * Stack.pop throws EmptyStackException on an empty stack, so check isEmpty first.
     */
    public static String popStack() {
        return mPushStack != null ? mPushStack.pop() : null;
    }

    public static boolean isEmpty() {
        return mPushStack != null ? mPushStack.isEmpty() : true;
    }
}
