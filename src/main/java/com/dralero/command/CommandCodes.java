/*
 * Holds two-byte command codes, each a group byte followed by a number within that group, plus a
 * map from some of these arrays to integer identifiers. Static initializers run in textual order,
 * so the map is built before the static block and stores CMD_0_1 while it is still {0, 0}. Because
 * the map holds that same array object, the entry shows {0, 1} once the block sets the second
 * byte.
 */
package com.dralero.command;

import java.util.HashMap;
import java.util.Map;

public class CommandCodes {
   public static final byte[] CMD_2_6 = new byte[]{2, 6};
   public static final byte[] CMD_2_7 = new byte[]{2, 7};
   public static final byte[] CMD_2_8 = new byte[]{2, 8};
   public static final byte[] CMD_2_9 = new byte[]{2, 9};
   public static final byte[] CMD_2_10 = new byte[]{2, 10};
   /**
    * CMD_0_1 and CMD_0_2 start as two zero bytes; the static block at the end fills in their
    * second byte.
    */
   public static byte[] CMD_0_1 = new byte[2];
   public static byte[] CMD_0_2 = new byte[2];
   public static byte[] CMD_1_1 = new byte[]{1, 1};
   public static byte[] CMD_1_2 = new byte[]{1, 2};
   public static byte[] CMD_1_3 = new byte[]{1, 3};
   public static byte[] CMD_1_4 = new byte[]{1, 4};
   public static byte[] CMD_1_5 = new byte[]{1, 5};
   public static byte[] CMD_1_7 = new byte[]{1, 7};
   public static byte[] CMD_1_8 = new byte[]{1, 8};
   public static byte[] CMD_1_9 = new byte[]{1, 9};
   public static byte[] CMD_1_10 = new byte[]{1, 10};
   public static byte[] CMD_1_11 = new byte[]{1, 11};
   public static byte[] CMD_1_12 = new byte[]{1, 12};
   public static byte[] CMD_2_1 = new byte[]{2, 1};
   public static byte[] CMD_2_2 = new byte[]{2, 2};
   public static byte[] CMD_2_3 = new byte[]{2, 3};
   public static byte[] CMD_2_4 = new byte[]{2, 4};
   public static byte[] CMD_2_5 = new byte[]{2, 5};
   public static byte[] CMD_3_1 = new byte[]{3, 1};
   public static byte[] CMD_3_2 = new byte[]{3, 2};
   public static byte[] CMD_3_3 = new byte[]{3, 3};
   public static byte[] CMD_3_4 = new byte[]{3, 4};
   public static byte[] CMD_3_5 = new byte[]{3, 5};
   public static byte[] CMD_4_1 = new byte[]{4, 1};
   public static byte[] CMD_4_2 = new byte[]{4, 2};
   public static byte[] CMD_4_3 = new byte[]{4, 3};
   public static byte[] CMD_4_4 = new byte[]{4, 4};
   public static byte[] CMD_4_5 = new byte[]{4, 5};
   public static byte[] CMD_4_6 = new byte[]{4, 6};
   public static byte[] CMD_4_7 = new byte[]{4, 7};
   public static byte[] CMD_7_1 = new byte[]{7, 1};
   public static byte[] CMD_5_1 = new byte[]{5, 1};
   public static byte[] CMD_5_2 = new byte[]{5, 2};
   public static byte[] CMD_5_3 = new byte[]{5, 3};
   public static byte[] CMD_5_4 = new byte[]{5, 4};
   public static byte[] CMD_5_5 = new byte[]{5, 5};
   public static byte[] CMD_5_6 = new byte[]{5, 6};
   public static byte[] CMD_5_7 = new byte[]{5, 7};
   public static byte[] CMD_5_8 = new byte[]{5, 8};
   public static byte[] CMD_5_9 = new byte[]{5, 9};
   public static byte[] CMD_5_10 = new byte[]{5, 10};
   public static byte[] CMD_5_11 = new byte[]{5, 11};
   public static byte[] CMD_5_12 = new byte[]{5, 12};
   /**
    * byte[] uses identity for equals and hashCode, so a lookup finds an entry only when given the
    * very array stored here. A new array with the same bytes returns null. Reassigning one of the
    * non-final fields leaves the map holding the old array.
    */
   public static Map<byte[], Integer> commandCodeMap = new HashMap<byte[], Integer>() {
      {
         this.put(CommandCodes.CMD_1_1, Integer.valueOf(1));
         this.put(CommandCodes.CMD_1_4, Integer.valueOf(4));
         this.put(CommandCodes.CMD_1_5, Integer.valueOf(5));
         this.put(CommandCodes.CMD_0_1, Integer.valueOf(7));
         this.put(CommandCodes.CMD_3_1, Integer.valueOf(21));
         this.put(CommandCodes.CMD_3_2, Integer.valueOf(22));
         this.put(CommandCodes.CMD_3_3, Integer.valueOf(23));
         this.put(CommandCodes.CMD_4_1, Integer.valueOf(31));
         this.put(CommandCodes.CMD_4_2, Integer.valueOf(32));
         this.put(CommandCodes.CMD_4_3, Integer.valueOf(33));
      }
   };

   static {
      // Changing the arrays in place keeps the map entry for CMD_0_1 reachable, since its identity
      // hash does not depend on the contents.
      CMD_0_1[1] = 1;
      CMD_0_2[1] = 2;
   }
}
