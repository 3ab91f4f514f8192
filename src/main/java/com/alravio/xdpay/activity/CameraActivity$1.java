package com.alravio.xdpay.activity;

import android.media.MediaPlayer;

/**
 * Rewinds a finished player to position zero so the next start plays from the beginning.
 */
class CameraActivity$1
        implements MediaPlayer.OnCompletionListener
{
    final CameraActivity activity;

    CameraActivity$1(CameraActivity target)
    {
		activity  = target;
	}

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        mp.seekTo(0);
    }
}
