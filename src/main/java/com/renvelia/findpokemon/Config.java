/*
 * Holds one app-wide constant, NUM_OF_LEVEL, fixed at 24.
 */
package com.renvelia.findpokemon;

public class Config {
	public static final int NUM_OF_LEVEL = 24;
}
