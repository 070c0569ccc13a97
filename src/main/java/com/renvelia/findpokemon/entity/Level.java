/*
 * Holds one board of a tile-matching level as a 6-row by 11-column byte grid indexed
 * [row][column]: values above zero are tiles, 0 blocks paths, and negative values are open space.
 * initValues deals random animal values in pairs to the tile cells, using OrderedList to keep the
 * pair counts of the animals close to each other. touchPosition handles each tap. A first tap
 * records mFirstPosition, and a second tap asks check2Pieces for a link of at most three straight
 * segments. A match lowers the piece count, adds score and lets invalidByMode slide tiles into the
 * freed cells.
 */
package com.renvelia.findpokemon.entity;

import android.util.Log;

import com.renvelia.findpokemon.util.MathUtil;

import java.util.ArrayList;

public class Level {
	private int mLevel;
	/**
	 * Cells still to match: initValues fills at most this many, and each successful match
	 * subtracts 2, so isClear turns true at zero or below.
	 */
	private int mNumOfPiecies = 0;
	private int mNumOfAnimals = 0;
	private int mTime = 0;
	private int mScorePerAnimal = 0;
	private int mScore = 0;
	/**
	 * Passed to OrderedList as the largest allowed lead of a new pair count over the least-dealt
	 * animal's count.
	 */
	private int mRange = 1;
	private int mRandomTime = 0;
	
	/**
	 * Tile picked by the first tap; null when nothing is selected.
	 */
	private Position mFirstPosition;

	/**
	 * Values check2Pieces read from the two tapped cells, kept so touchPosition can write them
	 * back when no path is found.
	 */
	private byte mPiece1;
	private byte mPiece2;
	
	private byte[][] mMatrix = new byte[MATRIX_HEIGHT][MATRIX_WIDTH];

	public static final int MATRIX_WIDTH = 11;
	public static final int MATRIX_HEIGHT = 6;
	
	public static final int MODE_NONE = 0;
	public static final int MODE_LEFT = 1;
	public static final int MODE_RIGHT = 2;
	public static final int MODE_TOP = 3;
	public static final int MODE_BOTTOM = 4;
	public static final int MODE_ROW = 5;
	public static final int MODE_COLUMN = 6;

	/**
	 * Chooses how invalidByMode shifts tiles after a match; for MODE_ROW and MODE_COLUMN,
	 * mModeValue is the row or column the tiles close toward, and at its default of -1 every index
	 * counts as at or past it.
	 */
	public int mMode = MODE_NONE;
	public int mModeValue = -1;
	
	public Level(int level, int numOfAnimals, int numOfPiecies, int time, int scorePerAnimal, int range, int mode) {
		mLevel = level;
		mNumOfAnimals = numOfAnimals;
		mNumOfPiecies = numOfPiecies;
		mTime = time;
		mScorePerAnimal = scorePerAnimal;
		mRange = range;
		mMode = mode;
		for (int i = 0; i < mMatrix.length; i++) {
			mMatrix[i] = new byte[MATRIX_WIDTH];
		}
	}
	
	/**
	 * Keeps the given array itself, so later matches write into the caller's grid; it must have
	 * MATRIX_HEIGHT rows of MATRIX_WIDTH cells, because the path and shift loops run to those
	 * constants.
	 */
	public void setTable(byte[][] src){
		mMatrix = src;
	}
	
	public byte[][] getTable(){
		return mMatrix;
	}
	
