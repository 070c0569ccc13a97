/*
 * Stand-in for the AndEngine game engine, which no registry serves here: see BaseAudioEntity.
 */
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";
	
	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
	
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		return new Music(pContext, sAssetBasePath + pAssetPath);
	}
}
