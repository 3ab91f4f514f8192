package com.alravio.xdpay.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号输入框的监听器，每四位插入一个空格
 */
class FormatTools$2 implements TextWatcher {

    private final EditText editText;
    int lastLength = 0, currentLength = 0;
    boolean reformatPending = false;
    int cursorPosition = 0;
    private StringBuffer textBuffer = new StringBuffer();
    private char[] chars;
    int spaceCount = 0;

    FormatTools$2(EditText editText) {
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
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    textBuffer.insert(i, ' ');
                    j++;
                }
            }

            // 计算增加空格后的光标位置
            if (j > spaceCount) {
                cursorPosition += (j - spaceCount);
            }

            chars = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), chars, 0);
            String str = textBuffer.toString();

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

        if (currentLength != lastLength && currentLength > 3
                && !reformatPending) {
            reformatPending = true;
        } else {
            reformatPending = false;
        }
    }
}
