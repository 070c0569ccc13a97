package com.renvelia.findpokemon.entity;

/**
 * A cell of the board: x is the column, y the row; -1 and the board's size stand for the margin.
 */
public class Position {
	private int mX;
	private int mY;
	
	public Position(int x, int y) {
		mX = x;
		mY = y;
	}
	
	public int getX() {
		return mX;
	}
	
	public int getY() {
		return mY;
	}
}
