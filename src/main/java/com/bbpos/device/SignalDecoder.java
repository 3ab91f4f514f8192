/*
 * Turns a stream of demodulated bits into frames of bytes, packing each byte most significant bit
 * first into one of two 2048-byte buffers. Callers drive it through setState (IDLE, PREAMBLE,
 * DATA) and decodeBit. A frame ends on a fall from DATA to IDLE in SILENCE mode, or on reaching a
 * byte count in LENGTH mode. At that point the filled buffer becomes previousBuffer and decoding
 * continues in the other one. takeDecodedBytes then copies the finished frame out and re-arms the
 * swap, while the threshold fields are fixed multiples of samples per symbol exposed through
 * getters.
 */
package com.bbpos.device;

final class SignalDecoder {
   static {
      byte[] marker = new byte[]{-73, 65, -80, 68};
   }

   private DecodeMode mode;
   /**
    * Audio samples per symbol; every threshold field is a fixed multiple of it.
    */
   private double samplesPerSymbol;
   private int sampleRate;
   private int symbolRate;
   /**
    * Timing limits in samples, each samplesPerSymbol times the factor in its name, set by
    * computeThresholds.
    */
   protected double threshold6;
   private double threshold075;
   private double threshold060;
   private double threshold040;
   private double threshold025;
   private double threshold225;
   private double threshold175;
   private double threshold125;
   private SignalState state;
   private Pattern2[] patterns;
   protected boolean frameReady;
   /**
    * Set once a finished frame sits in previousBuffer; while set, later frame ends do not swap, so
    * that frame is kept until takeDecodedBytes or a move to PREAMBLE clears the flag.
    */
   protected boolean buffersSwapped;
   private byte[] bufferA;
   private byte[] bufferB;
   /**
    * Buffer now receiving bits; previousBuffer holds the last completed frame, or null before the
    * first swap.
    */
   private byte[] currentBuffer;
   private byte[] previousBuffer;
   /**
    * Index of the byte being filled, capped at 2047 so writes stay inside the 2048-byte buffers.
    */
   private int bitIndex;
   /**
    * Number of leading bytes of previousBuffer that form the completed frame.
    */
   private int decodedLength;
   private int preambleCount;
   private int dataOffset;
   /**
    * Single-bit mask for the next bit to write; starts at 0x80 (Byte.MIN_VALUE) and moves right
    * one place per bit.
    */
   private byte bitMask;

   /**
    * Thresholds are computed for 44100 first and computed again if the rate changes. Example:
    * symbolRate 2205 gives 44100 / 2205 = 20 samples per symbol, so threshold025 = 5 and
    * threshold6 = 120; at 16000 with symbolRate 2000 the value is 8.
    */
   public SignalDecoder(DecodeMode mode, int symbolRate, int sampleRate, Pattern2[] patterns) {
      this.state = SignalState.IDLE;
      this.buffersSwapped = false;
      this.bufferA = new byte[2048];
      this.bufferB = new byte[2048];
      this.currentBuffer = this.bufferA;
      this.previousBuffer = null;
      this.bitIndex = 0;
      this.decodedLength = 0;
      this.preambleCount = 0;
      this.dataOffset = 0;
      this.bitMask = Byte.MIN_VALUE;
      this.patterns = patterns;
      this.mode = mode;
      this.sampleRate = 44100;
      this.symbolRate = symbolRate;
      this.samplesPerSymbol = (double)this.sampleRate / (double)this.symbolRate;
      this.computeThresholds();
      // only 16 kHz overrides the default 44.1 kHz sample rate
      if(sampleRate == 16000) {
         this.sampleRate = sampleRate;
         this.samplesPerSymbol = (double)this.sampleRate / (double)this.symbolRate;
         this.computeThresholds();
      }

      // reset allocates fresh buffers, so the two created above are replaced.
      this.reset();
   }

