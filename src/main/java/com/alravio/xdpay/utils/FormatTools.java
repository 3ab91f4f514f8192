/*
 * Formats money strings and validates user input such as card numbers, phone numbers, user names,
 * emails and ID numbers. It also attaches two TextWatcher helpers to EditText fields. The format
 * methods parse with Double and print through DecimalFormat "0.00", and on a parse failure they
 * return the text 获取失败 instead of throwing. The card-number watcher keeps state across callbacks
 * because its own setText fires those callbacks again.
 */
package com.alravio.xdpay.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatTools
{
	/**
	 * 金额格式化,小数点后两位
	 */
	public static String formatAmount(String amount)
	{
		// A currency sign is dropped by removing the first character, which assumes the sign comes
		// first. A null amount reaches parseDouble, and the exception it throws yields the failure
		// text.
		if (amount != null && amount.contains("¥"))
		{
			amount = amount.substring(1);
		}

		try
		{
			double amountDouble = Double.parseDouble(amount);
			DecimalFormat df = new DecimalFormat("0.00");
			// For example, "5" becomes "5.00" and "3.1" becomes "3.10".
			return df.format(amountDouble);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return "获取失败";
	}

	/**
	 * 卡号输入框添加输入监听器，每四位插入一个空格
	 * @param cardNumberEditText 输入框
	 */
	public static void addCardNumberWatcher(EditText cardNumberEditText)
	{
		cardNumberEditText.addTextChangedListener(new CardNumberWatcher(cardNumberEditText));
	}

	/**
	 * 格式化为小数点后两位
	 */
	public static String formatDecimal(String amount)
	{
		// Unlike formatAmount, a null amount returns null instead of the failure text.
		String amountDouble = null;
		try
		{
			if (amount != null)
			{
				double fee = Double.parseDouble(amount);
				DecimalFormat df = new DecimalFormat("0.00");
				amountDouble = df.format(fee);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "获取失败";
		}

		return amountDouble;
	}

	/**
	 * 提现手续费格式 编辑框添加输入监听器,小数点后两位
	 * @param decimalEditText
	 */
	public static void addDecimalWatcher(EditText decimalEditText)
	{
		decimalEditText.addTextChangedListener(new DecimalWatcher(decimalEditText));
	}

	/**
	 * 分转元
	 */
	public static String fenToYuan(String fen)
	{
		if (fen != null)
		{
			try {
				double yuan = Double.parseDouble(fen);
				DecimalFormat df = new DecimalFormat("0.00");
				// Dividing by 100 converts fen to yuan, so "1234" gives "12.34".
				return df.format(yuan / 100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return "获取失败";
			}
		}
		return null;
	}

	/**
	 * 校验卡号是否有效
	 */
	public static boolean isValidLuhnNumber(String cardId)
	{
		boolean back = false;
		int n1 = 0;
		int n2 = 0;
		// Digits are stored in reverse, so b[0] is the rightmost (check) digit. A non-digit
		// character makes parseInt throw NumberFormatException. An empty string returns true
		// because both sums stay 0.
		int[] b = new int[cardId.length()];
		for (int i = 0; i < cardId.length(); i++)
			b[i] = Integer.parseInt(cardId.substring(cardId.length() - i - 1,
					cardId.length() - i));
		// Digits at even positions from the right are added as they are. Digits at odd positions
		// are doubled, with 9 subtracted when the product exceeds 9. For example, "18" gives b =
		// [8, 1], n1 = 8 and n2 = 2, so the total is 10 and the number is valid.
		for (int i = 0; i < cardId.length() / 2; i++) {
			n1 += b[i * 2];
			if ((b[i * 2 + 1]) * 2 > 9)
				b[i * 2 + 1] = b[i * 2 + 1] * 2 - 9;
			else
				b[i * 2 + 1] = b[i * 2 + 1] * 2;
			n2 += b[i * 2 + 1];
		}
		// 位数为奇数时最高位不在上面的循环中，需单独累加
		if (cardId.length() % 2 != 0)
			n1 += b[cardId.length() - 1];
		if ((n1 + n2) % 10 == 0)
			back = true;
		else
			back = false;
		return back;
	}

	/**
	 * 校验手机号是否有效
	 */
	public static boolean isValidPhoneNumber(String phone)
	{
		// Accepts eleven digits: a prefix of 145 or 147, 13x, 17x, 15x other than 154, or 18x,
		// followed by eight more digits. A null phone throws from matcher.
		String regex = "^((14[5,7])|(13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * 校验用户名是否有效
	 */
	public static boolean isValidUsername(String username)
	{
		// Six to twenty letters, digits or underscores. matches() requires the whole string to fit
		// even though there is no trailing $.
		String regex = "^[0-9a-zA-Z_]{6,20}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(username);
		return matcher.matches();
	}

	/**
	 * 校验邮箱是否有效
	 */
	public static boolean isValidEmail(String email)
	{
		// Whitespace around the address is allowed, and the final domain label must be 2 to 5 word
		// characters.
		String regex = "^\\s*([A-Za-z0-9_-]+(\\.\\w+)*@(\\w+\\.)+\\w{2,5})\\s*$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * 校验身份证号是否有效
	 */
	public static boolean isValidIdCard(String IDStr)
	{
		String check = "";
		try {
			// IdcardUtils.validate reports problems as a message string, and an empty message
			// means the ID is valid. A ParseException counts as invalid.
			check = IdcardUtils.validate(IDStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}

		return "".equals(check);
	}

	/**
	 * 校验号码的最后一位是否为正确的校验位
	 */
	public static boolean hasValidCheckDigit(String IDStr){
		boolean checkBit = true;
		// Everything except the last character feeds the check-digit calculation. An empty IDStr
		// makes substring throw.
		char idCardCheckDigit = computeIdCheckDigit(IDStr.substring(0, IDStr.length () - 1));
		if (idCardCheckDigit == 'N'){
			// 无法计算校验位
			checkBit = false;
		}else if (IDStr.charAt(IDStr .length() - 1) != idCardCheckDigit){
			// 校验位不匹配
			checkBit = false;
		}
		return checkBit;
	}

	/**
	 * 按Luhn算法计算校验位
	 * 传入为空或含有非数字字符时返回'N'
	 * */
	public static char computeIdCheckDigit (String id) {
		// 'N' marks input that cannot yield a digit. matches runs on the untrimmed text, so
		// surrounding spaces also give 'N'.
		if (id == null || id.trim().length() == 0 || !id.matches("\\d+")) {
			return 'N';
		}

		char[] citizenIDArray = id.trim().toCharArray();
		int sum = 0;
		for (int i = citizenIDArray.length - 1, j = 0; i >= 0; i--, j++) {
			int k = citizenIDArray[i] - '0';
			int temp = 0;
			// Starting from the rightmost digit (j == 0), every other digit is doubled, because
			// the check digit will sit to its right. For example, "7992739871" gives a sum of 67,
			// so the result is '3'.
			if (j % 2 == 0) {
				temp = (k * 2) / 10 + (k * 2) % 10; // 乘积大于等于10时，十位和个位相加
			}else {
				temp = k;
			}
			sum += temp;
		}
		int y = sum % 10;
		int v = 0;

		if (y == 0) {
			v = 0;
		} else {
			// v is the amount that brings sum up to the next multiple of 10, so a sum of 67 gives
			// 3. A sum of 70 gives 0 through the branch above.
			v = 10 - (sum % 10);
		}
		return (char) (v + '0');
	}

	/**
	 * 卡号输入框的监听器，每四位插入一个空格
	 */
	private static class CardNumberWatcher implements TextWatcher {

		private final EditText editText;
		/**
		 * Text lengths before and after the current edit, compared in onTextChanged.
		 */
		int lastLength = 0, currentLength = 0;
		/**
		 * Set by a real edit and still true while this watcher's own setText fires the nested
		 * callbacks. That makes the nested onTextChanged clear it, so the nested afterTextChanged
		 * does nothing and the reformatting does not loop.
		 */
		boolean reformatPending = false;
		int cursorPosition = 0;
		/**
		 * Copy of the new text: cleared in beforeTextChanged and refilled in onTextChanged.
		 */
		private StringBuffer textBuffer = new StringBuffer();
		private char[] chars;
		/**
		 * Number of spaces in the text before the edit, used to shift the cursor when reformatting
		 * adds spaces.
		 */
		int spaceCount = 0;

		CardNumberWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (reformatPending) {
				// 计算删除空格前的光标位置
				this.cursorPosition = editText.getSelectionEnd();

				// 去除空格
				for (int i = 0; i < textBuffer.length(); ) {
					if (textBuffer.charAt(i) == ' ') {
						textBuffer.deleteCharAt(i);
					} else {
						i++;
					}
				}

				// 增加空格
				int j = 0;
				for (int i = 0; i < textBuffer.length(); i++) {
					// Spaces are inserted during the scan, so these positions already count the
					// earlier spaces. The result is a space after every four digits, for example
					// "1234567890" becomes "1234 5678 90", with at most four spaces.
					if (i == 4 || i == 9 || i == 14 || i == 19) {
						textBuffer.insert(i, ' ');
						j++;
					}
				}

				// 计算增加空格后的光标位置
				if (j > spaceCount) {
					// Only a growing space count moves the cursor. For example, typing the fifth
					// digit adds one space, so the cursor steps past it.
					cursorPosition += (j - spaceCount);
				}

				chars = new char[textBuffer.length()];
				textBuffer.getChars(0, textBuffer.length(), chars, 0);
				String str = textBuffer.toString();

				// Keeps the cursor within the new text so setSelection stays in range.
				if (cursorPosition > str.length()) {
					cursorPosition = str.length();
				} else if (cursorPosition < 0) {
					cursorPosition = 0;
				}

				editText.setText(str);
				Editable etable = editText.getText();
				Selection.setSelection(etable, cursorPosition);
				reformatPending = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2,
									  int i3) {
			lastLength = charSequence.length();
			if (textBuffer.length() > 0) {
				textBuffer.delete(0, textBuffer.length());
			}

			spaceCount = 0;
			// 计算原有的空格个数
			for (int k = 0; k < charSequence.length(); k++) {
				if (charSequence.charAt(k) == ' ') {
					spaceCount++;
				}
			}

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			currentLength = charSequence.length();
			textBuffer.append(charSequence.toString());

			// A reformat is requested only when the length changed and the text has more than
			// three characters.
			if (currentLength != lastLength && currentLength > 3
					&& !reformatPending) {
				reformatPending = true;
			} else {
				reformatPending = false;
			}
		}
	}

	/**
	 * 手续费输入框的监听器
	 */
	private static class DecimalWatcher implements TextWatcher {

		private final EditText editText;

		DecimalWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Truncates rather than rounds to two decimals, so "1.234" becomes "1.23", and places
			// the cursor at the end.
			if (s.toString().contains(".")) {
				if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
					s = s.toString().subSequence(0,
							s.toString().indexOf(".") + 3);
					editText.setText(s);
					editText.setSelection(s.length());
				}
			}
			// A lone "." becomes "0.".
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				editText.setText(s);
				editText.setSelection(2);
			}

			// A leading zero followed by anything other than a dot is cut back to "0", so "05"
			// becomes "0".
			if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					editText.setText(s.subSequence(0, 1));
					editText.setSelection(1);
					return;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
}
