/*
 * Starts playback as soon as the prepareAsync call in AudioPlayer.play completes, so no other code
 * has to call start.
 */
package unnamed;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayer audioPlayer;
	
	PlayerPreparedListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.start();
	}

}
