// Stand-in for PinInputEvent of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.pin), which no registry serves: named by the project's
// controller interface only.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

public class PinInputEvent implements DeviceEvent {
}
