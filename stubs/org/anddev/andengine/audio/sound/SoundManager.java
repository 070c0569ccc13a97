/*
 * Stand-in for the AndEngine game engine, which no registry serves here: a type only.
 */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
