/*
 * Loads a fixed set of short sound effects and one looping menu track from assets under a base
 * path, then plays, pauses or stops them by integer id. A mute flag, stored in private
 * SharedPreferences, gates play, pause and stop, while stopAll acts regardless of it.
 * mPlayingMusics records music started through play and not yet stopped, so mute can pause it and
 * unMute can start it again. Construction loads every asset and reads the stored flag, so it must
 * happen before any other call.
 */
package com.renvelia.findpokemon;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;

public class GameSoundManager {
	
	/**
	 * Ids 0 to 7 select a sound effect in play, pause and stop; any unknown id reaches the default
	 * branch and does nothing.
	 */
	public static final int SOUND_MENU_CLICK = 0;
	public static final int SOUND_ANIMAL_FIRST_CLICK = 1;
	public static final int SOUND_ANIMAL_SECOND_CLICK = 2;
	public static final int SOUND_ANIMAL_FAIL_CLICK= 3;
	public static final int SOUND_GAME_FINISH = 4;
	public static final int SOUND_GAME_OVER = 5;
	public static final int SOUND_HIGH_SCORE = 6;
	public static final int SOUND_TIME_TICK = 7;
	
	/**
	 * Kept apart from the 0 to 7 effect range; it is the only id that play adds to mPlayingMusics.
	 */
	public static final int MUSIC_MENU = 100;
	
	
	/**
	 * File names are resolved against the base path that initResource sets on both factories.
	 */
	private static final String SOUND_MENU_CLICK_FILE = "menu_click.ogg";
	private static final String SOUND_ANIMAL_FIRST_CLICK_FILE = "click_first.ogg";
	private static final String SOUND_ANIMAL_SECOND_CLICK_FILE = "click_success.ogg";
	private static final String SOUND_ANIMAL_FAIL_CLICK_FILE= "click_fail.ogg";
	private static final String SOUND_GAME_FINISH_FILE = "game_finish.ogg";
	private static final String SOUND_GAME_OVER_FILE = "game_over.ogg";
	private static final String SOUND_HIGH_SCORE_FILE = "high_score.ogg";
	private static final String SOUND_TIME_TICK_FILE = "tick.ogg";
	
	private static final String MUSIC_MENU_PATH = "menu_music.ogg";
	
	/**
	 * Key and file name of the private preferences that keep the mute flag across runs.
	 */
	private static final String PREFERENCES_KEY_ISMUTE = "ismute";
	private static final String PREFERENCES_NAME = "soundconfig";
	
	private Sound mMenuSound;
	private Sound mAnimalFirstClick;
	private Sound mAnimalSecondClick;
	private Sound mAnimalFailClick;
	private Sound mGameFinish;
	private Sound mGameOver;
	private Sound mTimerTick;
	private Sound mHighScore;
	
	private Music mMenuMusic;
	
	private Context mContext;
	private String mBasePath = "";
	
	/**
	 * Read from preferences in initResource and changed only by mute and unMute.
	 */
	private boolean mIsMute = false;
	
	/**
	 * Holds at most one entry, because play checks contains before adding the menu track.
	 */
	private ArrayList<Music> mPlayingMusics;
	
	private SoundManager mSoundManager;
	private MusicManager mMusicManager;
	
	public GameSoundManager(Context pContext, String basePath) {
		mContext = pContext;
		mBasePath = basePath;
		initResource();
	}
	
	/**
	 * Both managers are assigned before initResource, since the factory calls there read these
	 * fields.
	 */
	public GameSoundManager(Context pContext, String basePath, SoundManager pSoundManager, MusicManager pMusicManager) {
		mContext = pContext;
		mBasePath = basePath;
		mSoundManager = pSoundManager;
		mMusicManager = pMusicManager;
		initResource();
	}
	
