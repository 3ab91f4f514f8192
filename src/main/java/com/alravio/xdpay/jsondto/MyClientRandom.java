/*
 * Holds two string values, cr and sr, each with a plain getter and setter and no default.
 */
package com.alravio.xdpay.jsondto;

public class MyClientRandom {
    private String cr;
    private String sr;

    public String getCr() {
        return cr;
    }

    public String getSr() {
        return sr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

}
