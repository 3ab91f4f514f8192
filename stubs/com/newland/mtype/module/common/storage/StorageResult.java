// Stand-in for StorageResult of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.storage), which no registry serves: named by the project's
// controller interface only.
package com.newland.mtype.module.common.storage;

public enum StorageResult {
}