	private void initResource(){
		// The base path is set through static calls on the factories, so it also applies to later
		// loads made through them elsewhere.
		SoundFactory.setAssetBasePath(mBasePath);
		MusicFactory.setAssetBasePath(mBasePath);
		
		// All loads share one try block, so an IOException on one file skips every load after it
		// and the setLooping call, leaving those fields null.
		try {
			mMenuSound = SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_MENU_CLICK_FILE);
			mAnimalFirstClick =  SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_ANIMAL_FIRST_CLICK_FILE);
			mAnimalSecondClick =  SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_ANIMAL_SECOND_CLICK_FILE);
			mAnimalFailClick = SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_ANIMAL_FAIL_CLICK_FILE);
			mMenuMusic = MusicFactory.createMusicFromAsset(mMusicManager, mContext, MUSIC_MENU_PATH);
			mGameFinish = SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_GAME_FINISH_FILE);
			mGameOver = SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_GAME_OVER_FILE);
			mHighScore = SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_HIGH_SCORE_FILE);
			mTimerTick = SoundFactory.createSoundFromAsset(mSoundManager, mContext, SOUND_TIME_TICK_FILE);
			// Looping makes the menu track repeat until pause, stop, stopAll or mute.
			mMenuMusic.setLooping(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Falls back to unmuted when the key is absent, as on a first run.
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		mIsMute = preferences.getBoolean(PREFERENCES_KEY_ISMUTE, false);
		
		mPlayingMusics = new ArrayList<Music>();
	}
	
	/**
	 * While muted, effects are dropped, not queued: for example, play(SOUND_TIME_TICK) under mute
	 * does nothing, and unMute will not replay it later.
	 */
	public void play(int index){
		switch (index) {
		case GameSoundManager.SOUND_MENU_CLICK:
			if(!mIsMute)
				mMenuSound.play();
			break;
		case GameSoundManager.SOUND_ANIMAL_FIRST_CLICK:
			if(!mIsMute)
				mAnimalFirstClick.play();
			break;
		case GameSoundManager.SOUND_ANIMAL_SECOND_CLICK:
			if(!mIsMute)
				mAnimalSecondClick.play();
			break;
		case GameSoundManager.SOUND_ANIMAL_FAIL_CLICK:
			if(!mIsMute)
				mAnimalFailClick.play();
			break;
		case GameSoundManager.MUSIC_MENU:
			if(!mIsMute)
				mMenuMusic.play();
			// tracked even while muted so unMute() can resume it
			if(!mPlayingMusics.contains(mMenuMusic))
				mPlayingMusics.add(mMenuMusic);
			break;
		case GameSoundManager.SOUND_GAME_FINISH:
			if(!mIsMute)
				mGameFinish.play();
			break;
		case GameSoundManager.SOUND_GAME_OVER:
			if(!mIsMute)
				mGameOver.play();
			break;
		case GameSoundManager.SOUND_HIGH_SCORE:
			if(!mIsMute)
				mHighScore.play();
			break;
		case GameSoundManager.SOUND_TIME_TICK:
			if(!mIsMute)
				mTimerTick.play();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Does nothing at all while muted, including for MUSIC_MENU, which mute has already paused.
	 */
	public void pause(int index){
		if(!mIsMute){
			switch (index) {
			case GameSoundManager.SOUND_MENU_CLICK:
				mMenuSound.pause();
				break;
			case GameSoundManager.SOUND_ANIMAL_FIRST_CLICK:
				mAnimalFirstClick.pause();
				break;
			case GameSoundManager.SOUND_ANIMAL_SECOND_CLICK:
				mAnimalSecondClick.pause();
				break;
			case GameSoundManager.SOUND_ANIMAL_FAIL_CLICK:
				mAnimalFailClick.pause();
				break;
			case GameSoundManager.MUSIC_MENU:
				mMenuMusic.pause();
				break;
			case GameSoundManager.SOUND_GAME_FINISH:
				mGameFinish.pause();
				break;
			case GameSoundManager.SOUND_GAME_OVER:
				mGameOver.pause();
				break;
			case GameSoundManager.SOUND_HIGH_SCORE:
				mHighScore.pause();
				break;
			case GameSoundManager.SOUND_TIME_TICK:
				mTimerTick.pause();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Skipped entirely while muted, so stop(MUSIC_MENU) under mute leaves the track in
	 * mPlayingMusics, and unMute will start it again.
	 */
	public void stop(int index){
		if(!mIsMute){
			switch (index) {
			case GameSoundManager.SOUND_MENU_CLICK:
				mMenuSound.stop();
				break;
			case GameSoundManager.SOUND_ANIMAL_FIRST_CLICK:
				mAnimalFirstClick.stop();
				break;
			case GameSoundManager.SOUND_ANIMAL_SECOND_CLICK:
				mAnimalSecondClick.stop();
				break;
			case GameSoundManager.SOUND_ANIMAL_FAIL_CLICK:
				mAnimalFailClick.stop();
				break;
			case GameSoundManager.MUSIC_MENU:
				mMenuMusic.stop();
				// Removing the track here stops unMute from restarting music that the caller has
				// stopped.
				if(mPlayingMusics.contains(mMenuMusic))
					mPlayingMusics.remove(mMenuMusic);
				break;
			case GameSoundManager.SOUND_GAME_FINISH:
				mGameFinish.stop();
				break;
			case GameSoundManager.SOUND_GAME_OVER:
				mGameOver.stop();
				break;
			case GameSoundManager.SOUND_HIGH_SCORE:
				mHighScore.stop();
				break;
			case GameSoundManager.SOUND_TIME_TICK:
				mTimerTick.stop();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Unlike stop, it ignores the mute flag, so it also clears the menu track from mPlayingMusics
	 * while muted.
	 */
	public void stopAll() {
		mMenuSound.stop();
		mAnimalFirstClick.stop();
		mAnimalSecondClick.stop();
		mAnimalFailClick.stop();
		mMenuMusic.stop();
		mGameFinish.stop();
		mGameOver.stop();
		mHighScore.stop();
		mTimerTick.stop();
		if(mPlayingMusics.contains(mMenuMusic))
			mPlayingMusics.remove(mMenuMusic);
	}
	
	/**
	 * Stores the flag with commit, which writes synchronously, before pausing the tracked music;
	 * pausing rather than stopping lets unMute resume each track.
	 */
	public void mute() {
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(PREFERENCES_KEY_ISMUTE, true);
		editor.commit();
		mIsMute = true;
		for(Music music : mPlayingMusics){
			music.pause();
		}
	}
	
	/**
	 * Starts each tracked track again with play; effects that were silenced while muted are not
	 * replayed.
	 */
	public void unMute() {
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(PREFERENCES_KEY_ISMUTE, false);
		editor.commit();
		mIsMute = false;
		for(Music music : mPlayingMusics){
			music.play();
		}
	}
	
	/**
	 * Returns the in-memory flag, which matches the stored value after construction, mute or
	 * unMute.
	 */
	public boolean isMute() {
		return mIsMute;
	}
	
	
	

}
