/*
 * Builds payloads for terminal commands, checks their arguments, and sends each through a single
 * CommandSession with a code from CommandCodes and a timeout level. A non-zero result from
 * sendCommand becomes an MPOSException built from the static CommandSession.lastResponse.
 * Successful calls either return true or return data read from that same static field, which is
 * shared by every instance. Status queries go through a ReportController and read the unsigned
 * third response byte, and argument errors throw MPOSException with code 4 before anything is
 * sent.
 */
package com.dralero.command;

import com.dralero.exception.MPOSException;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Log;

import java.util.Arrays;

public class TerminalCommands {
   private CommandSession session;

   public TerminalCommands() {
      this.session = new CommandSession();
   }

   /**
    * The error code is the third response byte when a response exists; a null or empty
    * lastResponse gives code 21, a communication error. Callers pass lastResponse itself, so both
    * checks look at the same array.
    */
   private MPOSException createError(byte[] response) {
      MPOSException error;
      if(CommandSession.lastResponse != null && CommandSession.lastResponse.length > 0) {
         Log.logWithTag("MPOSException", HexUtil.toHexString(CommandSession.lastResponse));
         error = new MPOSException(2, response[2]);
      } else {
         error = new MPOSException((byte)21, "通讯异常");
      }

      return error;
   }

   public int queryStatus(int value) {
      ReportController controller = new ReportController(this.session);
      // Returns the third response byte as 0 to 255 (byte -1 becomes 255), or -1 when the report
      // fails, so -1 cannot clash with a real value.
      return controller.report(CommandCodes.CMD_3_2, value)?CommandSession.lastResponse[2] & 255:-1;
   }

   public MPOSVersion getVersion() throws MPOSException {
      // Sends CMD_1_1 with no payload and wraps the whole response; MPOSVersion.parseVersion reads
      // its first 32 bytes.
      if(this.session.sendCommand(CommandCodes.CMD_1_1, (byte[])null, 0, TimeoutLevel.MIDDLE) != 0) {
         throw this.createError(CommandSession.lastResponse);
      } else {
         return new MPOSVersion(CommandSession.lastResponse);
      }
   }

   public boolean loadMasterKey(byte keyType, int keyIndex, int keyParam, byte[] masterKey, byte[] checkValue) throws MPOSException {
      if(masterKey == null) {
         throw new MPOSException((byte)4, "非法数据：主密钥不能为空");
      } else if(masterKey.length == 8 || masterKey.length == 16) {
         // Layout: type, index, keyParam, key length, key bytes, 4-byte check value; a 16-byte key
         // gives 16 + 8 = 24 bytes.
         int length = masterKey.length + 4 + 4;
         byte[] payload = new byte[length];
         // Rejects type 0 and any type above 7.
         if(keyType <= 7 && keyType != 0) {
            payload[0] = keyType;
            if(keyIndex >= 0 && keyIndex <= 100) {
               payload[1] = (byte)keyIndex;
               payload[2] = (byte)keyParam;
               payload[3] = (byte)masterKey.length;
               System.arraycopy(masterKey, 0, payload, 4, masterKey.length);
               int offset = masterKey.length + 4;
               if(checkValue != null) {
                  if(checkValue.length != 4) {
                     throw new MPOSException((byte)4, "非法数据：主密钥数据校验值长度只能为4");
                  }
               } else {
                  // A missing check value is sent as four zero bytes.
                  checkValue = new byte[4];
               }

               System.arraycopy(checkValue, 0, payload, offset, 4);
               // Passes the payload length and uses the LONG timeout, as loadWorkingKey does; the
               // other senders here pass 0.
               if(this.session.sendCommand(CommandCodes.CMD_2_9, payload, length, TimeoutLevel.LONG) != 0) {
                  throw this.createError(CommandSession.lastResponse);
               } else {
                  return true;
               }
            } else {
               throw new MPOSException((byte)4, "非法数据：主密钥索引只能在0到100");
            }
         } else {
            throw new MPOSException((byte)4, "非法数据：主密钥类型错误");
         }
      } else {
         throw new MPOSException((byte)4, "非法数据：主密钥长度[" + masterKey.length + "]非法");
      }
   }

