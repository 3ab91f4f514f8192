// Stand-in for UpdateAppListener of the Newland ME-series reader SDK (com.newland.mtype), which no
// registry serves: named by the project's controller interface only.
package com.newland.mtype;

public interface UpdateAppListener {
}
