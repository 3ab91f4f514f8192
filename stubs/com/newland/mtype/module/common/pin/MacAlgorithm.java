// Stand-in for MacAlgorithm of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.pin), which no registry serves: named by the project's
// controller interface only.
package com.newland.mtype.module.common.pin;

public enum MacAlgorithm {
}