   public boolean activateBusiness(byte commandType, byte[] activationCode, int firstOption, int secondOption, byte[] orderText, byte[] amount, int extraFlag, byte[] extraData, int trailingFirst, int trailingSecond, int trailingThird) throws MPOSException {
      if(amount.length != 6) {
         throw new MPOSException((byte)4, "非法数据：金额长度必须为6");
      } else {
         // Layout: type at 0, activation code 1-8, options 9 and 10, text 11-20, amount 21-26,
         // extraFlag 27, extra length 28, extra data from 29, three trailing bytes at the end.
         // extraFlag must be 0 or 1, since only those allocate a payload. Example: 5 extra bytes
         // give 37 bytes, with data at 29-33 and trailing bytes at 34-36; without extra data, 32
         // bytes with trailing bytes at 29-31.
         byte[] payload = null;
         if(extraFlag == 0) {
            payload = new byte[32];
            payload[28] = 0;
         }

         if(extraFlag == 1) {
            payload = new byte[extraData.length + 32];
            payload[28] = (byte)extraData.length;
            System.arraycopy(extraData, 0, payload, 29, extraData.length);
         }

         payload[0] = commandType;
         // With no activation code, eight 0xFF bytes are sent.
         if(activationCode == null) {
            activationCode = new byte[8];
            Arrays.fill(activationCode, (byte)-1);
         } else if(activationCode.length != 8) {
            throw new MPOSException((byte)4, "非法数据：业务激活码长度必须为8");
         }

         System.arraycopy(activationCode, 0, payload, 1, activationCode.length);
         payload[9] = (byte)firstOption;
         payload[10] = (byte)secondOption;
         // the 10-byte text field is padded with spaces
         if(orderText != null) {
            System.arraycopy(orderText, 0, payload, 11, orderText.length);
            // Example: a 4-byte text leaves 6 spaces at offsets 15-20.
            int padLength = 10 - orderText.length;
            if(padLength > 0) {
               byte[] padding = new byte[padLength];
               Arrays.fill(padding, (byte)32);
               System.arraycopy(padding, 0, payload, orderText.length + 11, padding.length);
            }
         } else {
            byte[] padding = new byte[10];
            Arrays.fill(padding, (byte)32);
            System.arraycopy(padding, 0, payload, 11, padding.length);
         }

         System.arraycopy(amount, 0, payload, 21, amount.length);
         payload[27] = (byte)extraFlag;
         // Indexed from the end so the trailing bytes follow any extra data, whatever its length.
         payload[payload.length - 3] = (byte)trailingFirst;
         payload[payload.length - 2] = (byte)trailingSecond;
         payload[payload.length - 1] = (byte)trailingThird;
         if(this.session.sendCommand(CommandCodes.CMD_3_1, payload, 0, TimeoutLevel.SHORT) != 0) {
            throw this.createError(CommandSession.lastResponse);
         } else {
            return true;
         }
      }
   }

