package com.calravo.purchase.account;

/**
 * Answer of get_user_info_by_token: status 0 with the user, else the reason in info.
 */
public class LoginResponce {
    private int status = -1;
    private String info;
    private UserInfo data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public UserInfo getData() { return data; }
    public void setData(UserInfo data) { this.data = data; }
}
