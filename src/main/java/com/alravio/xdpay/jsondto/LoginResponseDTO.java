/*
 * Extends the shared return code and message with the account state returned at login:
 * authentication markers, device binding, role, names, the zhifubaoPay flag and the list of
 * enabled business configurations. It is Serializable through BaseRepsonseDTO, and
 * PmsAppBusinessConfig is Serializable too, so the list elements can also be passed on inside an
 * intent.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * 登录的返回
 */
public class LoginResponseDTO extends BaseRepsonseDTO {
    /**
     * attestationSign, authState and authStatus are three separate strings, and this class does
     * not relate them to each other.
     */
    private String attestationSign;//实名认证标识
    private String authState;//认证状态
    private String authStatus;//认证结果
    /**
     * The int fields bindState, boundDeviceCount and roleFlag default to 0 when they are never
     * set, so a 0 cannot be told apart from a missing value.
     */
    private int bindState;//绑定设备状态
    private int boundDeviceCount;//已绑定设备数
    private List<PmsAppBusinessConfig> list;//代理商开通的业务
    private String realName;//真实姓名
    private int roleFlag;//角色
    private String userName;//用户名
    private String zhifubaoPay;//是否开通支付宝支付

    public String getAttestationSign() {
        return attestationSign;
    }

    public String getAuthState() {
        return authState;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public int getBindState() {
        return bindState;
    }

    public int getBoundDeviceCount() {
        return boundDeviceCount;
    }

    public List<PmsAppBusinessConfig> getList() {
        return list;
    }

    public String getRealName() {
        return realName;
    }

    public int getRoleFlag() {
        return roleFlag;
    }

    public String getUserName() {
        return userName;
    }

    public String getZhifubaoPay() {
        return zhifubaoPay;
    }

    public void setAttestationSign(String attestationSign) {
        this.attestationSign = attestationSign;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setBoundDeviceCount(int boundDeviceCount) {
        this.boundDeviceCount = boundDeviceCount;
    }

    public void setList(List<PmsAppBusinessConfig> list) {
        this.list = list;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRoleFlag(int roleFlag) {
        this.roleFlag = roleFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZhifubaoPay(String zhifubaoPay) {
        this.zhifubaoPay = zhifubaoPay;
    }
}
