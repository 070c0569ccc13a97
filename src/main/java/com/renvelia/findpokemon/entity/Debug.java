/*
 * Exposes one public static string field that any code can read or overwrite.
 */
package com.renvelia.findpokemon.entity;

public class Debug {
	public static String msg = "";

}
