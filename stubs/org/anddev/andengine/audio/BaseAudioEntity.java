/*
 * Stand-in for the AndEngine game engine, which no registry serves here: it plays no sound. It
 * checks that the asset exists and logs each play, pause and stop under the tag "AndEngine".
 */
package org.anddev.andengine.audio;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class BaseAudioEntity {
	private static final String TAG = "AndEngine";
	
	private String mAssetPath;
	
	/**
	 * Opens the asset as a loader would, so a missing one throws.
	 */
	protected BaseAudioEntity(Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		mAssetPath = pAssetPath;
	}
	
	public void play() {
		Log.d(TAG, "play " + mAssetPath);
	}
	
	public void pause() {
		Log.d(TAG, "pause " + mAssetPath);
	}
	
	public void stop() {
		Log.d(TAG, "stop " + mAssetPath);
	}
}
