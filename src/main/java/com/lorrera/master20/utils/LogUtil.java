/*
 * Discards every message, so log calls across these utilities produce no output.
 */
package com.lorrera.master20.utils;

/**
 * 日志
 * 
 */
public class LogUtil {

	public static void log(String tag, String message){
		// 不输出日志
	}
}
