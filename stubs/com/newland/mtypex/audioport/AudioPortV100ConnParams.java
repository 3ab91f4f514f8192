// Stand-in for AudioPortV100ConnParams of the Newland ME-series reader SDK
// (com.newland.mtypex.audioport), which no registry serves: a reader on the audio jack.
package com.newland.mtypex.audioport;

import com.newland.mtype.conn.DeviceConnParams;

public class AudioPortV100ConnParams implements DeviceConnParams {
}
