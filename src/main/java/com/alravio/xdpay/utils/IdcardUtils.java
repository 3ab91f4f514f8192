/*
 * Checks an ID card number and returns an empty string when it is valid, or a message naming the
 * problem. It accepts 15 digits, or 17 digits followed by a digit or X. A 15-digit number is
 * widened by inserting 19 before its birth date, that date is parsed strictly and must not be in
 * the future, and an 18-character number must end in its weighted check code.
 */
package com.alravio.xdpay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验
 */
public class IdcardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号，有效时返回空字符串，否则返回错误信息
	 */
	public static String validate(String idCard) throws ParseException {
		if (idCard == null || !(idCard.matches("\\d{15}") || idCard.matches("\\d{17}[0-9Xx]"))) {
			return "身份证号码长度应该为15位或18位";
		}
		String id17 = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6, 15);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		// An impossible date such as 19990230 throws ParseException out of validate rather than
		// returning a message.
		Date birthday = format.parse(id17.substring(6, 14));
		if (birthday.after(new Date())) {
			return "身份证生日无效";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id17.charAt(i) - '0') * WEIGHTS[i];
			}
			if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
