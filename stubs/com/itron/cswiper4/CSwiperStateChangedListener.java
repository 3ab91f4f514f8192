// Stand-in for CSwiperStateChangedListener of the Itron audio-jack reader SDK (com.itron.cswiper4),
// which no registry serves: the reader's callbacks, as the app implements them.
package com.itron.cswiper4;

public interface CSwiperStateChangedListener {
	void onDevicePlugged();

	void onDeviceUnplugged();

	void onWaitingForDevice();

	void onDecodingStart();

	void onInterrupted();

	void onNoDeviceDetected();

	void onCardSwipeDetected();

	void onTimeout();

	void onError(int errorCode, String errorMessage);

	void onWaitingForCardSwipe();

	void EmvOperationWaitiing();

	void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length, int track2Length,
			int track3Length, String randomNumber, String maskedPan, String pan, String expiryDate,
			String cardHolderName, String mac, int cardType, byte[] cardSeriNo, byte[] ic55Data);

	void onDecodeError(DecodeResult result);

	void onICResponse(int result, byte[] resultScript, byte[] data);
}