	/**
	 * Replaces the values of cells already above zero with random animals and returns the same
	 * grid. Candidates are scanned row by row and capped at mNumOfPiecies; with an odd count, one
	 * cell keeps its loaded value.
	 */
	public byte[][] initValues()
	{
		mFirstPosition = null;
		ArrayList<String> temp = new ArrayList<String>(mNumOfPiecies);
		for(int i = 0; i < mMatrix.length; i++){
			for(int j = 0; j < mMatrix[i].length; j++){
				if(mMatrix[i][j] > 0){
					if(temp.size() < mNumOfPiecies)
						temp.add(String.valueOf(i * mMatrix[i].length + j));
					else
						break;
				}
			}
		}
		
		// Seeds one entry per animal 1..mNumOfAnimals, each with count 1.
		OrderedList tempList = new OrderedList(mRange);
		for(int i = 1; i<= mNumOfAnimals; i++){
			tempList.add(i);
		}
		
		// Fill the occupied cells pair by pair with random animals
		while(temp.size() > 1){
			// Math.round gives 0..100, so the result is 1..mNumOfAnimals: with 5 animals, 57 % 5 +
			// 1 = 3.
			byte animal = (byte)((Math.round(Math.random() * 100) % mNumOfAnimals) + 1);
			
			if(animal == 0) animal++;

			// OrderedList may return a different animal when this one's count would get too far
			// ahead of the least-dealt one.
			animal = (byte)tempList.add(animal);
			
			// Both picks leave the pool, so the two cells differ and no cell is assigned twice.
			int num1 = (int)(Math.round(Math.random() * 10000) % temp.size());
			int pos1 = Integer.parseInt(temp.remove(num1));
			// x1 is the row and y1 the column here, the opposite of touchPosition's naming: index
			// 25 gives row 2, column 3.
			int x1 = pos1/MATRIX_WIDTH;
			int y1 = pos1%MATRIX_WIDTH;
			mMatrix[x1][y1] = animal;
			
			int num2 = (int)(Math.round(Math.random() * 10000) % temp.size());
			int pos2 = Integer.parseInt(temp.remove(num2));
			int x2 = pos2/MATRIX_WIDTH;
			int y2 = pos2%MATRIX_WIDTH;
			mMatrix[x2][y2] = animal;
			
			// When the other two corners of the 2x2 block have left the pool and hold the same
			// animal, a crosswise layout A B / B A becomes A A / B B, so the pairs no longer
			// cross.
			if (Math.abs(x1-x2) == 1 && Math.abs(y1-y2) == 1
					&& !temp.contains(""+(x2*MATRIX_WIDTH + y1))
					&& !temp.contains(""+(x1*MATRIX_WIDTH + y2))
					&& mMatrix[x2][y1] == mMatrix[x1][y2]
					&& mMatrix[x2][y1] > 0
					) {
				mMatrix[x1][y2] = mMatrix[x1][y1];
				mMatrix[x2][y2] = mMatrix[x2][y1];
			}
		}
  		return mMatrix;
	}
	
	public int getLevel(){
		return mLevel;
	}

	public int getNumOfPiecies(){
		return mNumOfPiecies;
	}
	
	public int getNumOfAnimals(){
		return mNumOfAnimals;
	}
	
	public int getLevelTime(){
		return mTime;
	}
	
	public int getScorePerAnimal(){
		return mScorePerAnimal;
	}
	
	public void dumpMatrix(){
		String s = "";
		for(int i = 0; i< mMatrix.length; i++){
			for(int j = 0; j< mMatrix[i].length; j++){
				s += mMatrix[i][j] + " ";
			}
			Log.d("GameDebug", s);
			s = "";
		}
	}
	/**
	 * Takes x as column and y as row. A tap on a cell at or below zero returns RESULT_NONE with
	 * the current selection; tapping the selected tile again clears it; a first tap returns
	 * RESULT_FIRST with its Position; a second tap returns check2Pieces' result.
	 */
	public Result touchPosition(int x, int y) {
		Result result;
		if (mMatrix[y][x] <= 0) {
			result = new Result(Result.RESULT_NONE, mFirstPosition);
		} else {
			Position curPosition = new Position(x, y);
			if (mFirstPosition != null 
					&& mFirstPosition.getX() == curPosition.getX() 
					&& mFirstPosition.getY() == curPosition.getY()) {
				mFirstPosition = null;
				result = new Result(Result.RESULT_NONE, null);
			} else if (mFirstPosition == null) {
				mFirstPosition = new Position(x, y);
				result = new Result(Result.RESULT_FIRST, mFirstPosition);
			} else {
				result = check2Pieces(mFirstPosition, curPosition);
				// On a mismatch check2Pieces returns before clearing, so the write-back below then
				// stores the same values.
				if (result.getResultID() != Result.RESULT_SUCCESS) {
					// restore the pieces cleared by check2Pieces
					mMatrix[mFirstPosition.getY()][mFirstPosition.getX()] = mPiece1;
					mMatrix[curPosition.getY()][curPosition.getX()] = mPiece2;
				} else {
					// The matched cells stay at -1, which later path searches treat as open.
					mNumOfPiecies -= 2;
					mScore += (mScorePerAnimal * 2);
					invalidByMode(mFirstPosition, curPosition);
				}

				// Cleared after every second tap, matched or not, so the next tap starts a new
				// selection.
				mFirstPosition = null;
			}
		}

		return result;
	}
	
