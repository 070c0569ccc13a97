/*
 * Writes a level file into a temporary folder and parses it by path with a null Context, checking
 * the header values, the mode line and the table rows; a path with no file must give null.
 */
package com.renvelia.findpokemon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renvelia.findpokemon.entity.Level;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileParserTest {
	
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	
	@Test
	public void parsesLevelFromFilePath() throws Exception {
		File file = mFolder.newFile("level.apl");
		// Six tab-separated rows: the first short, the next four a single -1, the last eleven 1s.
		String rows = "1\t-1\t0\n-1\n-1\n-1\n-1\n1\t1\t1\t1\t1\t1\t1\t1\t1\t1\t1\n";
		Files.write(file.toPath(), ("7\n2\n12\n14\n90\n25\n30\n5 3\n" + rows).getBytes());
		
		// Given a path, parsing works with a null Context.
		Level level = FileParser.parseLevel(null, file.getPath());
		assertEquals(7, level.getLevel());
		assertEquals(12, level.getNumOfAnimals());
		assertEquals(14, level.getNumOfPiecies());
		assertEquals(90, level.getLevelTime());
		assertEquals(25, level.getScorePerAnimal());
		assertEquals(30, level.getRandomTime());
		assertEquals(Level.MODE_ROW, level.mMode);
		assertEquals(3, level.getModeValue());
		// a short row leaves its trailing cells 0
		assertArrayEquals(new byte[] {1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, level.getTable()[0]);
		assertEquals(1, level.getTable()[5][10]);
	}
	
	@Test
	public void missingPathGivesNull() {
		assertNull(FileParser.parseLevel(null, new File(mFolder.getRoot(), "none.apl").getPath()));
	}
}
