/*
 * Cashier record holding a login name, a role code and a display name, each a String with a getter
 * and setter.
 */
package com.alravio.xdpay.jsondto;

/**
 * 收银员实体
 */
public class Cashier {

    //收银员账户
    private String loginName;

    //角色代号
    private String roleId;

    //收银员名称
    private String trueName;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