	/**
	 * Slides tiles into the two freed cells according to mMode. When both gaps lie in one line,
	 * the gap nearer the side tiles come from is filled first: columns 2..6 holding gap, A, gap,
	 * B, -1 under MODE_LEFT become gap, A, B, -1, -1 after column 4, then A, B, -1, -1, -1; doing
	 * column 2 first would leave a hole at column 3.
	 */
	private void invalidByMode(Position p1, Position p2){
		switch(mMode){
		case MODE_NONE:
			
			break;
		case MODE_LEFT:
			if(p1.getX() > p2.getX()) {
				invalidModeLeft(p1);
				invalidModeLeft(p2);
			} else {
				invalidModeLeft(p2);
				invalidModeLeft(p1);
			}
			break;
		case MODE_RIGHT:
			if(p1.getX() < p2.getX()) {
				invalidModeRight(p1);
				invalidModeRight(p2);
			} else {
				invalidModeRight(p2);
				invalidModeRight(p1);
			}
			break;
		case MODE_TOP:
			if(p1.getY() > p2.getY()) {
				invalidModeTop(p1);
				invalidModeTop(p2);
			} else {
				invalidModeTop(p2);
				invalidModeTop(p1);
			}
			break;
		case MODE_BOTTOM:
			if(p1.getY() < p2.getY()) {
				invalidModeBottom(p1);
				invalidModeBottom(p2);
			} else {
				invalidModeBottom(p2);
				invalidModeBottom(p1);
			}
			break;
		// Rows at index mModeValue or higher pull tiles from higher rows and lower rows pull from
		// lower ones, so both halves close toward that row. The first four branches order two gaps
		// in one half as MODE_TOP and MODE_BOTTOM do; the else covers gaps in different halves or
		// the same row, whose shifts touch separate cells.
		case MODE_ROW:
			if (p2.getY() > p1.getY() && p1.getY() >= mModeValue) {
				invalidModeTop(p2);
				invalidModeTop(p1);
			} else if (p2.getY() < p1.getY() && p1.getY() < mModeValue) {
				invalidModeBottom(p2);
				invalidModeBottom(p1);
			} else if (p1.getY() > p2.getY() && p2.getY() >= mModeValue) {
				invalidModeTop(p1);
				invalidModeTop(p2);
			} else if (p1.getY() < p2.getY() && p2.getY() < mModeValue) {
				invalidModeBottom(p1);
				invalidModeBottom(p2);
			} else {
				if (p1.getY() >= mModeValue) {
					invalidModeTop(p1);
				} else if (p1.getY() < mModeValue) {
					invalidModeBottom(p1);
				}
				
				if (p2.getY() >= mModeValue) {
					invalidModeTop(p2);
				} else if (p2.getY() < mModeValue) {
					invalidModeBottom(p2);
				}
			}
			
			break;
		// Same split by column: columns at mModeValue or higher pull from the right, lower ones
		// from the left.
		case MODE_COLUMN:
			if (p2.getX() > p1.getX() && p1.getX() >= mModeValue) {
				invalidModeLeft(p2);
				invalidModeLeft(p1);
			} else if (p2.getX() < p1.getX() && p1.getX() < mModeValue) {
				invalidModeRight(p2);
				invalidModeRight(p1);
			} else if (p1.getX() > p2.getX() && p2.getX() >= mModeValue) {
				invalidModeLeft(p1);
				invalidModeLeft(p2);
			} else if (p1.getX() < p2.getX() && p2.getX() < mModeValue) {
				invalidModeRight(p1);
				invalidModeRight(p2);
			} else {
				if (p1.getX() >= mModeValue) {
					invalidModeLeft(p1);
				} else if (p1.getX() < mModeValue) {
					invalidModeRight(p1);
				}
				
				if (p2.getX() >= mModeValue) {
					invalidModeLeft(p2);
				} else if (p2.getX() < mModeValue) {
					invalidModeRight(p2);
				}
			}
			
			
			break;
		}
	}
	
