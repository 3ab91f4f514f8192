// Stand-in for AudioSettings of the BBPOS reader SDK (com.bbpos.device), which no registry serves:
// the audio channel's settings (volume offset, delayed volume change) and whether the channel is
// in use. No audio channel is opened here, so release only marks it unused.
package com.bbpos.device;

final class AudioSettings {

	/** The controller constructed last. */
	static BBDeviceController controller;
	/** Steps below the maximum music volume the reader is driven at. */
	static int volumeOffset;
	/** Apply the volume later instead of at once. */
	static boolean delayVolumeChange;
	/** The audio channel is in use. */
	static boolean active;

	private AudioSettings() {
	}

	static void release() {
		active = false;
	}
}
