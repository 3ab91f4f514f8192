// Stand-in for DeviceEventListener of the Newland ME-series reader SDK (com.newland.mtype.event),
// which no registry serves: receives the reader's events.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T extends DeviceEvent> {
	void onEvent(T event, Handler handler);

	Handler getUIHandler();
}