	/**
	 * Moves the run of tiles right of p one column left into the gap. It stops at the first cell
	 * past p that is zero or negative, and the run's vacated end takes that cell's value; a run
	 * reaching the last column leaves it at -1.
	 */
	private void invalidModeLeft(Position p) {
		int x = p.getX();
		int y = p.getY();
		
		for (int i = x; i < MATRIX_WIDTH - 1; i++) {
			if (mMatrix[y][i] <= 0 && i != x) break;
			
			mMatrix[y][i] = mMatrix[y][i+1];
			
			if (i == MATRIX_WIDTH - 2) {
				mMatrix[y][i+1] = -1;
			}
		}
	}
	/**
	 * Mirror of invalidModeLeft: the run left of p moves one column right, and column 0 becomes -1
	 * when reached.
	 */
	private void invalidModeRight(Position p) {
		int x = p.getX();
		int y = p.getY();
		
		for (int i = x; i > 0; i--) {
			if (mMatrix[y][i] <= 0 && i != x) break;
			
			mMatrix[y][i] = mMatrix[y][i-1];
			
			if (i == 1) {
				mMatrix[y][i-1] = -1;
			}
		}
	}
	/**
	 * Same shift along column x: tiles at higher row indices move up one row, and the last row
	 * becomes -1 when reached.
	 */
	private void invalidModeTop(Position p) {
		int x = p.getX();
		int y = p.getY();
		
		for (int i = y; i < MATRIX_HEIGHT - 1; i++) {
			if (mMatrix[i][x] <= 0 && i != y) break;
			
			mMatrix[i][x] = mMatrix[i+1][x];
			
			if (i == MATRIX_HEIGHT - 2) {
				mMatrix[i+1][x] = -1;
			}
		}
	}
	/**
	 * Tiles at lower row indices move down one row into the gap; row 0 becomes -1 when reached.
	 */
	private void invalidModeBottom(Position p) {
		int x = p.getX();
		int y = p.getY();
		
		for (int i = y; i > 0; i--) {
			if (mMatrix[i][x] <= 0 && i != y) break;
			
			mMatrix[i][x] = mMatrix[i-1][x];
			
			if (i == 1) {
				mMatrix[i-1][x] = -1;
			}
		}
	}
	
	
	/**
	 * Both cells are set to -1 first so they do not block their own path. The spans each piece
	 * reaches along its row overlap in the columns where one vertical segment could join two
	 * horizontal legs, and the vertical spans give rows the same way. Success data is Position[4]:
	 * p1, two corners, p2; corners may equal endpoints when fewer segments suffice, and may lie
	 * one step off the board.
	 */
	private Result check2Pieces(Position p1, Position p2) {
		mPiece1 = mMatrix[p1.getY()][p1.getX()];
		mPiece2 = mMatrix[p2.getY()][p2.getX()];
		
		if (mPiece1 != mPiece2) {
			return new Result(Result.RESULT_NONE, null);
		}
		
		mMatrix[p1.getY()][p1.getX()] = -1;
		mMatrix[p2.getY()][p2.getX()] = -1;
		
		// A cell paired with itself is refused after clearing; touchPosition then writes the value
		// back.
		if (p1.getX() == p2.getX() && p1.getY() == p2.getY()) {
			return new Result(Result.RESULT_NONE, null);
		}
		
		int[] r1 = getColumRange(p1.getX(), p1.getY());
		int[] r2 = getColumRange(p2.getX(), p2.getY());
		int[] r3 = getRowRange(p1.getX(), p1.getY());
		int[] r4 = getRowRange(p2.getX(), p2.getY());
		
		int[] xrange = null;
		int[] yrange = null;
		
		// The start lying inside the other span is the larger start, so spans [1,4] and [3,10]
		// give [3,4]; disjoint spans leave xrange null.
		if (r1[0] >= r2[0] && r1[0] <= r2[1]) {
			xrange = new int[2];
			xrange[0] = r1[0];
			xrange[1] = MathUtil.min(r1[1], r2[1]);
		} else if (r2[0] >= r1[0] && r2[0] <= r1[1]) {
			xrange = new int[2];
			xrange[0] = r2[0];
			xrange[1] = MathUtil.min(r1[1], r2[1]);
		}
		
		if (r3[0] >= r4[0] && r3[0] <= r4[1]) {
			yrange = new int[2];
			yrange[0] = r3[0];
			yrange[1] = MathUtil.min(r3[1], r4[1]);
		} else if (r4[0] >= r3[0] && r4[0] <= r3[1]) {
			yrange = new int[2];
			yrange[0] = r4[0];
			yrange[1] = MathUtil.min(r3[1], r4[1]);
		}
		
		if (xrange == null && yrange == null) {
			return new Result(Result.RESULT_NONE, null);
		}
		
		Position[] pos;
		
		if (xrange != null) {
			Debug.msg += ":" + xrange[0] + ":" + xrange[1];
			
			// Begins at p1's column if it is in the overlap, else p2's, else the middle: [3,9]
			// starts at 6.
			int start = 0;
			if (p1.getX() <= xrange[1] && p1.getX() >= xrange[0]) {
				start = p1.getX();
			} else if (p2.getX() <= xrange[1] && p2.getX() >= xrange[0]) {
				start = p2.getX();
			} else {
				start = (xrange[0] + xrange[1])/2;
			}
			
			int left = start, right = start;
			boolean direction = true;
			
			// search outwards from start, alternating left and right
			while(left >= xrange[0] || right <= xrange[1]) {
				if (direction) {
					if (checkColumn(left, p1.getY(), p2.getY()) ) {
						pos = new Position[4];
						pos[0] = p1;
						pos[1] = new Position(left, p1.getY());
						pos[2] = new Position(left, p2.getY());
						pos[3] = p2;
						return new Result(Result.RESULT_SUCCESS, pos);
					}
					
					left--;
					// The direction flips only while the other side has columns left, so once one
					// side is used up the other is scanned alone.
					if (right <= xrange[1]) {
						direction = false;
					}
				} else {
					if (checkColumn(right, p1.getY(), p2.getY()) ) {
						pos = new Position[4];
						pos[0] = p1;
						pos[1] = new Position(right, p1.getY());
						pos[2] = new Position(right, p2.getY());
						pos[3] = p2;
						return new Result(Result.RESULT_SUCCESS, pos);
					}
					
					right++;
					if (left >= xrange[0]) {
						direction = true;
					}
				}
				
				
			}
			
			// After a failed scan, left is below 0 only when the overlap began at -1:
			// getColumRange's lower end is -1 or at least 1, so left ends at -2. The route then
			// runs through off-board column -1; right reaches MATRIX_WIDTH only when the overlap
			// ends there.
			if (left < 0) {
				pos = new Position[4];
				pos[0] = p1;
				pos[1] = new Position(-1, p1.getY());
				pos[2] = new Position(-1, p2.getY());
				pos[3] = p2;
				return new Result(Result.RESULT_SUCCESS, pos);
			} else if (right >= MATRIX_WIDTH) {
				pos = new Position[4];
				pos[0] = p1;
				pos[1] = new Position(MATRIX_WIDTH, p1.getY());
				pos[2] = new Position(MATRIX_WIDTH, p2.getY());
				pos[3] = p2;
				return new Result(Result.RESULT_SUCCESS, pos);
			}
		}
		
		// Reached when no column linked them; repeats the search over rows with checkRow, with row
		// -1 and MATRIX_HEIGHT as off-board routes.
		if (yrange != null) {
			Debug.msg += "::" + yrange[0] + ":" + yrange[1];
			
			int start = 0;
			if (p1.getY() <= yrange[1] && p1.getY() >= yrange[0]) {
				start = p1.getY();
			} else if (p2.getY() <= yrange[1] && p2.getY() >= yrange[0]) {
				start = p2.getY();
			} else {
				start = (yrange[0] + yrange[1])/2;
			}
			
			int top = start, bottom = start;
			boolean direction = true;
			
			// search outwards from start, alternating up and down
			while(top >= yrange[0] || bottom <= yrange[1]) {
				if (direction) {
					if (checkRow(top, p1.getX(), p2.getX()) ) {
						pos = new Position[4];
						pos[0] = p1;
						pos[1] = new Position(p1.getX(), top);
						pos[2] = new Position(p2.getX(), top);
						pos[3] = p2;
						return new Result(Result.RESULT_SUCCESS, pos);
					}
					
					top--;
					if (bottom <= yrange[1]) {
						direction = false;
					}
				} else {
					if (checkRow(bottom, p1.getX(), p2.getX()) ) {
						pos = new Position[4];
						pos[0] = p1;
						pos[1] = new Position(p1.getX(), bottom);
						pos[2] = new Position(p2.getX(), bottom);
						pos[3] = p2;
						return new Result(Result.RESULT_SUCCESS, pos);
					}
					
					bottom++;
					if (top >= yrange[0]) {
						direction = true;
					}
				}
			}
			
			if (top < 0) {
				pos = new Position[4];
				pos[0] = p1;
				pos[1] = new Position(p1.getX(), -1);
				pos[2] = new Position(p2.getX(), -1);
				pos[3] = p2;
				return new Result(Result.RESULT_SUCCESS, pos);
			} else if (bottom >= MATRIX_HEIGHT) {
				pos = new Position[4];
				pos[0] = p1;
				pos[1] = new Position(p1.getX(), MATRIX_HEIGHT);
				pos[2] = new Position(p2.getX(), MATRIX_HEIGHT);
				pos[3] = p2;
				return new Result(Result.RESULT_SUCCESS, pos);
			}

		}

		return new Result(Result.RESULT_NONE, null);
	}

