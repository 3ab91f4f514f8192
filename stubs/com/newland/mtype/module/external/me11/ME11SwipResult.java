// Stand-in for ME11SwipResult of the Newland ME-series reader SDK
// (com.newland.mtype.module.external.me11), which no registry serves: what the ME11 reader read,
// a swiped card's tracks or a chip card.
package com.newland.mtype.module.external.me11;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResult;

public class ME11SwipResult extends SwipResult {
	private final ModuleType[] readModels;

	public ME11SwipResult(ModuleType[] readModels, String acctNo, String validDate, byte[] secondTrackData,
			byte[] thirdTrackData) {
		super(acctNo, validDate, secondTrackData, thirdTrackData);
		this.readModels = readModels;
	}

	public ModuleType[] getReadModels() {
		return readModels;
	}
}
