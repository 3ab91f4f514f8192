/*
 * Drives a card terminal over Bluetooth and reports every device outcome through a callback. The
 * card, PIN, key, MAC, version and EMV operations check their arguments and run on a new worker
 * thread. That thread talks to the device through the shared static TerminalCommands object and
 * posts a numbered Message holding its callback and a Bundle. A static Handler unpacks that Bundle
 * and calls the matching MPOSControllerCallback method on its own Looper thread, never on the
 * worker. getInstance must be called before connect or disconnect, because it stores the Context
 * and the BluetoothController those two use.
 */
package com.dralero.kympos;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dralero.command.MPOSVersion;
import com.dralero.command.TerminalCommands;
import com.dralero.exception.MPOSException;
import com.dralero.mpos.bluetooth.BluetoothController;
import com.dralero.mpos.bluetooth.BluetoothController.BluetoothStateListener;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.StringUtil;
import com.dralero.mpos.util.TlvUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * MPOS驱动控制类
 *
 */
public class MPOSController {

  /**
   * 统一指令处理类
   */
  static TerminalCommands command;
  /**
   * Eager singleton created at class load, before the handler field below is initialised; the
   * constructor does not touch the handler, so this order is harmless.
   */
  private static MPOSController instance = new MPOSController();
  private static Context context;
  private static BluetoothController bluetooth;

  /**
   * command is static, so the assignment through this is shared by every caller and worker thread;
   * the null check keeps a later construction from replacing the existing TerminalCommands.
   */
  private MPOSController() {
    if (this.command == null) {
      this.command = new TerminalCommands();
    }
  }

  /**
   * 返回实例
   */
  public static MPOSController getInstance(Context c) {
    // Each call replaces the stored Context, so connect always uses the Context passed most
    // recently.
    context = c;
    if (instance == null) {
      instance = new MPOSController();
    }
    // Fetched once and then reused; disconnect and connect dereference it, so they depend on
    // getInstance having run first.
    if (bluetooth == null) {
      bluetooth = BluetoothController.getInstance();
    }
    return instance;
  }