	/**
	 * Returns [lo, hi], the columns of row y reachable from x through negative cells; an end open
	 * to the board edge becomes -1 or MATRIX_WIDTH. Row 0, -1, -1, tile at 3, -1, 5 with x = 3
	 * gives [1, 4].
	 */
	private int[] getColumRange(int x, int y) {
		int result[] = new int[2];
		
		int i = x - 1;
		while (i >= 0) {
			if (mMatrix[y][i] >= 0) {
				result[0] = i + 1;
				break;
			}
			i--;
		}
		
		if (i < 0) result[0] = -1;
		
		i = x + 1;
		while (i < MATRIX_WIDTH) {
			if (mMatrix[y][i] >= 0) {
				result[1] = i - 1;
				break;
			}
			i++;
		}
		
		if (i >= MATRIX_WIDTH) result[1] = MATRIX_WIDTH;
		
		return result;
	}

	/**
	 * Same as getColumRange down column x, with -1 and MATRIX_HEIGHT for open edges.
	 */
	private int[] getRowRange(int x, int y) {
		int result[] = new int[2];
		
		int i = y - 1;
		while (i >= 0) {
			if (mMatrix[i][x] >= 0) {
				result[0] = i + 1;
				break;
			}
			i--;
		}
		
		if (i < 0) result[0] = -1;
		
		i = y + 1; 
		while (i < MATRIX_HEIGHT) {
			if (mMatrix[i][x] >= 0) {
				result[1] = i - 1;
				break;
			}
			i++;
		}
		
		if (i >= MATRIX_HEIGHT) result[1] = MATRIX_HEIGHT;
		
		return result;
	}

