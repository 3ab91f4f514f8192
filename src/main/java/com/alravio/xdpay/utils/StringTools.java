/*
 * String helpers that strip spaces or hyphen separators and turn bytes into upper-case hex.
 */
package com.alravio.xdpay.utils;

public class StringTools {
	private static String hexChars = "0123456789ABCDEF";

	  /** 
	    * 除掉输入字符串中的空格 
	    * @param source 
	    * @return 去掉空格的字符串 
	    */  
	   public static String  removeSpaces(String  source) {  
	     String [] temp = source.split( " " );  
	     StringBuffer buffer = null ;  
	    StringBuffer ret = new  StringBuffer();  
	     for ( int  i = 0; i < temp.length; i++) {  
	      buffer = ret.append(temp[i]);  
	    }  
	     return  buffer.toString();  
	   }  
	   
	   //byte数组转换成HEX字符串
	    public static String bytesToHex(byte[] b) {
	        String str = "";
	        for (int n=0; n<b.length; n++) {
	            // Masking with 0xFF makes the byte unsigned, and single digits get a leading zero:
	            // byte -1 gives "FF" and byte 10 gives "0A".
	            String stmp = Integer.toHexString(b[n] & 0xFF);
	            str += ((stmp.length()==1)? "0"+stmp : stmp).toUpperCase();
	            
	        }
	        return str;
	    }
	    public static String removeSeparators(String str){
	    	// Hyphens take priority: if any is present only hyphens are removed, so "12-34 56"
	    	// becomes "1234 56"; otherwise spaces are removed.
	    	if(str.contains("-")){
	    		 String [] temp = str.split("\\-");
	    		 StringBuffer buffer = null ;  
	    		 StringBuffer ret = new  StringBuffer();  
	    		 for ( int  i = 0; i < temp.length; i++) {  
	    		 buffer = ret.append(temp[i]);  
	    		    }  
	    		    str= buffer.toString();  
	    	}else{
	    		//分隔符是空格的情况
	    		if( str.contains(" ")){
	    			str = removeSpaces(str);  
	    		}
	    	}
	    	return str;
	    }
}
