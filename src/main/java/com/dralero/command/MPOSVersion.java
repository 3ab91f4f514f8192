/*
 * Wraps a raw device response and extracts a version string from its first 32 bytes, cut at the
 * first zero byte.
 */
package com.dralero.command;

import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Log;
import com.dralero.mpos.util.StringUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class MPOSVersion implements Serializable {
   private byte[] data;
   private String version;

   public MPOSVersion(byte[] data) {
      Log.logWithTag("MPOSVersion", "版本信息数据源:" + HexUtil.toHexString(data));
      this.data = data;
   }

   /**
    * data must hold at least 32 bytes, or System.arraycopy throws IndexOutOfBoundsException. If
    * decoding fails, the exception is printed and the earlier version value is returned, which is
    * null on a first call.
    */
   public String parseVersion() {
      byte[] raw = new byte[32];
      System.arraycopy(this.data, 0, raw, 0, 32);
      byte[] text = new byte[0];

      // the version text ends at the first zero byte
      for(int index = 0; index < raw.length && raw[index] != 0; ++index) {
         text = ByteUtil.append(text, raw[index]);
      }

      Log.log(HexUtil.toHexString(text));

      try {
         this.version = StringUtil.fromBytes(text);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      Log.logWithTag("MPOSVersion", "解析出 MPOSSN:" + this.version);
      return this.version;
   }
}
