package com.gardatia.appmaster.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils2 {
    private static final String TAG= FileUtils2.class.getSimpleName();
	/**
	 * Overwrites rather than appends. Errors are printed and swallowed, so the caller cannot tell
	 * whether the write succeeded.
	 */
	public static final void writeTextToFile(String path, String text){
        File file;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        file = new File(path);
        try {
            // FileWriter encodes with the platform default charset.
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(text);

        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            try{
                if(null != bufferedWriter){
                    bufferedWriter.flush();
                    // Closing the buffered writer also closes fileWriter, so the second close has
                    // no further effect.
                    bufferedWriter.close();
                }
                if(null != fileWriter)
                    fileWriter.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
	}
}
