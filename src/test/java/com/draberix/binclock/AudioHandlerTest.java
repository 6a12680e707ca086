package com.draberix.binclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioHandlerTest {
	MediaPlayer joueur;

	@Test
	public void sonsEtMusique() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		AudioHandler audio = new AudioHandler(app);
		audio.addSound(1, 42);
		audio.playSound(1);
		Field champ = AudioHandler.class.getDeclaredField("sound");
		champ.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) champ.get(audio));
		// the silent play while loading, then the sound at the stream volume
		assertEquals(2, pool.getResourcePlaybacks(42).size());
		assertEquals(5f, pool.getResourcePlaybacks(42).get(1).leftVolume, 0f);
		assertEquals(5f, pool.getResourcePlaybacks(42).get(1).rightVolume, 0f);

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/7"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> joueur = player);
		audio.playMusic(7);
		assertTrue(joueur.isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(joueur).getState());
		audio.toggleMusic();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(joueur).getState());
		audio.toggleMusic();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(joueur).getState());
		audio.stopAll();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(joueur).getState());
	}
}
