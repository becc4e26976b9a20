/*
 * Collects shared constants: WeChat result states, intent extra keys, request codes, address page
 * modes and detail-page source ids. Several groups reuse the same numbers, such as 1 and 2, so a
 * value only means something together with the key or context it is read under.
 */
package com.calravo.purchase.microshop;

/**
 * 常量汇总
 */
public interface Constant {
    /**
     * 成功 失败 取消
     */
    int WECHATNORMAL = 0;
    int WECHATSUCCESS = 1;
    int WECHATCANCEL = 2;
    int WECHATFAILED = 3;


    /**
     * 静态
     */
    String PAGEPROPERTY = "pageProperty";
    String STATICS_ID = "statics_id";
    /**
     * 从哪里进来
     */
    String GOADDRESSWHERE = "go_address_where";
    int GOADDRESSLISTPAGE = 1;//跳转地址列表
    int GOADDADDRESSPAGE = 2;//跳转添加列表

    /**
     * 请求码
     */
    int REQUEST_GO_PIC = 4;
    /**
     * The request code goLogin in BaseMicroPresenter passes to AuthHelper.gotoLogin.
     */
    int REQUEST_GO_LOGIN = 10;
    int REQUEST_GO_REFUND = 11;
    int LOGIN = 2;//登录
    /**
     * 什么地址页面
     */
    int ADDRESS_PAGE_ADD = 1;
    int ADDRESS_PAGE_MODIFY = 2;
    /**
     * 详情页UI统计
     */
    int from99PageId = 1;
    int fromZDMPageId = 2;
    int fromCategoryPageId = 3;
    int fromBrandPageId = 4;
    int fromCartPageId = 5;
    /**
     * The source ids are not consecutive: 6 does not appear, and fromOtherPageId is 8 while
     * fromActivitPageId is 9.
     */
    int fromSerachPageId = 7;
    int fromActivitPageId = 9;
    int fromOtherPageId = 8;
    /**
     * 订单处理
     */
    String PAY_METHOD = "pay_method";
    String FROMWHEREENTRANCE = "fromWhereEntrance";
    int CHANGEPAYMENTTYPE = 13;
    /**
     * 订单页面
     */
    int ADDRESSITEMCLICKGOORDERCOMMIT = 1;//点击item往提交订单页面传送
    int ADDRESSITEMCLICKSELECTED = 2;//点击item选择地址
}