   /**
    * With 20 samples per symbol this gives threshold040 = 8, threshold060 = 12, threshold125 = 25
    * and threshold225 = 45.
    */
   private void computeThresholds() {
      this.threshold025 = 0.25D * this.samplesPerSymbol;
      this.threshold040 = 0.4D * this.samplesPerSymbol;
      double symbolSamples = this.samplesPerSymbol;
      double symbolSamplesCopy = this.samplesPerSymbol;
      this.threshold060 = 0.6D * this.samplesPerSymbol;
      this.threshold075 = 0.75D * this.samplesPerSymbol;
      this.threshold125 = 1.25D * this.samplesPerSymbol;
      this.threshold175 = 1.75D * this.samplesPerSymbol;
      this.threshold225 = 2.25D * this.samplesPerSymbol;
      this.threshold6 = 6.0D * this.samplesPerSymbol;
   }

   final SignalState getState() {
      return this.state;
   }

   /**
    * A bit value other than 0 or 1 leaves the target bit unchanged but still uses up its position.
    */
   final void decodeBit(byte bit) {
      // bits are stored most significant first into the current byte
      if(bit == 0) {
         this.currentBuffer[this.bitIndex] &= ~this.bitMask;
      } else if(bit == 1) {
         this.currentBuffer[this.bitIndex] |= this.bitMask;
      }

      // Shifting a negative byte copies the sign bit, so 0x80 >> 1 gives 0xC0; masking with 127
      // leaves the single bit 0x40. After eight bits the mask reaches 0.
      this.bitMask >>= 1;
      this.bitMask &= 127;
      // frameReady is false while the first byte is filling and turns true once bits go into the
      // second byte.
      if(this.bitIndex < 2) {
         if(this.bitIndex == 0) {
            this.frameReady = false;
         } else if(this.bitIndex == 1) {
            byte[] buffer = this.currentBuffer;
            this.frameReady = true;
         }
      }

      // A whole byte is done, so writing restarts at the top bit of the next byte; at index 2047
      // the index stays put, so any further bytes overwrite the last one.
      if(this.bitMask == 0) {
         this.bitMask = Byte.MIN_VALUE;
         if(this.bitIndex < 2047) {
            ++this.bitIndex;
         }

         // In SILENCE mode frames end only in setState, on a move from DATA to IDLE.
         if(this.mode == DecodeMode.SILENCE) {
            ;
         } else if(this.mode == DecodeMode.LENGTH && this.patterns != null) {
            // LENGTH mode checks the first byte after byte 1 and after byte 4 complete. With at
            // least one pattern, a zero first byte sets dataOffset or preambleCount to 0. A
            // nonzero first byte or an empty pattern array after byte 1 returns to IDLE.
            int firstByte = this.currentBuffer[0] & 255;
            if(this.bitIndex == 1) {
               int count = this.patterns.length;
               boolean matched = false;

               for(int index = 0; index < count; ++index) {
                  if(firstByte == 0) {
                     this.dataOffset = 0;
                     matched = true;
                     break;
                  }
               }

               if(!matched) {
                  this.setState(SignalState.IDLE);
               }
            } else if(this.bitIndex == 4) {
               int count = this.patterns.length;

               for(int index = 0; index < count; ++index) {
                  if(firstByte == 0) {
                     this.preambleCount = 0;
                     break;
                  }
               }
            } else if(this.bitIndex > 4 && this.bitIndex >= this.dataOffset + this.preambleCount) {
               // setState(IDLE) does not swap in LENGTH mode, so the swap happens here;
               // decodedLength comes from the expected count, not from bitIndex, which setState
               // has just reset.
               this.setState(SignalState.IDLE);
               // frame complete: hand the filled buffer over and continue in the other one
               if(!this.buffersSwapped) {
                  if(this.currentBuffer == this.bufferA) {
                     this.currentBuffer = this.bufferB;
                     this.previousBuffer = this.bufferA;
                  } else {
                     this.currentBuffer = this.bufferA;
                     this.previousBuffer = this.bufferB;
                  }

                  this.buffersSwapped = true;
                  this.bitIndex = 0;
                  this.bitMask = Byte.MIN_VALUE;
                  this.decodedLength = this.dataOffset + this.preambleCount;
               }
            }
         }
      }

   }

