// Stand-in for DeviceEvent of the Newland ME-series reader SDK (com.newland.mtype.event), which no
// registry serves: an event the reader reports.
package com.newland.mtype.event;

public interface DeviceEvent {
}
