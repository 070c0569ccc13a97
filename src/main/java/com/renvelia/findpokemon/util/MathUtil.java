/*
 * Gives the smaller of two ints; when they are equal, b is returned.
 */
package com.renvelia.findpokemon.util;

public class MathUtil {
	public static int min(int a, int b) {
		return (a < b) ? a : b;
	}
}
