/*
 * Checks text against a byte budget where each ASCII letter or digit counts 1 and each char above
 * 0xFF counts 2; any other char, including an inner space or punctuation, returns -1 at once.
 */
package com.ralrimex.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 中文占两个字节，英文占一个字节
 * 
 */
public class StringLengthUtil {
	/**
	 * 
	 * @param text
	 *            文本内容
	 * @param maxLength
	 *            规定的字节长度
	 * @return 0 长度符合; -1 含有非字母数字且非中文的字符; -2 超出规定长度; -3 文本为空
	 */
	public static int checkByteLength(String text, int maxLength) {

		if (text == null || text.trim().length() == 0) {
			return -3;
		}
		Pattern p_en = Pattern.compile("[a-zA-Z0-9]");
		Pattern p_ch = Pattern.compile("[^\\x00-\\xff]");
		Matcher m_en;
		Matcher m_ch;
		char[] charList = text.toCharArray();
		int byteLength = 0;
		for (char charItem : charList) {
			// 是否英文或数字
			m_en = p_en.matcher(String.valueOf(charItem));
			// 是否中文
			m_ch = p_ch.matcher(String.valueOf(charItem));
			if (m_en.find()) {
				byteLength += 1;
			} else if (m_ch.find()) {
				byteLength += 2;
			} else {
				return -1;
			}
		}
		// For example "ab中" scores 1+1+2 = 4, so a maxLength of 3 gives -2 and 4 gives 0.
		if (byteLength > maxLength) {
			return -2;
		}
		return 0;
	}
}
