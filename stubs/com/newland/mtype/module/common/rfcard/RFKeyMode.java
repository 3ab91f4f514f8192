// Stand-in for RFKeyMode of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.rfcard), which no registry serves: named by the project's
// controller interface only.
package com.newland.mtype.module.common.rfcard;

public enum RFKeyMode {
}