  /**
   * Handler() with no Looper argument binds to the Looper of the thread that first loads this
   * class, and Android throws if that thread has none; every callback therefore runs on that
   * thread, not on the worker threads.
   */
  private static Handler handler = new Handler() {
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
      // sendResult and sendError always put the callback in obj, and every case calls it without a
      // check, so callers must supply a non-null callback.
      MPOSControllerCallback callback = (MPOSControllerCallback) msg.obj;
      Bundle bundle = msg.getData();
      // Codes sent from this class: 0 error, 1 card status, 2 card fields, 4 PIN status, 5 PIN
      // block, 8 version, 9 master key loaded, 10 working key loaded, 11 MAC, 25 EMV data. Keys
      // absent from the Bundle read as 0, false or null.
      switch (msg.what) {
        case 0:
          callback.onError(bundle.getInt("errCode"), bundle.getString("errMsg"));
          break;
        case 1:
          callback.onStatus(bundle.getInt("resEvent"));
          break;
        case 2:
          callback.onInfo(bundle.getString("pan"), bundle.getString("expire"), bundle.getString("one"), bundle.getString("two"), bundle.getString("three"));
          break;
        case 3:
          callback.onFlag(bundle.getInt("pro"), bundle.getBoolean("suc"));
          break;
        case 4:
          callback.onCode(bundle.getInt("resEvent"));
          break;
        case 5:
          callback.onData(bundle.getInt("pinLen"), bundle.getByteArray("pinBlock"));
          break;
        case 7:
          callback.onPacket(bundle.getByteArray("result"));
          break;
        case 8:
          callback.onVersion((MPOSVersion) bundle.getSerializable("version"));
          break;
        case 9:
          callback.onStart();
          break;
        case 10:
          callback.onFinish();
          break;
        case 11:
          callback.onResponse(bundle.getByteArray("result"));
          break;
        case 12:
          callback.onMessage(bundle.getString("time"));
          break;
        case 13:
          callback.onCancel();
          break;
        case 14:
          callback.onReady();
          break;
        case 15:
          callback.onConnect();
          break;
        case 16:
          callback.onDisconnect();
          break;
        case 17:
          callback.onReset();
          break;
        case 18:
          callback.onStop();
          break;
        case 19:
          callback.onWarning(bundle.getString("data"));
          break;
        case 20:
          callback.onSuccess();
          break;
        case 21:
          callback.onNotice(bundle.getString("data"));
          break;
        // The braces scope params to this case; the map carries the "exist" flag and the "cv"
        // bytes to onParams.
        case 22: {
          Map<String, Object> params = new HashMap<>();
          params.put("exist", bundle.getBoolean("exist"));
          params.put("cv", bundle.getByteArray("cv"));
          callback.onParams(params);
          break;
        }
        case 23:
          callback.onClose();
          break;
        case 24:
          callback.onName(bundle.getString("result"));
          break;
        case 25:
          callback.onCardData(bundle.getByteArray("result"), bundle.getString("pan"), bundle.getString("two"), bundle.getString("expire"), bundle.getString("execute"));
          break;
        case 26:
          callback.onProgress(bundle.getInt("event"));
        default:
          break;
      }
    }
  };

  private int timeout = 1000;
  private int retries = 0;
  private boolean ready = false;
  private boolean stopped = false;

  /**
   * Message.obtain reuses pooled Message objects; the bundle is attached as-is and delivered
   * asynchronously on the handler's thread.
   */
  private void sendResult(int code, Bundle bundle, MPOSControllerCallback callback) {
    Message message = Message.obtain();
    message.what = code;
    message.obj = callback;
    message.setData(bundle);
    handler.sendMessage(message);
  }

  private void sendError(Exception e, MPOSControllerCallback callback) {
    Message message = Message.obtain();
    message.what = 0;
    message.obj = callback;
    Bundle data = new Bundle();
    // Matching uses exact class equality, so a subclass of any listed exception falls through to
    // code 36.
    if (e.getClass().equals(NullPointerException.class)) {
      data.putInt("errCode", 33);
      data.putString("errMsg", "空指针异常");
    } else if (e.getClass().equals(ArrayIndexOutOfBoundsException.class)) {
      data.putInt("errCode", 33);
      data.putString("errMsg", "数组越界异常");
    } else if (e.getClass().equals(UnsupportedEncodingException.class)) {
      data.putInt("errCode", 35);
      data.putString("errMsg", "不支持编码格式异常");
    } else if (e.getClass().equals(MPOSException.class)) {
      MPOSException mpose = (MPOSException) e;
      // With no message the Bundle stays empty, so the handler reports errCode 0 and a null
      // errMsg.
      if (mpose == null || mpose.getMessage() == null) {
        //ignore
      } else {
        data.putInt("errCode", mpose.getCode());
        data.putString("errMsg", mpose.getMessage());
      }
    } else {
      data.putInt("errCode", 36);
      // The message includes the exception's class so unexpected failures can still be told apart.
      data.putString("errMsg", "其他执行异常：" + e.getClass());
    }
    message.setData(data);
    handler.sendMessage(message);
  }

  public void disconnect() {
    bluetooth.disconnect();
  }

  public void readCard(final int mode, final int manualFlag,
                       final int timeout, final int resultMode,
                       final String transType, final String amount,
                       final int masterKeyIndex,
                       final int EMVFlag, final MPOSControllerCallback callback) {
    // The method returns at once; validation errors thrown inside run surface only as an onError
    // callback, never to the caller.
    new Thread(new Runnable() {
      @Override
      public void run() {
        //参数检查
        try {
          //业务模式
          if (mode < 1 || mode > 3) {
            throw new MPOSException((byte) 4, "非法参数：读卡模式[" + mode + "]");
          }
          //手工卡号标识
          if (manualFlag != 0 && manualFlag != 1) {
            throw new MPOSException((byte) 4, "非法参数：手输卡号标识[" + manualFlag + "]");
          }
          //超时时间
          int timeouts = timeout;
          // An out-of-range timeout is clamped to 120 rather than rejected; 0 is kept here and
          // later widened to 9999999 for polling.
          if (timeouts < 0 || timeouts > 120) {
            timeouts = 120;
          }
          //结果提示方式
          if (resultMode != 1 && resultMode != 2) {
            throw new MPOSException((byte) 4, "非法参数：结果提示方式[" + resultMode + "]");
          }
          byte[] tranType = null;
          // A null transType is passed on as null; otherwise it must encode to at most 10 GBK
          // bytes.
          if (transType != null) {
            tranType = transType.getBytes("GBK");
            if (tranType.length > 10) {
              throw new MPOSException((byte) 4, "非法参数：交易类型[" + transType + "]");
            }
          }
          //金额
          if (amount == null) {
            throw new MPOSException((byte) 4, "非法参数：金额为null");
          }
          // The amount must be 12 characters, either numeric or exactly the all-F literal;
          // "000000001000" passes, while "1000" passes the numeric test but fails the length
          // check.
          if (!StringUtil.isNumeric(amount)) {
            if (!amount.equals("FFFFFFFFFFFF")) {
              throw new MPOSException((byte) 4, "非法参数：金额[" + amount + "]");
            }
          }
          if (amount.length() != 12) {
            throw new MPOSException((byte) 4, "非法参数：金额[" + amount + "]");
          }
          //主密钥索引
          if (masterKeyIndex < 0 || masterKeyIndex > 2) {
            throw new MPOSException((byte) 4, "非法参数：主密钥索引[" + masterKeyIndex + "]超出范围");
          }
          //磁道加密方式
          if (EMVFlag < 0 || EMVFlag > 255) {
            throw new MPOSException((byte) 4, "非法参数：磁道加密方式[" + EMVFlag + "]超出范围");
          }
          Bundle bundle = new Bundle();
          byte[] buffers = new byte[8];
          byte[] theAmount = StringUtil.toAmountBytes(amount);
          // When activateBusiness returns false, nothing is sent to the callback at all.
          boolean existCard = command.activateBusiness((byte) mode, buffers, manualFlag, timeouts, tranType, theAmount, 0, null, (byte) resultMode, (byte) EMVFlag, masterKeyIndex);
          if (existCard) {
            timeouts = timeouts == 0 ? 9999999 : timeouts;
            int flag = command.queryStatus(timeouts);
            // Status flags are translated: 4 gives resEvent 2, 3 gives 3 and 5 gives 1, each
            // ending the flow with a single code 1 message.
            if (flag == 4) {
              bundle.putInt("resEvent", 2);
              sendResult(1, bundle, callback);
            } else if (flag == 3) {
              bundle.putInt("resEvent", 3);
              sendResult(1, bundle, callback);
            } else if (flag == 5) {
              bundle.putInt("resEvent", 1);
              sendResult(1, bundle, callback);
            } else if (flag != 51) {
              // For flags other than 6 and 0 the status Bundle has no resEvent, which the handler
              // reads as 0 anyway.
              if (flag == 6 || flag == 0) {
                bundle.putInt("resEvent", 0);
              }
              sendResult(1, bundle, callback);
              // Reply layout: bytes 0–9 card number, 10–11 expiry, 12 EMV length, the EMV bytes,
              // then a length byte and data for each of two more blocks.
              byte[] cardInfo = command.getInfo();
              byte[] cardNumber = new byte[10]; // 卡号
              System.arraycopy(cardInfo, 0, cardNumber, 0, 10);
              byte[] deadline = new byte[2]; // 有效期
              System.arraycopy(cardInfo, 10, deadline, 0, 2);
              // A length byte of 0xFF means the block is absent and is treated as length 0.
              int len = (cardInfo[12] & 0xFF);
              if (len == 0xFF) {
                len = 0;
              }
              final byte[] emv = new byte[len];
              System.arraycopy(cardInfo, 13, emv, 0, len);
              // Example: cardInfo[12] = 5 puts the EMV bytes at 13–17, the next length byte at 18
              // and that block's data from 19.
              int offset = 13 + len;
              int trackDataLen = (cardInfo[offset] & 0xff);
              offset++;
              if (trackDataLen == 0xff) {
                trackDataLen = 0;
              }
              byte[] trackData = new byte[trackDataLen];
              System.arraycopy(cardInfo, offset, trackData, 0, trackDataLen);
              offset += trackDataLen;
              int onesDatalen = (cardInfo[offset] & 0xff);
              offset++;
              if (onesDatalen == 0xff) {
                onesDatalen = 0;
              }
              byte[] onesData = new byte[onesDatalen];
              System.arraycopy(cardInfo, offset, onesData, 0, onesDatalen);
              offset += (trackDataLen);
              // If all three blocks are empty there is nothing to report, so error 13 is raised
              // instead of sending blank card data.
              if (len == 0 && trackDataLen == 0 && onesDatalen == 0) {
                throw new MPOSException((byte) 13, "读取磁道数据错误");
              }
              String trackText = "";
              String trackText2 = "";
              // EMVFlag 1 and 3 replace an empty block with an all-F placeholder of fixed width,
              // 255 strips every F from the hex, and any other value leaves both strings empty.
              if (EMVFlag == 1) {
                trackText = trackDataLen == 0 ? "FFFFFFFFFFFFFFFF" : HexUtil.toHex(trackData);
                trackText2= onesDatalen == 0 ? "FFFFFFFFFFFFFFFF" : HexUtil.toHex(onesData);
              } else if (EMVFlag == 3) {
                trackText = trackDataLen == 0 ? "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF" : HexUtil.toHex(trackData);
                trackText2= onesDatalen == 0 ? "FFFFFFFFFFFFFFFF" : HexUtil.toHex(onesData);
              } else if (EMVFlag == 255) {
                trackText = HexUtil.toHex(trackData).replace("F", "");
                trackText2= HexUtil.toHex(onesData).replace("F","");
              }
              Bundle cardData = new Bundle();
              // Stripping F from the hex removes the card number's padding nibbles.
              cardData.putString("pan", HexUtil.toHex(cardNumber).replace("F", ""));
              cardData.putString("expire", HexUtil.toHex(deadline));
              cardData.putString("one", HexUtil.toHex(emv));
              cardData.putString("two", trackText);
              cardData.putString("three", trackText2);
              sendResult(2, cardData, callback);
          }
          }
        } catch (Exception e) {
          sendError(e, callback);
        }
      }
    }).start();

  }

  public void readCardWithDefaults(int mode, int manualFlag,
                                   int timeout, int resultMode,
                                   String transType, String amount,
                                   MPOSControllerCallback callback) {
    // Uses master key index 0 and EMVFlag 255, so the track hex comes back with every F removed.
    readCard(mode, manualFlag, timeout, resultMode, transType, amount, 0, 255, callback);
  }

  public void getPinBlock(final int showPanMode, final int mode, final int masterkeyIndex, final int timeout,
                          final String pan, final String transType, final String amount,
                          final String expand, final MPOSControllerCallback callback) {
    // Runs on a worker thread; a status goes out under code 4 and the PIN result under code 5.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          //主密钥索引
          if (masterkeyIndex < 0 || masterkeyIndex > 2) {
            throw new MPOSException((byte) 4, "非法参数：主密钥索引[" + masterkeyIndex + "]超出范围");
          }
          int timeouts = timeout;
          if (timeouts < 0 || timeouts > 120) {
            timeouts = 120;
          }
          if (pan == null) {
            throw new MPOSException((byte) 4, "非法参数：格式化PAN数据为null");
          }
          if (!StringUtil.isNumeric(pan)) {
            throw new MPOSException((byte) 4, "非法参数：格式化PAN数据[" + pan + "]");
          } else {
            // The PAN must be exactly 16 digits beginning with "0000", which is the form
            // getPinBlockFromPan builds.
            if (!(pan.length() == 16) || !(pan.substring(0, 4).equals("0000"))) {
              throw new MPOSException((byte) 4, "非法参数：格式化PAN数据[" + pan + "]");
            }
          }
          // Unlike readCard, the type is always sent as a zero-filled 10-byte field, even when
          // transType is null.
          byte[] theTransType = new byte[10];
          if (transType != null) {
            byte[] tmpTransType = transType.getBytes("GBK");
            if (tmpTransType.length > 10) {
              throw new MPOSException((byte) 4, "非法参数：交易类型[" + transType + "]");
            }
            System.arraycopy(tmpTransType, 0, theTransType, 0, tmpTransType.length);
          }
          //金额
          if (amount == null) {
            throw new MPOSException((byte) 4, "非法参数：金额为null");
          }
          if (!StringUtil.isNumeric(amount)) {
            if (!amount.equals("FFFFFFFFFFFF")) {
              throw new MPOSException((byte) 4, "非法参数：金额[" + amount + "]");
            }
          }
          if (amount.length() != 12) {
            throw new MPOSException((byte) 4, "非法参数：金额[" + amount + "]");
          }
          byte[] theExpand = null;
          if (expand != null) {
            byte[] tmpExpand = expand.getBytes("GBK");
            // Display text may encode to at most 20 GBK bytes; null sends no display text.
            if (tmpExpand.length <= 20) {
              theExpand = tmpExpand;
            } else {
              throw new MPOSException((byte) 4, "非法参数：显示的账号信息[" + expand + "]");
            }
          }
          byte[] pinBlock = new byte[8];
          byte[] thePan = StringUtil.toBytes(pan);
          // The amount goes through StringUtil.toBytes here, whereas readCard uses toAmountBytes.
          byte[] theAmount = StringUtil.toBytes(amount);
          Bundle data = new Bundle();
          boolean isVerifyPinCommandRcved = command.verifyPin(pinBlock, showPanMode, mode, timeouts, masterkeyIndex, thePan, theTransType, theAmount, (byte) 1, theExpand);
          // If the device does not accept the request, no callback is sent.
          if (isVerifyPinCommandRcved) {
            timeouts = (timeouts == 0) ? 9999999 : timeouts;
            int flag = command.queryFlag(timeouts);
            if (flag == 2) {
              data.putInt("resEvent", 2);
              sendResult(4, data, callback);
            } else if (flag == 3) {
              data.putInt("resEvent", 3);
              sendResult(4, data, callback);
            } else if (flag == 1) {
              Bundle data2 = new Bundle();
              data2.putInt("pinLen", 0);
              data2.putByteArray("pinBlock", new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff});
              sendResult(5,data2,callback);
            } else if (flag != 51) {
              if (flag == 0) {
                data.putInt("resEvent", 0);
              }
              sendResult(4, data, callback);
              // Terminal reply: byte 0 is the PIN length and bytes 1–8 are the PIN block.
              byte[] terminalInfo = command.getTerminalInfo();
              int len = terminalInfo[0];
              byte[] tmpPinBlock = new byte[8];
              System.arraycopy(terminalInfo, 1, tmpPinBlock, 0, 8);
              Bundle data2 = new Bundle();
              data2.putInt("pinLen", len);
              data2.putByteArray("pinBlock", tmpPinBlock);
              sendResult(5,data2,callback);
            }
          }
        } catch (Exception e) {
          sendError(e, callback);
        }
      }
    }).start();
  }

  public void getVersion(final MPOSControllerCallback callback) {

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // getVersion blocks on the device, so it runs on a worker thread; the result is passed
          // as a Serializable under code 8.
          MPOSVersion version = command.getVersion();
          Bundle data = new Bundle();
          data.putSerializable("version", version);
          sendResult(8, data, callback);
        } catch (Exception e) {
          sendError(e, callback);
        }
      }
    }).start();
  }

  public void loadMasterKey(final int index, final byte[] masterKey, final MPOSControllerCallback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          if (index < 0 || index > 2) {
            throw new MPOSException((byte) 4, "参数错误,主密钥索引取值范围是0~2");
          }
          if (masterKey == null) {
            throw new MPOSException((byte) 4, "参数主密钥为空");
          }
          byte[] newMasterKey = null;
          byte[] KCV = null;
          // A 12- or 20-byte input is split into a key and a trailing 4-byte check value; for
          // example, 20 bytes give a 16-byte key plus a 4-byte check. Any other length is sent
          // whole with a null check value.
          if (masterKey.length == 12 || masterKey.length == 20) {
            newMasterKey = new byte[masterKey.length - 4];
            KCV = new byte[4];
            System.arraycopy(masterKey, 0, newMasterKey, 0, masterKey.length - 4);
            System.arraycopy(masterKey, masterKey.length - 4, KCV, 0, 4);
          } else {
            newMasterKey = new byte[masterKey.length];
            System.arraycopy(masterKey, 0, newMasterKey, 0, masterKey.length);
          }
          command.loadMasterKey((byte) 7, index, 2, newMasterKey, KCV);
          Bundle data = new Bundle();
          // Success is signalled through code 9, which calls onStart with an empty Bundle.
          sendResult(9, data, callback);
        } catch (Exception e) {
          sendError(e, callback);
        }
      }
    }).start();
  }

  public void loadWorkingKey(final int index, final byte[] pinKey, final byte[] macKey, final byte[] trackKey, final MPOSControllerCallback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // At least one of the three keys must be present; the null ones are passed through as
          // null.
          if (pinKey == null && macKey == null && trackKey == null) {
            throw new MPOSException((byte) 4, "参数错误");
          }
          if (index > 2 || index < 0) {
            throw new MPOSException((byte) 4, "参数错误");
          }
          // The same index is used for the PIN, MAC and track key slots.
          command.loadWorkingKey(index, index, pinKey,
              index, macKey,
              index, trackKey);
          // Code 10 calls onFinish, which reads nothing, so no Bundle is needed.
          sendResult(10, null, callback);
        } catch (Exception e) {
          sendError(e, callback);
        }
      }
    }).start();
  }

  public void connect(String macAddress, BluetoothStateListener listener) {
    // Uses the Context from the latest getInstance call; the listener receives the connection
    // state.
    bluetooth.connect(context, macAddress, listener);
  }

  public void readEmvData(final byte[] tlv, final MPOSControllerCallback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          if (tlv == null) {
            throw new MPOSException((byte) 4, "非法参数：tlv数据");
          }
          // If sendTlv fails or no response arrives within the value passed to checkResponse, the
          // callback gets nothing.
          boolean ret = command.sendTlv(tlv);
          if (ret) {
            boolean isResponse = command.checkResponse(60);
            if (isResponse) {
              // Byte 0 of the reply becomes the execute string, bytes 1–8 are skipped, and the TLV
              // payload starts at byte 9.
              byte[] buffer = command.queryKeyInfo();
              String execute = StringUtil.bytesToString(ByteUtil.subBytes(buffer, 0, 1));
              byte[] data = ByteUtil.subBytes(buffer, 9, buffer.length - 9);
              String number = null;
              String expire = null;
              String two = null;
              // Only for "03" is the payload parsed and reduced to the listed tags; for other
              // values the raw payload is sent with pan, two and expire left null.
              if(execute.equalsIgnoreCase("03")){
                Map<String, String> hashMap = TlvUtil.parse(data);
                number = hashMap.get("5F34");
                two = hashMap.get("57"); // 二磁道数据
                Map<String, String> result = new HashMap<String, String>();
                result.put("9F26", hashMap.get("9F26"));
                result.put("9F27", hashMap.get("9F27"));
                result.put("9F10", hashMap.get("9F10"));
                result.put("9F37", hashMap.get("9F37"));
                result.put("9F36", hashMap.get("9F36"));
                result.put("95", hashMap.get("95"));
                result.put("9A", hashMap.get("9A"));
                result.put("9C", hashMap.get("9C"));
                result.put("9F02", hashMap.get("9F02"));
                result.put("5F2A", hashMap.get("5F2A"));
                result.put("82", hashMap.get("82"));
                result.put("9F1A", hashMap.get("9F1A"));
                result.put("9F03", hashMap.get("9F03"));
                result.put("9F33", hashMap.get("9F33"));
                result.put("9F34", hashMap.get("9F34"));
                result.put("9F35", hashMap.get("9F35"));
                result.put("9F1E", hashMap.get("9F1E"));
                result.put("84", hashMap.get("84"));
                result.put("9F09", hashMap.get("9F09"));
                result.put("9F41", hashMap.get("9F41"));
                // Without tag 57 the result bytes are dropped and sent as null.
                if (two != null) {
                  int index = two.indexOf("D");
                  if (index != -1) {
                    // Expiry is the four characters after the first D separator; for example, a D
                    // at index 16 yields the characters at 17–20.
                    expire = two.substring(index + 1, index + 5);
                  }
                  data = TlvUtil.pack(result);
                } else {
                  data = null;
                }
              }
              Bundle bundle = new Bundle();
              bundle.putByteArray("result", data);
              bundle.putString("pan", number);
              bundle.putString("two", two);
              bundle.putString("expire", expire);
              bundle.putString("execute", execute);
              sendResult(25, bundle, callback);
            }
          }
        } catch (Exception e) {
          sendError(e, callback);
        }
      }
    }).start();
  }

  public void getPinBlockFromPan(int showPanMode, int mode, int masterkeyIndex, int timeout, String pan, String transType, String amount, String expand, MPOSControllerCallback callback) {
    // Validation runs on the caller's thread, but a failure is still reported through the handler
    // as onError.
    try {
      if (pan == null) {
        throw new MPOSException((byte) 4, "非法参数：卡PAN为null");
      }
      int len = pan.length();
      if (len < 13 || len > 19) {
        throw new MPOSException((byte) 4, "非法参数：卡PAN长度非法");
      }
      // Example: the 16-digit PAN "1234567890123456" gives len 3, so substring(3, 15) =
      // "456789012345" and getPinBlock receives "0000456789012345".
      len = len - 13;
      // rightmost 12 digits of the PAN, check digit excluded
      this.getPinBlock(showPanMode, mode, masterkeyIndex, timeout, "0000" + pan.substring(len, len + 12), transType, amount, expand, callback);
    } catch (Exception e) {
      this.sendError(e, callback);
    }
  }

  /**
   * Produces a MAC with the key at index 0–2 and returns it under code 11, which calls onResponse.
   */
  public void calculateMac(final int index, final byte[] data, final MPOSControllerCallback callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          if (data == null) {
            throw new MPOSException((byte) 4, "非法参数：计算数据");
          }
          if (index > 2 || index < 0) {
            throw new MPOSException((byte) 4, "参数错误");
          }
          // The fixed first argument 9 is passed unchanged on every call; only index and data
          // vary.
          byte[] result = command.calculateMac(9, index, data);
          Bundle bundle = new Bundle();
          bundle.putByteArray("result", result);
          sendResult(11, bundle, callback);
        } catch (Exception e) {
          sendError(e, callback);
        }
      }
    }).start();
  }

}
