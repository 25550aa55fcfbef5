/*
 * Resets the MediaPlayer when a sound finishes, returning it to the idle state so AudioPlayer.play
 * can set a new source for the next word.
 */
package unnamed;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer audioPlayer;
	
	PlayerCompletionListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
	}

}
