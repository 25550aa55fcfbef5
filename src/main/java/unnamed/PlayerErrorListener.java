/*
 * Falls back to SoundPool for the path it was built with when the MediaPlayer reports
 * MEDIA_ERROR_UNKNOWN; other error codes get no fallback.
 */
package unnamed;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayer audioPlayer;
	
	final private String filePath;
	
	PlayerErrorListener(AudioPlayer audioPlayer, String filePath) {
		this.audioPlayer = audioPlayer;
		this.filePath = filePath;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			audioPlayer.playWithSoundPool(filePath);
		}
		// Returning false leaves the error unhandled, so MediaPlayer also calls the completion
		// listener, which resets the player.
		return false;
	}

}
