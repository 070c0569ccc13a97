/*
 * Stand-in for the AndEngine game engine, which no registry serves here: a type only.
 */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
