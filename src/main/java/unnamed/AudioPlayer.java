/*
 * Plays one word's pronunciation file. The path is the library's sound directory, then a two-digit
 * hex bucket of the word id, then the word itself. Playback goes through one shared MediaPlayer
 * prepared asynchronously; its listeners start it when prepared and reset it on completion. If
 * opening or preparing the file throws, or the player reports an unknown error, the same path is
 * handed to a new SoundPool instead. A call made while the player is still playing is ignored.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

public final class AudioPlayer {
	public MediaPlayer player = null;
	private MediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);
	
	public AudioPlayer(){
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(preparedListener);
		player.setOnCompletionListener(completionListener);
	}
	
	public final void play(LibraryBean libEntry, WordItem wordItem) {
   		if(!player.isPlaying()){
			String soundsDir = LibraryManager.getSoundDir(libEntry);
			// The bucket is wordId mod 256 in lower-case hex, padded to two digits: id 261 gives
			// 261 % 256 = 5, "5", then "05"; id 300 gives 44, which is "2c".
			String todir = Integer.toString(wordItem.wordId % 256, 16);
			if(todir.length() == 1) {
				todir = "0" + todir;
			}
			soundsDir += todir + File.separator + wordItem.word;
			Log.e("myLog", "filePath = "+soundsDir);
			//尝试直接使用MediaPlayer来播放音频
			try (FileInputStream fis = new FileInputStream(soundsDir)) {
				
				// reset comes before setDataSource because the shared player may still hold the
				// source from an earlier word.
				player.reset();
				// A new error listener is set on each call so that the SoundPool fallback gets the
				// path of the current word.
				player.setOnErrorListener(new PlayerErrorListener(this, soundsDir));
				player.setDataSource(fis.getFD());
				player.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				playWithSoundPool(soundsDir);
			}
   		}
	}
   	
   	/**
   	 * Creates a new SoundPool on every call, allowing 3 streams on the music stream;
   	 * SoundPoolLoadListener plays the sample once loading ends, and any exception is only printed.
   	 */
   	void playWithSoundPool(String soundsDir) {
   		try {
   			SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
   			soundPool.setOnLoadCompleteListener(new SoundPoolLoadListener(this));
   			soundPool.load(soundsDir, 100);
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   	}
}
