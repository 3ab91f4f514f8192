/*
 * Receives one selection as both its index and its text.
 */
package com.alravio.xdpay.net;

/**
 * 选择框的回调：选中的序号和文字
 */
public interface SelectInter {

	void onSelectIndex(int index);

	void onSelectValue(String value);
}
