/*
 * Adds version id, version name, download address, change text and an update flag, all strings, to
 * the shared return code and message.
 */
package com.alravio.xdpay.jsondto;

/**
 * 版本升级查询的返回
 */
public class PmsVersionUpgradeResponse extends BaseRepsonseDTO {
    /**
     * Stored as a plain string; no URL parsing happens here.
     */
    private String downUrl;//下载地址
    private String updatInfo;//更新内容
    /**
     * A string, not a boolean, so callers compare it against whatever values the sender uses; it
     * is null until set.
     */
    private String updateFlag;//是否强制更新
    private String versionId;//版本号
    private String versionNo;//版本名称

    public String getDownUrl() {
        return downUrl;
    }

    public String getUpdatInfo() {
        return updatInfo;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setUpdatInfo(String updatInfo) {
        this.updatInfo = updatInfo;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
