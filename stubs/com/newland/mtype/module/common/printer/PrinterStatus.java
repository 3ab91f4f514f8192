// Stand-in for PrinterStatus of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.printer), which no registry serves: named by the project's
// controller interface only.
package com.newland.mtype.module.common.printer;

public enum PrinterStatus {
}
