/*
 * Plays a sample once the SoundPool has loaded it, at full left and right volume, priority 1, no
 * loop and normal rate.
 */
package unnamed;

import android.media.SoundPool;

final class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
	final AudioPlayer audioPlayer;

	SoundPoolLoadListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
	}

}
