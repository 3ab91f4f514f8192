// Stand-in for ModuleType of the Newland ME-series reader SDK (com.newland.mtype), which no
// registry serves: the reader module that read a card.
package com.newland.mtype;

public enum ModuleType {
	COMMON_SWIPER, COMMON_ICCARD
}
