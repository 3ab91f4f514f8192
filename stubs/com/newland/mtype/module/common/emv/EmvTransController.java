// Stand-in for EmvTransController of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.emv), which no registry serves: the running chip-card
// transaction.
package com.newland.mtype.module.common.emv;

public interface EmvTransController {
	void secondIssuance(SecondIssuanceRequest request);

	void cancelEmv();
}
