/*
 * Plain pair of an int position and an int animal value.
 */
package com.renvelia.findpokemon.entity;

public class PositionAnimal {
	public int position;
	public int animal;
	
	public PositionAnimal(int pos, int animal) {
		position = pos; 
		this.animal = animal;
	}
}
