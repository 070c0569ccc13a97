/*
 * Parses a plain-text level description into a Level. The input is eight header lines of integers,
 * where the mode line may hold a second space-separated value, followed by Level.MATRIX_HEIGHT
 * tab-separated rows of byte cells that form the board table. Input comes either from a caller's
 * stream or from a file path.
 */
package com.renvelia.findpokemon.util;

import com.renvelia.findpokemon.entity.Level;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileParser {
    /**
     * Reads from is when it is non-null, otherwise opens and then closes filePath. An IOException
     * before the Level is built returns null; one while reading the table rows returns the Level
     * without a table.
     */
    public static Level parseLevel(InputStream is, String filePath) {
        DataInputStream dataInputStream;
        Level level = null;
        FileInputStream ins = null;
        try {
            if(is == null) {
                ins = new FileInputStream(filePath);
                dataInputStream = new DataInputStream(ins);
            } else {
                dataInputStream = new DataInputStream(is);
            }
            // Header lines are read in file order but passed to the constructor in a different
            // order: the second line (range) becomes the sixth argument, and the third and fourth
            // lines become the second and third; the seventh line is set separately as the random
            // time.
            String str = dataInputStream.readLine();
            String lineRange = dataInputStream.readLine();
            String lineNumOfAnimal = dataInputStream.readLine();
            String lineNumOfPieces = dataInputStream.readLine();
            String lineTime = dataInputStream.readLine();
            String lineScore = dataInputStream.readLine();
            String lineRandomTime = dataInputStream.readLine();
            // A parse failure here or below throws NumberFormatException, which is not caught and
            // so reaches the caller.
            int randomTime = Integer.parseInt(lineRandomTime);
            String lineMode = dataInputStream.readLine();
            String modews[] = lineMode.split(" ");
            int mode = Integer.parseInt(modews[0]);
            level = new Level(Integer.parseInt(str), Integer.parseInt(lineNumOfAnimal), Integer.parseInt(lineNumOfPieces),
                    Integer.parseInt(lineTime), Integer.parseInt(lineScore), Integer.parseInt(lineRange), mode);
            level.setRandomTime(randomTime);
            // Modes above 4 carry an extra value on the mode line
            if(mode > Level.MODE_BOTTOM) {
                level.setModeValue(Integer.parseInt(modews[1]));
            }
            // Cells that a row does not cover keep the byte default 0; for example, the row
            // "1\t0\t3" fills only columns 0 to 2.
            byte table[][] = new byte[Level.MATRIX_HEIGHT][Level.MATRIX_WIDTH];
            for(int i = 0; i < Level.MATRIX_HEIGHT;i++) {
                String s = dataInputStream.readLine();
                String s1[] = s.split("\t");

                for(int j = 0; j < s1.length;j++)
                {
                    table[i][j] = Byte.parseByte(s1[j]);
                }
            }
            level.setTable(table);
        }catch (FileNotFoundException f)
        {
            f.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Only a stream this method opened itself is closed; a stream supplied by the caller
            // stays open.
            if(ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return level;
    }
}
