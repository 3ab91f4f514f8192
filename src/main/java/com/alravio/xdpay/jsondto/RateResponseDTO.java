/*
 * Wraps a list of RateInfo entries in a BaseRepsonseDTO response; the list stays null until set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

public class RateResponseDTO extends BaseRepsonseDTO {
    private List<RateInfo> list ;

    public List<RateInfo> getList() {
        return list;
    }

    public void setList(List<RateInfo> list) {
        this.list = list;
    }
}
