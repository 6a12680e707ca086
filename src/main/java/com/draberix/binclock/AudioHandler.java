package com.draberix.binclock;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class AudioHandler {

	private Context context;
	// sound son
	private SoundPool sound;
	private HashMap<Integer, Integer> audioPool;
	// stream ID du dernier playSound de chaque index
	private HashMap<Integer, Integer> streamPool;
	private int soundMax;
	private float streamVolume;
	// audio manager system
	public AudioManager audioManager;

	// music audio
    private MediaPlayer music;

	public AudioHandler(Context theContext) {
		context = theContext;
		soundMax = 2;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// At most soundMax (2) sounds play at once on the music stream; beyond that SoundPool
		// stops one of the playing streams.
		sound = new SoundPool(soundMax, AudioManager.STREAM_MUSIC, 0);
		audioPool = new HashMap<Integer, Integer>();
		streamPool = new HashMap<Integer, Integer>();
		// Created here so toggleMusic, stopMusic and stopAll have a player before playMusic is
		// first called.
		music = new MediaPlayer();
	}

	// ajoute un son la base
	public void addSound(int index, int SoundID) {
		// The map keeps the SoundPool sample ID under the caller's index; reusing an index
		// replaces the entry.
		audioPool.put(index, sound.load(context, SoundID, 1));
		// lecture inaudible repetee jusqu'a ce que le son soit charge
		while (sound.play(audioPool.get(index), 0, 0, 1, 0, 1f) == 0) {
		}
	}

	// joue un son
	public void playSound(int index) {
		streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		streamPool.put(index, sound.play(audioPool.get(index), streamVolume, streamVolume, 1, 0, 1f));
	}

	// stop un son
	public void stopSound(int index) {
		if (streamPool.containsKey(index))
			sound.stop(streamPool.get(index));
	}

	// joue une musique
	public void playMusic(int id) {
		music.release();
		music = MediaPlayer.create(context, id);
		// Fixed 0.2 on both channels, independent of the stream volume read in playSound.
		music.setVolume(.2f, .2f);
		music.setLooping(true);
		music.start();
	}

	// toggle la musique
	public void toggleMusic() {
		if (music.isPlaying())
			music.pause();
		else
			music.start();
	}

	// stop la musique
	public void stopMusic() {
		// pause et retour au debut : un toggleMusic la relance, ce qu'un stop ne permet pas
		music.pause();
		music.seekTo(0);
	}

	// stop all
	public void stopAll() {
		for (int stream : streamPool.values()) {
			sound.stop(stream);
		}
		stopMusic();
	}
}
