// Stand-in for EmvControllerListener of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.emv), which no registry serves: receives the steps of a chip-
// card transaction.
package com.newland.mtype.module.common.emv;

public interface EmvControllerListener {
	void onEmvFinished(boolean isSuccess, EmvTransInfo transInfo);

	void onError(EmvTransController controller, Exception e);

	void onFallback(EmvTransInfo transInfo);

	void onRequestOnline(EmvTransController controller, EmvTransInfo transInfo);

	void onRequestPinEntry(EmvTransController controller, EmvTransInfo transInfo);

	void onRequestSelectApplication(EmvTransController controller, EmvTransInfo transInfo);

	void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo transInfo);
}
