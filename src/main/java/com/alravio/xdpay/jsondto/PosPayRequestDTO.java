package com.alravio.xdpay.jsondto;

/**
 * pos机支付提交的信息
 */
public class PosPayRequestDTO {

    /**
	 * appVer	String	应用版本号
	 * money	String	交易金额，单位：分
	 * pid	String	Pos机当前商户号
	 * sn	String	Pos机SN号
	 * csn	String	卡片CSN号
	 * cardNo	String	卡片卡号
	 * track2 String	二磁道信息/银行卡序列号
	 * track2Info	String	二磁道解析信息
	 * track3	String	三磁道信息
	 * pin	String	银行卡4.6密码
	 */

	private String appVer;
	private String cardNo;
	private String csn;
	/**
	 * money is in fen, as the block comment states, unlike the yuan amounts elsewhere in this
	 * package. For example, 12.00 yuan is "1200" here.
	 */
	private String money;
	private String pid;
	/**
	 * The card fields pin, cardNo, track2 and track3 are stored exactly as given. No formatting or
	 * masking happens in this class.
	 */
	private String pin;
	private String sn;
	private String track2;
	private String track2Info;
	private String track3;

	public String getAppVer() {
		return appVer;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCsn() {
		return csn;
	}

	public String getMoney() {
		return money;
	}

	public String getPid() {
		return pid;
	}

	public String getPin() {
		return pin;
	}

	public String getSn() {
		return sn;
	}

	public String getTrack2() {
		return track2;
	}

	public String getTrack2Info() {
		return track2Info;
	}

	public String getTrack3() {
		return track3;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCsn(String csn) {
		this.csn = csn;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public void setTrack2Info(String track2Info) {
		this.track2Info = track2Info;
	}

	public void setTrack3(String track3) {
		this.track3 = track3;
	}

}
