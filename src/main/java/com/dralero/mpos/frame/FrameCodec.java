/*
 * Builds outgoing command frames and validates incoming ones, keeping the bytes of the last
 * decoded frame in payload. A frame is 55 AA, a type byte, a sequence byte, a two-byte
 * little-endian length L covering command code plus data, the two-byte command code, the data, an
 * XOR checksum from the type byte to the last data byte, and trailer CC 33: L + 9 bytes in all.
 * parseResponse and checkReply return 0 on success, 1 for a bad or unmatched frame and 2 when too
 * few bytes have arrived.
 */
package com.dralero.mpos.frame;

import com.dralero.mpos.util.StringUtil;

public class FrameCodec { 

	private byte[] payload;

    public int parseResponse(byte[] response,byte[] commandCode){
        //解析帧
		StringUtil.bytesToHexString(response);
        // A lone 0x55 counts as incomplete (2), and an empty array counts as a failure (1).
        if(response.length == 1 && response[0] == (byte)0x55){
            return 0x02;
        }
        if(response.length == 0){
            return 0x01;
        }
        int startPoint = 0;
        int fixedLength  = 1;
        int length = 1;
        // Scans for a 55 AA marker whose command code equals the request or is 00 00; markers with
        // other codes are skipped. The loop can only exit by the break or by the return at the
        // last byte, so afterwards startPoint marks a matched frame.
        for(int i = 0;i < response.length;i++){
            // 1 帧标识(AA55)
            if( (i+1) >= response.length){
                return 0x01;
            }
            if( (byte)0x55 == response[i] && 0xAA == (response[i + 1] & 0x000000ff )){
                fixedLength = 5;
                if((i + fixedLength )>= response.length){
                    return 0x01;
                }
                // 2 帧长
                int l1 = (( response[ i + 5 ] << 8) & 0x0000ff00);
                // Bytes 05 00 at offsets 4 and 5 give L = 5, meaning the command code plus three
                // data bytes, so the full frame needs 5 + 9 = 14 bytes from the marker.
                int l2 = (  response [ i + 4 ] & 0x000000ff);
                length = (l1 |l2);
                //根据包长度判断数据量
                if((i + fixedLength + length + 4) > response.length){
					return 0x02;
                }
                //包命令码与请求码校验：如果校验通过继续处理，否则查找下一个标识(AA55)
                if(	((response [ i + 6]&0x000000ff )== (commandCode[0]&0x000000ff) && 	(response [ i + 7]&0x000000ff) == (commandCode[1 ]&0x000000ff))
                        || ((response [ i + 6]&0x000000ff) == 0x00 &&  (response [ i + 7]&0x000000ff) == 0x00)
                        ){
                    startPoint = i;
                    break;
                }
            }
        } 

        //校验帧：	帧从Flag位开始到DATA域的最后一个字节
        byte lrc = (byte)(response[ startPoint + 2] ^
                response[ startPoint + 3] ^
                response[ startPoint + 4] ^
                response[ startPoint + 5] ^
                response[ startPoint + 6] ^
                response[ startPoint + 7]);

        // 帧尾(0xCC33)
        int l1 = ( response [ startPoint + 10 + length - 3 ] & 0x000000ff );
        int l2 = ( response [ startPoint + 10 + length - 2 ] );
        // 包类型
        int l3 = response[ startPoint + 2 ];
        // Type 0x41 carries L - 2 data bytes, which are copied into payload and folded into the
        // checksum.
        if( (byte)0x41 == l3 ){
            if(  l1 == 0xCC	 && (byte)0x33 == l2 ){
                if(length > 2){
                    this.payload = new byte[length-2];
                    for(int i = 0;i < length - 2;i++){
                        this.payload [ i] = response[ startPoint + 8 + i ];
                        lrc ^= response [ startPoint + 8 + i ];
                    }
                }
                if(lrc != response [startPoint + 7  + length - 1]){
                    this.payload = null;
                    return 0x01;
                }
            }else{
                return 0x01;	//帧尾错误
            }
        }else if(  (byte)0x45 == l3  ){
            if ( startPoint + 11 < response.length && (response[startPoint + 10] & 0x000000ff) == 0xCC && (byte)0x33 == response[startPoint + 11]) {
                lrc ^= response[startPoint + 8];
                if(lrc != response [ startPoint + 9]){
                    this.payload = null;
                    return 0x01;
                }
                //Data域连续存放	命令码(2字节) +参数二进制值(1字节)
                this.payload = new byte[3];
				payload [ 0 ] = response[ startPoint + 6];
                payload [ 1 ] = response[ startPoint + 7];
                payload [ 2 ] = response[ startPoint + 8];
            }
			return 0x01;
        }else{
			return 0x01;
		} 
        return 0x00;
    }

