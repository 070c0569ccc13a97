/*
 * Callback interface with one no-argument method for level-finish notification.
 */
package com.renvelia.findpokemon.entity;

public interface OnLevelFinishListener {
	public void OnLevelFinish();
}
