/*
 * Adds a list of RecordInfo entries to the shared return code and message; the list stays null
 * until set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * 还款记录列表的返回
 */
public class ChooseRecordResponseDTO extends BaseRepsonseDTO {
    private List<RecordInfo> list;//银行卡记录

    public List<RecordInfo> getList() {
        return list;
    }

    public void setList(List<RecordInfo> list) {
        this.list = list;
    }
}