   /**
    * Does nothing unless the state actually changes.
    */
   final void setState(SignalState newState) {
      SignalState previousState = this.state;
      if(newState != this.state) {
         this.state = newState;
         if(this.state == SignalState.IDLE) {
            if(this.mode == DecodeMode.SILENCE) {
               // decodedLength counts whole bytes only, so bits of an unfinished byte are dropped.
               // Example: 43 bits leave bitIndex at 5, so the frame is 5 bytes.
               if(previousState == SignalState.DATA && !this.buffersSwapped) {
                  if(this.currentBuffer == this.bufferA) {
                     this.currentBuffer = this.bufferB;
                     this.previousBuffer = this.bufferA;
                  } else {
                     this.currentBuffer = this.bufferA;
                     this.previousBuffer = this.bufferB;
                  }

                  this.buffersSwapped = true;
                  this.decodedLength = this.bitIndex;
                  this.bitIndex = 0;
                  this.bitMask = Byte.MIN_VALUE;
               }
            } else if(this.mode == DecodeMode.LENGTH) {
               ;
            }

            // Every move to IDLE restarts writing at the first bit of the current buffer.
            this.bitIndex = 0;
            this.bitMask = Byte.MIN_VALUE;
         } else if(this.state == SignalState.PREAMBLE) {
            // A new preamble clears the swap flag, so the next frame end may swap again even if
            // the previous frame was never taken.
            this.buffersSwapped = false;
            this.preambleCount = 0;
            this.dataOffset = 0;
            this.bitIndex = 0;
            this.bitMask = Byte.MIN_VALUE;
         } else if(this.state == SignalState.DATA) {
            this.frameReady = false;
         }
      }

      SignalState currentState = this.state;
      if(previousState != currentState) {
         if(previousState == SignalState.IDLE && currentState == SignalState.PREAMBLE) {
            ;
         } else if(previousState == SignalState.PREAMBLE && currentState == SignalState.DATA) {
            ;
         } else if(previousState == SignalState.DATA && currentState == SignalState.IDLE) {
            ;
         } else if(previousState == SignalState.PREAMBLE && currentState == SignalState.IDLE) {
            ;
         }
      }

   }

   final DecodeMode getMode() {
      return this.mode;
   }

   /**
    * Returns samplesPerSymbol, not the sample rate.
    */
   final double getSampleRate() {
      return this.samplesPerSymbol;
   }

   final double getThreshold025() {
      return this.threshold025;
   }

   final double getThreshold040() {
      return this.threshold040;
   }

   final double getThreshold060() {
      return this.threshold060;
   }

   final double getThreshold075() {
      return this.threshold075;
   }

   final double getThreshold125() {
      return this.threshold125;
   }

   final double getThreshold175() {
      return this.threshold175;
   }

   final double getThreshold225() {
      return this.threshold225;
   }

   /**
    * Discards both buffers and any finished frame; previousBuffer becomes null.
    */
   final void reset() {
      this.state = SignalState.IDLE;
      this.bufferA = new byte[2048];
      this.bufferB = new byte[2048];
      this.currentBuffer = this.bufferA;
      this.previousBuffer = null;
      this.bitIndex = 0;
      this.decodedLength = 0;
      this.bitMask = Byte.MIN_VALUE;
      this.buffersSwapped = false;
      this.preambleCount = 0;
      this.dataOffset = 0;
      this.frameReady = false;
   }

   /**
    * Call only after a frame end: before the first swap previousBuffer is null and
    * System.arraycopy throws NullPointerException. Clearing buffersSwapped lets the next frame end
    * swap again.
    */
   final byte[] takeDecodedBytes() {
      byte[] decoded = new byte[this.decodedLength];
      System.arraycopy(this.previousBuffer, 0, decoded, 0, this.decodedLength);
      this.buffersSwapped = false;
      this.frameReady = false;
      return decoded;
   }
}
