package com.renvelia.findpokemon;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.renvelia.findpokemon.entity.Level;
import com.renvelia.findpokemon.entity.LevelManager;
import com.renvelia.findpokemon.entity.Position;
import com.renvelia.findpokemon.entity.Result;

/**
 * Starts the game: deals the levels in order and hands each touch to the board. Nothing is drawn;
 * the window is split into Level.MATRIX_WIDTH x MATRIX_HEIGHT equal cells.
 */
public class GameActivity extends Activity {
	
	private GameSoundManager mSoundManager;
	private LevelManager mLevelManager;
	private Level mLevel;
	
	// The tile the board holds selected, as the last Result gave it
	private Position mSelected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSoundManager = new GameSoundManager(this, "mfx/");
		mLevelManager = new LevelManager(this);
		dealLevel();
		mSoundManager.play(GameSoundManager.MUSIC_MENU);
	}
	
	private void dealLevel() {
		mLevel = mLevelManager.getLevel();
		mLevel.initValues();
		mLevel.dumpMatrix();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		View window = getWindow().getDecorView();
		int x = (int) (event.getX() * Level.MATRIX_WIDTH / window.getWidth());
		int y = (int) (event.getY() * Level.MATRIX_HEIGHT / window.getHeight());
		
		// A second tile, other than the selected one, is tested against it
		boolean pairing = mSelected != null && mLevel.getTable()[y][x] > 0
				&& (mSelected.getX() != x || mSelected.getY() != y);
		Result result = mLevel.touchPosition(x, y);
		mSelected = (result.getData() instanceof Position) ? (Position) result.getData() : null;
		
		if (result.getResultID() == Result.RESULT_FIRST) {
			mSoundManager.play(GameSoundManager.SOUND_ANIMAL_FIRST_CLICK);
		} else if (result.getResultID() == Result.RESULT_SUCCESS) {
			mSoundManager.play(GameSoundManager.SOUND_ANIMAL_SECOND_CLICK);
			mLevel.dumpMatrix();
			if (mLevel.isClear()) {
				mSoundManager.play(GameSoundManager.SOUND_GAME_FINISH);
				if (mLevel.getLevel() >= Config.NUM_OF_LEVEL) {
					mLevelManager.resetLevel();
				}
				dealLevel();
			}
		} else if (pairing) {
			mSoundManager.play(GameSoundManager.SOUND_ANIMAL_FAIL_CLICK);
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		mSoundManager.stopAll();
		super.onDestroy();
	}
}
