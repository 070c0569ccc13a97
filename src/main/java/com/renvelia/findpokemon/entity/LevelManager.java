/*
 * Loads levels in order from asset files level/level_N.apl through FileParser.parseLevel.
 * mCurrentLevel is 0 before the first call; getLevel then opens level 1, and each later call opens
 * the next number until resetLevel starts over.
 */
package com.renvelia.findpokemon.entity;

import android.content.Context;
import android.content.res.AssetManager;

import com.renvelia.findpokemon.util.FileParser;

import java.io.IOException;
import java.io.InputStream;

public class LevelManager {

	private int mCurrentLevel = 0;

	private Context mContext;
	private AssetManager mAssets;

	public LevelManager(Context context) {
		mContext = context;
		mAssets = mContext.getAssets();
	}

	/**
	 * mCurrentLevel is set only after the open succeeds, so a failed first load leaves it at 0 and
	 * the next call retries level 1.
	 */
	private Level startGame() {
		InputStream levelFile = null;

		try {
			levelFile = mAssets.open("level/level_" + 1 + ".apl");
			mCurrentLevel = 1;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return (levelFile == null) ? null : FileParser.parseLevel(levelFile, null);
	}

	private Level nextLevel() {
		InputStream levelFile = null;

		try {
			mCurrentLevel++;
			levelFile = mAssets.open("level/level_" + mCurrentLevel + ".apl");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return (levelFile == null) ? null : FileParser.parseLevel(levelFile, null);
	}

	public Level getLevel() {
		return mCurrentLevel == 0 ? startGame() : nextLevel();
	}
	
	public void resetLevel() {
		mCurrentLevel = 0;
	}
}
