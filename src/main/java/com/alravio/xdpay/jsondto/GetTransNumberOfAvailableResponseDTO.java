/*
 * Adds one count to the shared return fields; the count is held as a string and is null until set.
 */
package com.alravio.xdpay.jsondto;

/**
 * 可用交易次数的返回
 */
public class GetTransNumberOfAvailableResponseDTO extends BaseRepsonseDTO {
    private String count;//可用次数

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
