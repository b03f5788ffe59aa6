package cn.com.renvenia.k12.utils;

public class LongToIp {
	/**
	 * The lowest byte is printed first, as in a little-endian address. Example: 0x0100A8C0 gives
	 * 192.168.0.1.
	 */
	public static String long2Ip(long ipAddress) {
		return (ipAddress & 255) + "."  
				+((ipAddress >> 8) & 255) + "."  
				+((ipAddress >> 16) & 255) + "."  
				+((ipAddress >> 24) & 255); 
	}
}
