// Stand-in for DeviceConnParams of the Newland ME-series reader SDK (com.newland.mtype.conn), which
// no registry serves: how to reach the reader.
package com.newland.mtype.conn;

public interface DeviceConnParams {
}
