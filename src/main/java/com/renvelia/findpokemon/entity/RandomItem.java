/*
 * OrderedList entry: an animal value and num, how often it was handed out.
 */
package com.renvelia.findpokemon.entity;

public class RandomItem {
	public int animal = -1;
	public int num = 0;
	
	public RandomItem(int ani, int num) {
		this.animal = ani;
		this.num = num;
	}
}
