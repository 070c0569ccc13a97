/*
 * Declares a utility class that has no members.
 */
package com.renvelia.findpokemon.util;

public class GameUtil {
}
