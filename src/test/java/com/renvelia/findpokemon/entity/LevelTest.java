/*
 * Plain JUnit tests of Level on boards written as text: helpers turn a string into a table, count
 * its tiles, build a level around it and touch its two 1 tiles in reading order. On success the
 * Result carries four Positions, whose entries 1 and 2 are the turning points the path tests
 * check. Other tests cover failed and invalid touches, scoring, sliding by mode and dealing.
 */
package com.renvelia.findpokemon.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {
	
	/**
	 * Rows split by '/', each padded to MATRIX_WIDTH: '.' is empty, '#' blocks, a digit is a tile.
	 */
	private static byte[][] table(String board) {
		// Always the full board size; rows or columns the string lacks become '.', so -1.
		byte[][] table = new byte[Level.MATRIX_HEIGHT][Level.MATRIX_WIDTH];
		String[] rows = board.split("/");
		for (int y = 0; y < Level.MATRIX_HEIGHT; y++) {
			for (int x = 0; x < Level.MATRIX_WIDTH; x++) {
				char c = (y < rows.length && x < rows[y].length()) ? rows[y].charAt(x) : '.';
				// A digit maps to its value: '7' gives 55 - 48 = 7.
				table[y][x] = (byte) (c == '.' ? -1 : c == '#' ? 0 : c - '0');
			}
		}
		return table;
	}
	
	private static Level level(int mode, int modeValue, String board) {
		byte[][] table = table(board);
		// Counted so the level's piece count matches the tiles actually on the board.
		int pieces = 0;
		for (byte[] row : table) {
			for (byte cell : row) {
				if (cell > 0) pieces++;
			}
		}
		Level level = new Level(1, 9, pieces, 100, 5, 1, mode);
		level.setModeValue(modeValue);
		level.setTable(table);
		return level;
	}
	
	/**
	 * Touches the two tiles of animal 1, in reading order.
	 */
	private static Result matchOnes(Level level) {
		Result result = null;
		byte[][] table = level.getTable();
		for (int y = 0; y < Level.MATRIX_HEIGHT; y++) {
			for (int x = 0; x < Level.MATRIX_WIDTH; x++) {
				// The first 1 selects and the second tries the match; the last touch's Result is
				// returned, or null if the board has no 1.
				if (table[y][x] == 1) result = level.touchPosition(x, y);
			}
		}
		return result;
	}
	
	private static void assertCorners(String board, int x1, int y1, int x2, int y2) {
		Level level = level(Level.MODE_NONE, -1, board);
		Result result = matchOnes(level);
		assertEquals(board, Result.RESULT_SUCCESS, result.getResultID());
		// A path needing fewer turns repeats the first tile's cell: "1.1" gives (0, 0) twice, and
		// the L case gives (0, 0) then (0, 2).
		Position[] path = (Position[]) result.getData();
		assertEquals(board, x1, path[1].getX());
		assertEquals(board, y1, path[1].getY());
		assertEquals(board, x2, path[2].getX());
		assertEquals(board, y2, path[2].getY());
		// Both ends must no longer hold a tile after the match.
		assertFalse(board, level.getTable()[path[0].getY()][path[0].getX()] > 0);
		assertFalse(board, level.getTable()[path[3].getY()][path[3].getX()] > 0);
	}
	
	@Test
	public void joinsPairsByPathsOfUpToThreeSegments() {
		// straight
		assertCorners("1.1", 0, 0, 0, 0);
		// L-shaped
		assertCorners("1#/.#/.1", 0, 0, 0, 2);
		// three segments, through the row below rather than the margin above
		assertCorners("1#1", 0, 1, 2, 1);
		// around the board's edge, along the margin column -1
		assertCorners("1#/##/1#", -1, 0, -1, 2);
	}
	
	@Test
	public void pairThatCannotBeJoinedIsRestored() {
		// The 1s at (1, 1) and (3, 1) have blocks on every side, so no path can leave either of
		// them.
		Level level = level(Level.MODE_NONE, -1, "#####/#1#1#/#####/2.3");
		assertEquals(Result.RESULT_NONE, matchOnes(level).getResultID());
		assertEquals(1, level.getTable()[1][1]);
		assertEquals(1, level.getTable()[1][3]);
		
		// another animal does not pair, and the selection is gone either way
		assertEquals(Result.RESULT_FIRST, level.touchPosition(0, 3).getResultID());
		assertEquals(Result.RESULT_NONE, level.touchPosition(2, 3).getResultID());
		assertEquals(2, level.getTable()[3][0]);
		assertEquals(3, level.getTable()[3][2]);
		// A new FIRST on the 3 shows the 2's selection was dropped; had it stayed, this touch
		// would be tried as a pair.
		assertEquals(Result.RESULT_FIRST, level.touchPosition(2, 3).getResultID());
		assertEquals(0, level.getLevelScore());
	}
	
	@Test
	public void touchSelectsDeselectsAndScores() {
		Level level = level(Level.MODE_NONE, -1, "1.1#");
		// With nothing selected, an empty cell gives NONE and null data.
		assertEquals(Result.RESULT_NONE, level.touchPosition(1, 0).getResultID());
		assertNull(level.touchPosition(1, 0).getData());
		
		Result first = level.touchPosition(0, 0);
		assertEquals(Result.RESULT_FIRST, first.getResultID());
		assertEquals(Result.RESULT_NONE, level.touchPosition(0, 0).getResultID());
		assertEquals(Result.RESULT_FIRST, level.touchPosition(0, 0).getResultID());
		
		// an empty or blocking cell keeps the selection
		Result empty = level.touchPosition(1, 0);
		assertEquals(Result.RESULT_NONE, empty.getResultID());
		// The data still carries the selected tile at (0, 0).
		assertEquals(0, ((Position) empty.getData()).getX());
		assertEquals(Result.RESULT_NONE, level.touchPosition(3, 0).getResultID());
		assertFalse(level.isClear());
		
		assertEquals(Result.RESULT_SUCCESS, level.touchPosition(2, 0).getResultID());
		assertEquals(10, level.getLevelScore());
		assertTrue(level.isClear());
	}
	
	private static void assertSlides(int mode, int modeValue, String board, String expected) {
		Level level = level(mode, modeValue, board);
		assertEquals(board, Result.RESULT_SUCCESS, matchOnes(level).getResultID());
		// Compares every cell, so the expected board must show each emptied cell as '.'.
		assertArrayEquals("mode " + mode + ": " + board, table(expected), level.getTable());
	}
	
	@Test
	public void tilesSlideByMode() {
		assertSlides(Level.MODE_NONE, -1, "/21314", "/2.3.4");
		assertSlides(Level.MODE_LEFT, -1, "/21314", "/234");
		// RIGHT expects 2, 3, 4 in columns 2 to 4: tiles left of the holes move right while the 4
		// stays put.
		assertSlides(Level.MODE_RIGHT, -1, "/21314", "/..234");
		assertSlides(Level.MODE_TOP, -1, ".2/.1/.3/.1/.4", ".2/.3/.4");
		assertSlides(Level.MODE_BOTTOM, -1, ".2/.1/.3/.1/.4", "./../.2/.3/.4");
		// split at row 3: rows above it slide down, the others up
		assertSlides(Level.MODE_ROW, 3, ".5/.1/.6/.1/.7/.8", "./.5/.6/.7/.8");
		// With split 1 both holes, at rows 2 and 4, lie in the upward part, so 6 and 7 rise to
		// rows 2 and 3 while 5 stays in row 1.
		assertSlides(Level.MODE_ROW, 1, "./.5/.1/.6/.1/.7", "./.5/.6/.7");
		// split at column 3: columns left of it slide right, the others left
		assertSlides(Level.MODE_COLUMN, 3, "/51617", "/.567");
		// Split 1 leaves both holes right of it, so every tile packs left into columns 0 to 4.
		assertSlides(Level.MODE_COLUMN, 1, "/5161789", "/56789");
	}
	
	@Test
	public void initValuesDealsEvenPairsWithinRange() {
		StringBuilder board = new StringBuilder();
		for (int y = 0; y < Level.MATRIX_HEIGHT; y++) {
			board.append("11111111111/");
		}
		Level level = new Level(1, 10, 66, 100, 5, 1, Level.MODE_NONE);
		level.setTable(table(board.toString()));
		byte[][] dealt = level.initValues();
		// initValues fills the level's own table and returns that same array.
		assertSame(level.getTable(), dealt);
		
		int[] counts = new int[11];
		for (byte[] row : dealt) {
			for (byte cell : row) {
				assertTrue(cell >= 1 && cell <= 10);
				counts[cell]++;
			}
		}
		// 33 pairs over 10 animals, no animal more than one pair past the rarest
		for (int animal = 1; animal <= 10; animal++) {
			// 6a + 8b = 66 with a + b = 10 forces b = 3: three animals get 8 tiles and seven get
			// 6.
			assertTrue(counts[animal] == 6 || counts[animal] == 8);
		}
		
		// A diagonal pair whose other corners are empty space or blocks keeps the layout
		for (String corners : new String[] {"1./.1", "1#/#1"}) {
			byte[][] diagonal = level(Level.MODE_NONE, -1, corners).initValues();
			assertTrue(corners, diagonal[0][0] > 0 && diagonal[1][1] == diagonal[0][0]);
			// Compared with a fresh parse, since initValues writes into the level's own table.
			assertEquals(corners, table(corners)[0][1], diagonal[0][1]);
			assertEquals(corners, table(corners)[1][0], diagonal[1][0]);
		}
	}
}