   public boolean loadWorkingKey(int masterKeyIndex, int tdkIndex, byte[] tdk, int makIndex, byte[] mak, int pikIndex, byte[] pik) throws MPOSException {
      // At least one of the three keys must be given; an absent key is sent as length 0 with no
      // key bytes.
      if(tdk == null && mak == null && pik == null) {
         throw new MPOSException((byte)4, "非法数据：工作密钥不允许同时为空");
      } else {
         int tdkLength = tdk == null?0:tdk.length;
         int makLength = mak == null?0:mak.length;
         int pikLength = pik == null?0:pik.length;
         // Layout: master index, then for tdk, mak and pik in turn an index, a length byte and the
         // key bytes, giving 7 + the key lengths; three 16-byte keys give 55 bytes.
         int length = tdkLength + 3 + 1 + 1 + makLength + 1 + 1 + pikLength;
         byte[] payload = new byte[length];
         if(masterKeyIndex >= 0 && masterKeyIndex <= 100) {
            payload[0] = (byte)masterKeyIndex;
            int offset;
            if(tdkIndex >= 0 && tdkIndex <= 100) {
               payload[1] = (byte)tdkIndex;
               // Key lengths may be 8, 12, 16 or 20 bytes, or 0 for an absent key; any other
               // length throws.
               if(tdkLength == 8 || tdkLength == 12 || tdkLength == 16 || tdkLength == 20) {
                  payload[2] = (byte)tdkLength;
                  System.arraycopy(tdk, 0, payload, 3, tdkLength);
                  offset = 3 + tdkLength;
               } else {
                  if(tdkLength != 0) {
                     throw new MPOSException((byte)4, "非法数据：tdk长度[" + tdkLength + "]非法");
                  }

                  payload[2] = (byte)tdkLength;
                  offset = 3;
               }

               // Indexes are range-checked even for an absent key.
               if(makIndex < 0 || makIndex > 100) {
                  throw new MPOSException((byte)4, "非法数据：工作密钥索引只能在0到100");
               }

               payload[offset] = (byte)makIndex;
               ++offset;
               if(makLength != 8 && makLength != 12 && makLength != 16 && makLength != 20) {
                  if(makLength != 0) {
                     throw new MPOSException((byte)4, "非法数据：mak长度[" + makLength + "]非法");
                  }

                  payload[offset] = (byte)makLength;
                  ++offset;
               } else {
                  payload[offset] = (byte)makLength;
                  ++offset;
                  System.arraycopy(mak, 0, payload, offset, makLength);
                  offset += makLength;
               }

               if(pikIndex < 0 || pikIndex > 100) {
                  throw new MPOSException((byte)4, "非法数据：工作密钥索引只能在0到100");
               }

               payload[offset] = (byte)pikIndex;
               ++offset;
               if(pikLength == 8 || pikLength == 12 || pikLength == 16 || pikLength == 20) {
                  payload[offset] = (byte)pikLength;
                  ++offset;
                  System.arraycopy(pik, 0, payload, offset, pikLength);
                  offset += pikLength;
               } else {
                  if(pikLength != 0) {
                     throw new MPOSException((byte)4, "非法数据：pik长度[" + pikLength + "]非法");
                  }

                  payload[offset] = (byte)pikLength;
                  ++offset;
               }

               if(this.session.sendCommand(CommandCodes.CMD_2_10, payload, length, TimeoutLevel.LONG) != 0) {
                  throw this.createError(CommandSession.lastResponse);
               } else {
                  return true;
               }
            } else {
               throw new MPOSException((byte)4, "非法数据：工作密钥索引只能在0到100");
            }
         } else {
            throw new MPOSException((byte)4, "非法数据：主密钥索引只能在0到100");
         }
      }
   }

   public boolean sendTlv(byte[] tlv) throws MPOSException {
      if(tlv == null) {
         throw new MPOSException((byte)4, "非法数据：tlv数据不能为空");
      } else {
         // The TLV bytes are sent unchanged as the whole payload.
         if(this.session.sendCommand(CommandCodes.CMD_5_3, tlv, 0, TimeoutLevel.SHORT) != 0) {
            throw this.createError(CommandSession.lastResponse);
         } else {
            return true;
         }
      }
   }

   public boolean verifyPin(byte[] accountBlock, int maxLength, int minLength, int inputMode, int inputOption, byte[] secondBlock, byte[] transactionType, byte[] amount, byte flag, byte[] extraData) throws MPOSException {
      // PIN length bounds must satisfy 4 <= minLength <= maxLength <= 12.
      if(maxLength <= 12 && minLength >= 4 && maxLength >= minLength) {
         if(transactionType.length != 10) {
            throw new MPOSException((byte)4, "非法数据：交易类型长度必须为10");
         } else if(amount.length != 6) {
            throw new MPOSException((byte)4, "非法数据：金额长度必须为6");
         } else {
            byte[] payload;
            // Layout: account block 0-7, input mode 8, min 9, max 10, option 11, second block
            // 12-19, transaction type 20-29, amount 30-35, flag 36, extra length 37, extra data
            // from 38. Without extra data, byte 37 stays 0 in a 38-byte payload.
            if(extraData == null) {
               payload = new byte[38];
            } else {
               payload = new byte[extraData.length + 38];
               payload[37] = (byte)extraData.length;
            }

            // accountBlock and secondBlock must each hold at least 8 bytes; only the first 8 of
            // each are sent.
            System.arraycopy(accountBlock, 0, payload, 0, 8);
            payload[8] = (byte)inputMode;
            payload[9] = (byte)minLength;
            payload[10] = (byte)maxLength;
            payload[11] = (byte)inputOption;
            System.arraycopy(secondBlock, 0, payload, 12, 8);
            System.arraycopy(transactionType, 0, payload, 20, 10);
            System.arraycopy(amount, 0, payload, 30, amount.length);
            payload[36] = flag;
            if(extraData != null) {
               System.arraycopy(extraData, 0, payload, 38, extraData.length);
            }

            if(this.session.sendCommand(CommandCodes.CMD_4_6, payload, 0, TimeoutLevel.SHORT) != 0) {
               throw this.createError(CommandSession.lastResponse);
            } else {
               return true;
            }
         }
      } else {
         throw new MPOSException((byte)4, "非法数据：pin允许输入个数的参数有误");
      }
   }

