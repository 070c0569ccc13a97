/*
 * Robolectric tests drive GameActivity through its lifecycle and through touches, reading private
 * fields by reflection and sound calls from log messages tagged "AndEngine". Each test starts on a
 * freshly resumed level 1. Before each step it checks, a test drains the sound log, so the list
 * holds only the calls made since.
 */
package com.renvelia.findpokemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.renvelia.findpokemon.entity.Level;
import com.renvelia.findpokemon.entity.LevelManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	
	private ActivityController<GameActivity> mController;
	private GameActivity mActivity;
	
	@Before
	public void setUp() {
		// setup() runs create, start and resume, so a level is dealt and the music logged before
		// each test body.
		mController = Robolectric.buildActivity(GameActivity.class).setup();
		mActivity = mController.get();
	}
	
	private Object field(String name) throws Exception {
		Field field = GameActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(mActivity);
	}
	
	private Level level() throws Exception {
		// Read afresh on each call because clearing a board makes the activity replace mLevel.
		return (Level) field("mLevel");
	}
	
	/**
	 * What the sound stand-in was asked to do, in order, and forgets it.
	 */
	private static List<String> sounds() {
		List<String> sounds = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngine")) {
			sounds.add(item.msg);
		}
		// Clearing drops every tag, GameDebug included, so counts of those logs must be read
		// before calling this.
		ShadowLog.clear();
		return sounds;
	}
	
	private void touch(int x, int y) {
		View window = mActivity.getWindow().getDecorView();
		// Aims at the cell's centre so the activity's scaling and int cast map back to the same
		// cell: with 10 columns on 400 pixels, x = 3 gives 140, and 140 * 10 / 400 = 3.5 truncates
		// to 3.
		float px = (x + 0.5f) * window.getWidth() / Level.MATRIX_WIDTH;
		float py = (y + 0.5f) * window.getHeight() / Level.MATRIX_HEIGHT;
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0);
		mActivity.dispatchTouchEvent(event);
		event.recycle();
	}
	
	/**
	 * Columns of the first tile of each animal and of its partner, on level 1's single row.
	 */
	private int[] pair(byte[] row, boolean same) {
		for (int x = 0; x < row.length; x++) {
			for (int x2 = x + 1; x2 < row.length; x2++) {
				// Keeps two positive cells whose equality matches same, so true finds a matching
				// pair and false two different animals; null when no such pair is left.
				if (row[x] > 0 && row[x2] > 0 && (row[x] == row[x2]) == same) return new int[] {x, x2};
			}
		}
		return null;
	}
	
	@Test
	public void startDealsLevelOneAndPlaysMusic() throws Exception {
		Level level = level();
		assertEquals(1, level.getLevel());
		assertEquals(4, level.getNumOfAnimals());
		assertEquals(8, level.getNumOfPiecies());
		assertEquals(300, level.getLevelTime());
		assertEquals(10, level.getScorePerAnimal());
		assertEquals(Level.MODE_NONE, level.mMode);
		
		// Sized for animals 1 to 4 only, so any other tile value in the row throws here.
		int[] counts = new int[5];
		for (byte cell : level.getTable()[2]) {
			if (cell > 0) counts[cell]++;
		}
		for (int animal = 1; animal <= 4; animal++) {
			assertEquals(2, counts[animal]);
		}
		// dumpMatrix logs one GameDebug line per board row.
		assertEquals(Level.MATRIX_HEIGHT, ShadowLog.getLogsForTag("GameDebug").size());
		assertTrue(sounds().contains("play mfx/menu_music.ogg"));
	}
	
	@Test
	public void touchPlaysTheBoard() throws Exception {
		Level level = level();
		byte[] row = level.getTable()[2];
		int[] other = pair(row, false);
		sounds();
		
		// The touch at (0, 0) plays nothing; the third touch hits the selected tile again,
		// deselecting it with no fail sound because pairing needs a different cell.
		touch(0, 0);
		touch(other[0], 2);
		touch(other[0], 2);
		assertEquals(List.of("play mfx/click_first.ogg"), sounds());
		
		touch(other[0], 2);
		touch(other[1], 2);
		assertEquals(List.of("play mfx/click_first.ogg", "play mfx/click_fail.ogg"), sounds());
		assertTrue(row[other[0]] > 0 && row[other[1]] > 0);
		
		int[] same = pair(row, true);
		touch(same[0], 2);
		touch(same[1], 2);
		assertEquals(List.of("play mfx/click_first.ogg", "play mfx/click_success.ogg"), sounds());
		assertEquals(-1, row[same[0]]);
		assertEquals(-1, row[same[1]]);
		// One pair scores twice scorePerAnimal: 2 * 10 = 20.
		assertEquals(20, level.getLevelScore());
	}
	
	@Test
	public void clearedBoardDealsTheNextLevel() throws Exception {
		byte[] row = level().getTable()[2];
		// row stays level 1's array after level 2 is dealt, so the loop ends once it is emptied;
		// with MODE_NONE no tile slides, so the columns pair() finds stay valid.
		for (int[] same = pair(row, true); same != null; same = pair(row, true)) {
			touch(same[0], 2);
			touch(same[1], 2);
		}
		assertTrue(sounds().contains("play mfx/game_finish.ogg"));
		assertEquals(2, level().getLevel());
		assertFalse(level().isClear());
		
		// A fresh manager yields levels 1 to NUM_OF_LEVEL, then null, and resetLevel starts again
		// at 1, which is why the activity resets after the last level.
		LevelManager manager = new LevelManager(mActivity);
		for (int n = 1; n <= Config.NUM_OF_LEVEL; n++) {
			assertEquals(n, manager.getLevel().getLevel());
		}
		assertNull(manager.getLevel());
		manager.resetLevel();
		assertEquals(1, manager.getLevel().getLevel());
	}
	
	@Test
	public void muteIsSavedAndResumesTheMusic() throws Exception {
		GameSoundManager soundManager = (GameSoundManager) field("mSoundManager");
		sounds();
		soundManager.mute();
		// A new manager reads the mute flag, so the setting outlives the instance that set it.
		assertTrue(new GameSoundManager(mActivity, "mfx/").isMute());
		soundManager.play(GameSoundManager.SOUND_ANIMAL_FIRST_CLICK);
		// While muted, play logs only a pause of the music and no click.
		assertEquals(List.of("pause mfx/menu_music.ogg"), sounds());
		
		soundManager.unMute();
		assertEquals(List.of("play mfx/menu_music.ogg"), sounds());
		
		// stopAll on destroy forgets the music, so unMute no longer plays it
		mController.destroy();
		assertTrue(sounds().contains("stop mfx/menu_music.ogg"));
		soundManager.mute();
		soundManager.unMute();
		assertEquals(List.of(), sounds());
	}
}
