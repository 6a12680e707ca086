/*
 * Checks AudioHandler against Robolectric's SoundPool and MediaPlayer shadows. A custom SoundPool
 * shadow numbers streams from 1 and records each stop. The handler's private "sound" pool is
 * reached by reflection so that record can be read. The music steps register a 60-second media
 * entry for resource 7 and capture each new MediaPlayer through a create listener. The tests then
 * assert plays, volumes, stopped stream IDs and player states.
 */
package com.draberix.binclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioHandlerTest.PoolSuivi.class)
public class AudioHandlerTest {
	/**
	 * The most recently created player; a second playMusic call replaces it here.
	 */
	MediaPlayer joueur;

	// gives each play its own stream ID, as SoundPool does, and keeps the streams stopped
	@Implements(SoundPool.class)
	public static class PoolSuivi extends ShadowSoundPool {
		/**
		 * Per pool, starting at 0, so the first play gets stream 1.
		 */
		int flux;
		List<Integer> arretes = new ArrayList<Integer>();

		@Override
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
			// The super call keeps the base shadow's playback record that getResourcePlaybacks
			// reads.
			super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
			return ++flux;
		}

		@Implementation
		protected void stop(int streamID) {
			// Only records the ID; the base stop is not called.
			arretes.add(streamID);
		}
	}

	Application app = RuntimeEnvironment.getApplication();

	void musique() {
		// Registers a 60000 ms duration and a preparation delay of 0 for that resource URI; the
		// listener stores every player created afterwards.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/7"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> joueur = player);
	}

	PoolSuivi pool(AudioHandler audio) throws Exception {
		// Depends on the private field name "sound": a rename makes getDeclaredField throw
		// NoSuchFieldException.
		Field champ = AudioHandler.class.getDeclaredField("sound");
		champ.setAccessible(true);
		return (PoolSuivi) shadowOf((SoundPool) champ.get(audio));
	}

	@Test
	public void sonsEtMusique() throws Exception {
		app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		AudioHandler audio = new AudioHandler(app);
		audio.addSound(1, 42);
		audio.playSound(1);
		PoolSuivi pool = pool(audio);
		// the silent play while loading, then the sound at the stream volume, 5 of 15
		assertEquals(2, pool.getResourcePlaybacks(42).size());
		// Zero tolerance, so the handler's float volume must come out exactly as 5f / 15.
		assertEquals(5f / 15, pool.getResourcePlaybacks(42).get(1).leftVolume, 0f);
		assertEquals(5f / 15, pool.getResourcePlaybacks(42).get(1).rightVolume, 0f);

		musique();
		audio.playMusic(7);
		// The player must loop and be started; the two toggles then pause it and start it again.
		assertTrue(joueur.isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(joueur).getState());
		audio.toggleMusic();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(joueur).getState());
		audio.toggleMusic();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(joueur).getState());
		audio.stopAll();
		assertFalse(joueur.isPlaying());
	}

	@Test
	public void arretsEtReprise() throws Exception {
		AudioHandler audio = new AudioHandler(app);
		// streams 1 and 2 are the silent plays while loading
		audio.addSound(1, 42);
		audio.addSound(2, 43);
		audio.playSound(1);
		audio.playSound(2);
		PoolSuivi pool = pool(audio);
		audio.stopSound(1);
		// The real plays got streams 3 and 4, so stopping sound 1 stops stream 3. stopAll then
		// stops 3 again and also 4.
		assertEquals(Arrays.asList(3), pool.arretes);
		audio.stopAll();
		assertEquals(Arrays.asList(3, 3, 4), pool.arretes);

		musique();
		audio.playMusic(7);
		MediaPlayer premier = joueur;
		audio.playMusic(7);
		// END is the state after release, so replacing the music releases the earlier player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(premier).getState());
		// a call in the wrong state puts the player in error, as on a phone
		shadowOf(joueur).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// With EMULATE, an invalid call sends the player to ERROR. Reaching STARTED after stop and
		// toggle shows those calls are valid from the stopped state.
		audio.stopMusic();
		assertFalse(joueur.isPlaying());
		audio.toggleMusic();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(joueur).getState());
	}
}