   public byte[] calculateMac(int macKeyIndex, int macMode, byte[] data) throws MPOSException {
      if(data == null) {
         throw new MPOSException((byte)4, "非法数据：用于计算mac的数据不能为空");
      } else {
         // Layout: key index, mode, two-byte length, data. Example: 300 bytes give length bytes
         // 0x01 and 0x2C; a length above 65535 keeps only its low 16 bits.
         byte[] payload = new byte[data.length + 4];
         payload[0] = (byte)macKeyIndex;
         payload[1] = (byte)macMode;
         // data length, big-endian
         payload[2] = (byte)(data.length >> 8 & 255);
         payload[3] = (byte)(data.length & 255);
         System.arraycopy(data, 0, payload, 4, data.length);
         if(this.session.sendCommand(CommandCodes.CMD_2_3, payload, 0, TimeoutLevel.SHORT) != 0) {
            throw this.createError(CommandSession.lastResponse);
         } else {
            // Returns the whole lastResponse array as it stands after the command.
            return CommandSession.lastResponse;
         }
      }
   }

   public int queryFlag(int value) {
      ReportController controller = new ReportController(this.session);
      // Same pattern as queryStatus, using CMD_4_2.
      return controller.report(CommandCodes.CMD_4_2, value)?CommandSession.lastResponse[2] & 255:-1;
   }

   public byte[] queryKeyInfo() throws MPOSException {
      if(this.session.sendCommand(CommandCodes.CMD_5_5, (byte[])null, 0, TimeoutLevel.SHORT) != 0) {
         throw this.createError(CommandSession.lastResponse);
      } else {
         return CommandSession.lastResponse;
      }
   }

   public boolean checkResponse(int value) throws MPOSException {
      // Returns true only for status 0. Status 51 is logged and yields false, any other status
      // throws, and a failed report also yields false.
      boolean success = false;
      ReportController controller = new ReportController(this.session);
      if(controller.report(CommandCodes.CMD_5_4, value)) {
         byte status = CommandSession.lastResponse[2];
         StringBuilder message = (new StringBuilder(String.valueOf(status)));
         Log.logWithTag("", message.toString());
         if(status != 0) {
            if(status != 51) {
               throw this.createError(CommandSession.lastResponse);
            }

            Log.logWithTag("", "AE");
         } else {
            success = true;
         }
      }

      return success;
   }

   public byte[] getInfo() throws MPOSException {
      if(this.session.sendCommand(CommandCodes.CMD_3_3, (byte[])null, 0, TimeoutLevel.SHORT) != 0) {
         throw this.createError(CommandSession.lastResponse);
      } else {
         // Returns lastResponse as it stands after the command, like queryKeyInfo and
         // getTerminalInfo.
         return CommandSession.lastResponse;
      }
   }

   public byte[] getTerminalInfo() throws MPOSException {
      if(this.session.sendCommand(CommandCodes.CMD_4_3, (byte[])null, 0, TimeoutLevel.SHORT) != 0) {
         throw this.createError(CommandSession.lastResponse);
      } else {
         return CommandSession.lastResponse;
      }
   }
}