	/** 
	 * 解析应答：检查返回数据是否正确  异常处理
	 * @param commandCode  	
	 * @param response   
     * @param sequence
     * @return 0 成功，1 失败或者未找到合适帧，2 长度不足
     */
	public int checkReply(byte[] response,byte[] commandCode, byte sequence){  

		StringUtil.bytesToHexString(response);
		
		if(response.length == 1 && response[0] == (byte)0x55){
			return 0x02;
		}
		if(response.length == 0){
			return 0x01;
		}
		int startPoint = 0;
		int fixedLength  = 1;
		int l1 = 0x00,l2 = 0x00,l3 = 0x00,length = 0;
		// Unlike parseResponse, this takes the first marker with enough bytes, whatever its
		// command code.
		for(int i = 0;i < response.length;i++){	
			// 1 帧标识(AA55)
			if( (i+1) >= response.length){
				return 0x01;
			} 
			if( (byte)0x55 == response[i] && 0xAA == (response[i + 1] & 0x000000ff )){ 
				fixedLength = 5 ; 
				if((i + fixedLength )>= response.length){
					return 0x01;
				}
				// 2 帧长
				l1 = (( response[ i + fixedLength ] << 8) & 0x0000ff00);
				l2 = (  response [ i + fixedLength - 1 ] & 0x000000ff);
				length = (l1 |l2); 
				//根据包长度判断数据量
				if((i + fixedLength + length + 4) > response.length){
					return 0x02;
				} 
				startPoint = i;
				break;
			} 
		}

		// Type, sequence, command-code and checksum failures each set a three-byte payload 00 00
		// xx, whose last byte names the check: E1, E3, E4 or E2.
		if( 0x51 != response [ startPoint + 2 ]){
			this.payload = new byte[3];
			payload[2] = (byte)0xE1;
			return 0x01;	//包类型错误
		}
		//包序号应>= 当前包序号
		if ( (response [ startPoint + 3] & 0x000000ff) >= sequence){
			//命令码：Data域的前两个字节，对于无参指令，Data域的指令码字节
			if( commandCode [0] != response [ startPoint + 6] || commandCode[1] != response [ startPoint + 7]){ 
				this.payload = new byte[3];
				payload[2] = (byte)0xE4;  
				return 0x01;	//命令码不匹配
			} 
		}else{
			// Reached when the reply's sequence byte, read unsigned, is below the sequence
			// argument.
			this.payload = new byte[3];
			payload[2] = (byte)0xE3;  
			return 0x01;	//包序号错误
		}

		//校验帧：	帧从Flag位开始到DATA域的最后一个字节
		byte lrc = (byte)(response[ startPoint + 2] ^ 
				response[ startPoint + 3] ^
				response[ startPoint + 4] ^
				response[ startPoint + 5] ^
				response[ startPoint + 6] ^
				response[ startPoint + 7]);

		// 帧尾(0xCC33)
		l1 = ( response [ startPoint + 7 + length ] & 0x000000ff );
		l2 = ( response [ startPoint + 8 + length ] & 0x000000ff);  
		if( 0xCC == l1 && 0x33 == l2){

			int i ;
			for( i = 0 ;i < length - 2;i++){
				lrc ^= response [ startPoint + 8 + i ];
			}
			if(lrc != response [startPoint + 7  + length - 1]){
				this.payload = new byte[3];
				payload[2] = (byte)0xE2;  
				return 0x01;	//校验和错误
			}else{
				// On success payload holds all L bytes from the command code on; L = 5 gives the
				// two code bytes plus three data bytes, and with L of 2 or less payload is not
				// replaced.
				if(length > 2){
					this.payload = new byte[ length];
					for(i = 0;i < length;i++){
						this.payload [ i] = response[ startPoint + 6 + i ];  
					}
				}
			} 
		}else{
			return 0x01;	//帧尾错误
		} 
		return 0x00;	//成功
	}   
	  
	/** 
	 * 获取应答信息  
	 * @return the payload 
	 */   
	  
	public byte[] getPayload()   
	{   
		return payload;   
	} 
	/** 
	 * 拼接指令  
	 * @param index 
	 * @param commandCode 
	 * @param content 
	 * @return 
	 */  
	public byte[] buildFrame(byte index,byte[] commandCode,byte[] content)   
	{  
		int length = 0;
		if(content != null && content.length > 0){
			length = content.length;
		}
		// 11 fixed bytes (8 header, 1 checksum, 2 trailer) plus the content; null or empty content
		// gives an 11-byte frame with length field 2.
		byte[] dst = new byte[ 11 + length];  
		dst[0] = (byte)0x55;
		dst[1] = (byte)0xAA;  
		dst[2] = (byte)0x51;
		dst[3] = (byte)index; 
		//帧长：包含两字节命令码和包文本数据长度之和
		dst[4] = (byte)((length + 2) & 0x000000ff );
		dst[5] = (byte)(((length + 2) >> 8) & 0x000000ff);
		//命令码
		dst[6] = commandCode[0];
		dst[7] = commandCode[1];
		//校验和:	帧从Flag位开始到DATA域的最后一个字节
		byte lrc = (byte)(dst[2] ^ dst[3] ^ dst[4] ^ dst[5] ^ dst[6] ^ dst[7]);
		//包文本数据	：DATA域，（n字节）API指定类型
		if(length > 0){
			for(int i = 0;i < content.length;i++){
				dst[ i + 8 ] = content [ i ] ;
				lrc ^= content [ i ]; 
			}
		}
		//校验和
		dst[ 11 + length -3 ] = lrc ;
		dst[ 11 + length -2 ] = (byte)0xCC;
		dst[ 11 + length -1 ] = (byte)0x33; 
		StringUtil.bytesToHexString(dst);
		return dst;  
	} 
	
}
