/*
 * Groups program-wide constants in static nested holder classes: card-type codes, five consecutive
 * device-parameter tags from 0xff9f11 to 0xff9f15, a timestamp pattern and charset name, and the
 * key slot indices used when loading keys.
 */
package com.newland.common;

/**
 * 该类包含一个程序所使用的常量
 */
public class Const {

    /**卡类型**/
    public static class CardType {
        /**非接**/
        public static final int COMMON = 0;
        /**接触**/
        public static final int ICCARD = 1;
    }


    /**设备设置相关参数tag**/
    public static class DeviceParamsTag{
        /**商户号**/
        public static final int MRCH_NO = 0xff9f10+1;
        /**终端号**/
        public static final int TRMNL_NO = 0xff9f10+2;
        /**工作密钥更新时间**/
        public static final int WK_UPDATEDATE = 0xff9f10+3;
        /**设备型号**/
        public static final int DEVICE_TYPE = 0xff9f10+4;
        /**商户名称**/
        public static final int MRCH_NAME = 0xff9f10+5;
    }

    /**
     * 设备参数填充格式
     */
    public static class DeviceParamsPattern{
        /**
         * Produces a 14-digit timestamp string, year through second, using a 24-hour clock because
         * of HH.
         */
        public static final String DEFAULT_DATEPATTERN = "yyyyMMddHHmmss";
        /**
         * Charset name given as text, for turning stored parameter strings into bytes and back.
         */
        public static final String DEFAULT_STORENCODING = "utf-8";

    }

    /**
     * 密钥初始化所需的index
     */
    public static class KeyIndexConst {

        /**
         * ksn的index
         */
        public static final int KSN_INITKEY_INDEX = 1;
    }

    /**
     * kek-mk的index
     */
    public static class MKIndexConst{
        /**
         * Shares the value 1 with KeyIndexConst.KSN_INITKEY_INDEX.
         */
        public static final int DEFAULT_MK_INDEX = 1;
    }

    /**
     * kek-pinwk的index
     */
    public static class PinWKIndexConst{
        /**
         * The working-key slots 2 to 5 in this and the next two holders are all distinct and
         * differ from the main key slot 1.
         */
        public static final int DEFAULT_PIN_WK_INDEX=2;
    }

    /**
     * kek-macwk的index
     */
    public static class MacWKIndexConst{
        public static final int DEFAULT_MAC_WK_INDEX=3;
    }

    /**
     * kek-trackwk的index
     */
    public static class DataEncryptWKIndexConst{
        public static final int DEFAULT_TRACK_WK_INDEX=4;

        /**
         * 互相认证工作密钥索引
         */
        public static final int DEFAULT_MUTUALAUTH_WK_INDEX = 5;
    }

}
