// Stand-in for SwipResult of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.swiper),
// which no registry serves: the tracks of a swiped card.
package com.newland.mtype.module.common.swiper;

public class SwipResult {

	/** The card account of a swipe. */
	public static class Account {
		private final String acctNo;

		public Account(String acctNo) {
			this.acctNo = acctNo;
		}

		public String getAcctNo() {
			return acctNo;
		}
	}

	private final Account account;
	private final String validDate;
	private final byte[] secondTrackData;
	private final byte[] thirdTrackData;

	public SwipResult(String acctNo, String validDate, byte[] secondTrackData, byte[] thirdTrackData) {
		this.account = new Account(acctNo);
		this.validDate = validDate;
		this.secondTrackData = secondTrackData;
		this.thirdTrackData = thirdTrackData;
	}

	public Account getAccount() {
		return account;
	}

	public String getValidDate() {
		return validDate;
	}

	public byte[] getSecondTrackData() {
		return secondTrackData;
	}

	/** An empty array when the card has no track 3. */
	public byte[] getThirdTrackData() {
		return thirdTrackData;
	}
}
