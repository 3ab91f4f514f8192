// Stand-in for ICCardSlotState of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.iccard), which no registry serves: named by the project's
// controller interface only.
package com.newland.mtype.module.common.iccard;

public enum ICCardSlotState {
}
