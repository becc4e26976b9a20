/*
 * Welcome model whose asyncInit has an empty body, so calling it does nothing.
 */
package com.calravo.purchase.welcome;

public class WelcomeModel implements WelcomePresenter.IWelcomeModel {

    @Override
    public void asyncInit() {
        //实现需要在WelcomeActivity中执行的初始化工作
    }
}
