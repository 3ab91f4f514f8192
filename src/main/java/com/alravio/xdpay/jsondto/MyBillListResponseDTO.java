/*
 * Returns a bill list as generic HashMap rows keyed by string, with a retCode and retMessage; the
 * rows are untyped, so readers cast each value themselves.
 */
package com.alravio.xdpay.jsondto;

import java.util.HashMap;
import java.util.List;

public class MyBillListResponseDTO {

    /**
     * The element type is declared as the concrete HashMap, so only HashMap rows fit the list.
     */
    private List<HashMap<String, Object>> map;
    private Integer retCode;
    private String retMessage;

    public List<HashMap<String, Object>> getMap() {
        return map;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setMap(List<HashMap<String, Object>> map) {
        this.map = map;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

}
