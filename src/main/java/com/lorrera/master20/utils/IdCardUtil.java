/*
 * Validates Chinese resident ID numbers of 15 or 18 characters. It checks the characters, the
 * two-digit region prefix and the birth date fields, and for 18-character numbers only, the
 * weighted check character. It also provides an input filter that rejects text containing emoji.
 */
package com.lorrera.master20.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 身份证工具类
 */
public class IdCardUtil {

	/**
	 * Keyed by the first two digits of an ID number; only the key set is read here.
	 */
	static final Map<Integer, String> provinceNames = new HashMap<Integer, String>();
	
	static boolean isValidDate(int y,int m,int d){
		return true;
	}
	static {//身份证号前2位对应的省份
		provinceNames.put(11, "北京");
		provinceNames.put(12, "天津");
		provinceNames.put(13, "河北");
		provinceNames.put(14, "山西");
		provinceNames.put(15, "内蒙古");
		provinceNames.put(21, "辽宁");
		provinceNames.put(22, "吉林");
		provinceNames.put(23, "黑龙江");
		provinceNames.put(31, "上海");
		provinceNames.put(32, "江苏");
		provinceNames.put(33, "浙江");
		provinceNames.put(34, "安徽");
		provinceNames.put(35, "福建");
		provinceNames.put(36, "江西");
		provinceNames.put(37, "山东");
		provinceNames.put(41, "河南");
		provinceNames.put(42, "湖北");
		provinceNames.put(43, "湖南");
		provinceNames.put(44, "广东");
		provinceNames.put(45, "广西");
		provinceNames.put(46, "海南");
		provinceNames.put(50, "重庆");
		provinceNames.put(51, "四川");
		provinceNames.put(52, "贵州");
		provinceNames.put(53, "云南");
		provinceNames.put(54, "西藏");
		provinceNames.put(61, "陕西");
		provinceNames.put(62, "甘肃");
		provinceNames.put(63, "青海");
		provinceNames.put(64, "宁夏");
		provinceNames.put(65, "新疆");
		provinceNames.put(71, "台湾");
		provinceNames.put(81, "香港");
		provinceNames.put(82, "澳门");
		provinceNames.put(91, "国外");
	}
	/**
	 * Indexed by the weighted sum modulo 11. The entries are character codes, so they compare
	 * directly with the char array.
	 */
	static final int []checkCodeTable ={'1','0','X','9','8','7','6','5','4','3','2'};
	static final int [] weightTable = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/**
	 * 判断是否有效的身份证号
	 * <p/>
	 * 中国居民身份证的前两位，表示省（区，直辖市）
	 * <p/>
	 * 最后一位为校验位。校验规则如下：
	 * <p/>
	 * 1. 十七位数字本体码加权求和公式 s = sum(Ai * Wi), i = 0..16 Ai：表示第i位置上的身份证号码数字值 Wi:
	 * 表示第i位置上的加权因子 Wi: 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2 2. 计算模 Y = mod(S, 11), 3.
	 * 通过模得到对应的校验码 Y: 0 1 2 3 4 5 6 7 8 9 10 校验码: 1 0 X 9 8 7 6 5 4 3 2
	 *            
	 */
	public static boolean isValidIdCard(String idCard) {
		if (null == idCard) {
			return false;
		}
		if (idCard.length() != 15 && idCard.length() != 18) {
			return false;
		}
		// Upper-casing first lets a trailing lowercase x pass as the check character.
		char[] ch = idCard.toUpperCase().toCharArray();
		int length = ch.length;		
		int weightSum=0;		
		for (int i = 0; i < length; i++) {
			// Only the last position may be X; any other non-digit anywhere rejects the number.
			if((i == length-1)&&(ch[i] == 'X'|| ch[i] == 'x')){
				continue;
			}else if (ch[i] < '0') {
				return false;
			}else if (ch[i] > '9') {
				return false;
			}
			// The last character is never weighted. An 18-character number therefore sums 17
			// digits and a 15-character one sums 14, which fits within the 17 weights.
			if (i < ch.length - 1) {
				weightSum +=(ch[i] - '0') * weightTable[i]; // ascii
			}
		}
		// Parsing cannot fail here, because the loop already confirmed the first two characters
		// are digits.
		if (!provinceNames.containsKey(Integer.valueOf(idCard.substring(0, 2)))) {
			return false;
		}		
		// A 15-character number has a two-digit year at index 6, which is read as 19xx; an
		// 18-character number has four year digits. Month and day follow the year in both layouts.
		String birthYear = idCard.length() == 15 ? "19" + idCard.substring(6, 8) : idCard.substring(6, 10);
		int year = Integer.parseInt(birthYear);
		if (year < 1900) {
			return false;
		}
		// This rejects birth years after the current one.
		if(year > Calendar.getInstance().get(Calendar.YEAR)){
			return false;
		}
		String birthMonth = idCard.length() == 15 ? idCard.substring(8, 10) : idCard.substring(10, 12);
		int month = Integer.parseInt(birthMonth);
		if (month < 1) {
			return false;
		}
		if (month > 12) {
			return false;
		}
		String birthDay = idCard.length() == 15 ? idCard.substring(10, 12) : idCard.substring(12, 14);
		int day = Integer.parseInt(birthDay);
		if (day < 1) {
			return false;
		}
		if (day > 31) {
			return false;
		}
		if (!isValidDate(year, month, day)) {
			return false;
		}
		// A 15-character number has no check character, so it passes once the date fields do.
		if (idCard.length() == 15) {
			return true;
		}
		// Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X.
		if (ch[ch.length - 1] == checkCodeTable[weightSum % 11]) {
			return true;
		}
		return false;
	}
	// 表情过滤
	public static InputFilter emojiFilter = new InputFilter(){
		Pattern emojiPattern = Pattern.compile(
				"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start,int end, Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emojiPattern.matcher(source);
			// Rejects the whole inserted text if any character matches the pattern; returning null
			// keeps the input unchanged.
			if (emojiMatcher.find()) {
				return "";
			}
			return null;
		}};
}
