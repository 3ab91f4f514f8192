/*
 * Loads the native library once when the class is initialized, before any instance exists, and
 * hands out one lazily created shared instance whose getPubKey is implemented in native code.
 */
package com.alravio.xdpay.jni;

public class JniManager {

    private static JniManager instance;

    static {
        System.loadLibrary("XdtPayKey");
    }

    public static JniManager getInstance() {
        if (instance == null) {
            instance = new JniManager();
        }
        return instance;
    }

    public native String getPubKey();

}
