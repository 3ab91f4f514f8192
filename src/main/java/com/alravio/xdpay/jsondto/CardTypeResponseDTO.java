/*
 * Adds a list of ItemInfo key/value entries to the shared return code and message; the list stays
 * null until set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * 证件类型查询的返回
 */
public class CardTypeResponseDTO extends BaseRepsonseDTO {
    private List<ItemInfo> list;//证件类型列表

    public List<ItemInfo> getList() {
        return list;
    }

    public void setList(List<ItemInfo> list) {
        this.list = list;
    }
}