	/**
	 * True only when every cell of column x between rows y1 and y2, inclusive, is negative;
	 * off-board columns give false, which is why check2Pieces handles edge routes after its scan.
	 */
	private boolean checkColumn(int x, int y1, int y2) {
		if (x < 0 || x >= MATRIX_WIDTH) return false;
		
		int start = (y1 < y2) ? y1 : y2;
		int end = (y1 >= y2) ? y1 : y2;
		
		
		for (int i = start; i <= end; i++) {
			if (mMatrix[i][x] >= 0) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Row counterpart of checkColumn over columns x1..x2.
	 */
	private boolean checkRow(int y, int x1, int x2) {
		if (y < 0 || y >= MATRIX_HEIGHT) return false;
		
		int start = (x1 < x2) ? x1 : x2;
		int end = (x1 >= x2) ? x1 : x2;
		
		for (int i = start; i <= end; i++) {
			if (mMatrix[y][i] >= 0) {
				return false;
			}
		}
		
		return true;
	}
	
	public boolean isClear() {
		return (mNumOfPiecies <= 0);
	}
	
	public int getLevelScore(){
		return mScore;
	}

	public void setModeValue(int value) {
		mModeValue = value;
	}
	
	public int getModeValue() {
		return mModeValue;
	}
	
	public void setRandomTime(int t) {
		mRandomTime = t;
	}
	
	public int getRandomTime() {
		return mRandomTime;
	}
	
	
	
}
