// Stand-in for EmvModule of the Newland ME-series reader SDK (com.newland.mtype.module.common.emv),
// which no registry serves: named by the project's controller interface only.
package com.newland.mtype.module.common.emv;

public interface EmvModule {
}
