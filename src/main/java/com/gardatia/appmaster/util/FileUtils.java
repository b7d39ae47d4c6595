/*
 * File helpers that log failures instead of throwing them: appending JSON objects as a
 * comma-joined list, zipping files flat, deleting files and directory trees, copying a stream into
 * a file and writing text. The constructor with a context records the app's files directory, and a
 * field holds the external storage root. The only instance methods are writeStreamToFile and
 * createDirectory, and neither reads those fields. writeStreamToFile relies on createDirectory to
 * make the parent path before it writes.
 */
package com.gardatia.appmaster.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

import com.gardatia.appmaster.log.Logger;
import java.io.BufferedWriter;

@SuppressLint("WorldWriteableFiles")
public class FileUtils {
	private static final String tag = FileUtils.class.getSimpleName();
	private String filesDir;
	private Context context;
	private String externalDir = Environment.getExternalStorageDirectory() + "/";
	
	public FileUtils(){
		
	}

	public FileUtils(Context context) {
		this();
		this.context = context;
		// The context must be non-null, because getFilesDir is called on it at once.
		filesDir = this.context.getFilesDir().getPath() + "//";
	}

	/**
	 * Writes each object of the array to the file, separated by commas and with no enclosing
	 * brackets, so repeated calls build up the body of one JSON array. A null or empty array
	 * leaves the file untouched.
	 */
	public static void appendJsonObjects(File file, JSONArray jsonArray){
         if(jsonArray == null || jsonArray.length() == 0){
        	 return;
         }
		 FileWriter fw = null;
		 PrintWriter out = null;
		 try {
             if(!file.exists()){
            	 file.createNewFile();
             }
			 fw = new FileWriter(file, true);
			 out = new PrintWriter(fw);
			 
			 // A non-empty file already holds earlier objects, so a leading comma joins the new
			 // batch to them; a file holding {"a":1} plus a batch of two objects ends as
			 // {"a":1},{..},{..}.
			 if(file.length() > 0){
				 out.write(",");
			 }
			 // A JSONException stops the batch partway, and the objects written before it stay in
			 // the file.
			 try {
				 out.write(jsonArray.getJSONObject(0).toString());
				 for(int i = 1; i< jsonArray.length(); i++){
					 out.write(",");
					 out.write(jsonArray.getJSONObject(i).toString());	
				 }
			} catch (JSONException e) {
				Logger.logErrorWithCause(tag, e);
			}
			fw.flush();
		} catch (IOException e) {
			Logger.logErrorWithCause(tag, e);
		} finally{
			try {
				if (out != null) {
					out.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (Exception e) {
				Logger.logErrorWithCause(tag, e);
			}
		}
	}
	
	public static boolean fileExists(File file) {
		return file == null ? false : file.exists();
	}
	
	/**
	 * Each file becomes a top-level entry named by its file name alone, so a repeated name makes
	 * putNextEntry throw. Any failure returns false and can leave a partial zip behind.
	 */
	public static boolean zipFiles(File []files, File zipFile) {
    boolean isDone = false;
    ZipOutputStream zout = null;
    InputStream in = null;
		try {
			byte[] buffer = new byte[1024];
			zout = new ZipOutputStream(new FileOutputStream(zipFile));
			for (int i = 0; i < files.length; i++){
				in = new FileInputStream(files[i]);
				zout.putNextEntry(new ZipEntry(files[i].getName()));
      			int len;
      			while ((len = in.read(buffer, 0, buffer.length)) > 0) {
        				zout.write(buffer, 0, len);
      			}
				// Each input is closed and cleared once it is copied, so the finally block closes
				// only a stream that a failure left open.
				in.close();
				in = null;
			}
			zout.flush();
			isDone = true;
		} catch (Exception e) {
			Logger.error(tag, "zipFiles", e);
		} finally{
			if(zout != null){
				try {
					zout.close();
				} catch (IOException e) {
					Logger.logErrorWithCause(tag, e);
				}
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					Logger.logErrorWithCause(tag, e);
				}
			}
		}		
		return isDone;
	}
	
	public static boolean isDirectory(File file) {
		return file == null ? false : file.isDirectory();
	}
	
	/**
	 * Deletes only plain files. A missing file counts as deleted and gives true, while null or a
	 * directory gives false and nothing is touched.
	 */
	public static boolean deleteFile(File file){
		 boolean isDone = true;
		 if(file != null){
			 if(!fileExists(file)){
				 return true;
			 }else if(!file.isDirectory()){
				 isDone = file.delete();
				 return isDone;
			 }
		 }
		 return false;
	}
	
	/**
	 * Deletes depth first: files through deleteFile, subdirectories by recursion, then the emptied
	 * directory itself. It returns false at the first child that cannot be removed and leaves the
	 * rest in place.
	 */
	public static boolean deleteRecursively(File file) {
		if (file != null) {
			if (!fileExists(file)) {
				return true;
			}
			
			if (isDirectory(file)) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File child : files) {
						if (child.isFile()) {
							if(!deleteFile(child)) {
								return false;
							}
						} else if (child.isDirectory()) {
							if (!deleteRecursively(child)) {
								return false;
							}
						}
					}

					return file.delete();
				}
			}
		}
		
		// Reached for null, for a plain file, which this method leaves alone, and when listing a
		// directory's children fails.
		return false;
	}
	
	/**
	 * write inputstream to a file, and create parent directory if needed.
	 * 
	 * @param file
	 *            the file which will be created and write contents
	 * @param stream
	 *            the input stream which containts contents need to be written
	 *            into the file
	 * @return true on success. false on failure.
	 */
	public boolean writeStreamToFile(File file, InputStream stream) {
		boolean result = false;

		// If the parent cannot be made, nothing is written and false is returned. A bare relative
		// name has a null parent, which createDirectory rejects.
		if (createDirectory(file.getParentFile())) {
			FileOutputStream outputStream = null;

			try {
				outputStream = new FileOutputStream(file);
				final int size = 4096;
				byte[] buffer = new byte[size];
				int bytesRead = 0;
				// Copies in 4096-byte chunks until read returns -1. The stream is not closed here,
				// so the caller still owns it.
				while (-1 != (bytesRead = stream.read(buffer))) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.flush();
				result = true;
			} catch (Exception e) {
				Logger.logErrorWithCause(tag, e);
			} finally {
				try {
					outputStream.close();
				} catch (Exception e) {
					Logger.logErrorWithCause(tag, e);
				}
			}
		}

		return result;
	}
	
	/**
	 * True when the directory already exists or mkdirs creates it along with any missing parents.
	 * False for null, for an existing plain file, or when creation fails.
	 */
	public boolean createDirectory(File file) {
		if(file == null){
			return false;
		}
		if(fileExists(file) && isDirectory(file)){
			return true;
		}else{
			return file.mkdirs();
		}			
	}

	/**
	 * Replaces the file's whole contents with text without creating parent directories. Errors are
	 * printed, not returned.
	 */
	public static final void writeTextToFile(String path, String text){
        File file;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        file = new File(path);
        try {
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(text);

        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            try{
                if(null != bufferedWriter){
                    // The buffered writer is flushed before it is closed so that its pending text
                    // reaches fileWriter.
                    bufferedWriter.flush();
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
