/*
 * Stand-in for the AndEngine game engine, which no registry serves here: see BaseAudioEntity.
 */
package org.anddev.andengine.audio.music;

import android.content.Context;

import org.anddev.andengine.audio.BaseAudioEntity;

import java.io.IOException;

public class Music extends BaseAudioEntity {
	Music(Context pContext, String pAssetPath) throws IOException {
		super(pContext, pAssetPath);
	}
	
	public void setLooping(boolean pLooping) {
	}
}
