/*
 * Creates and extracts ZIP archives on the file system. compress walks a file or directory with
 * addToZip, naming entries relative to the source directory or the file's parent. extractEntries
 * copies only entries under given name prefixes, while unzip copies every entry. Both extract
 * paths pass each entry name through entryPath, which rejects names resolving outside the target
 * directory, and use openFile or mkdirs for the directories needed. compress and unzip report
 * failure as false, while extractEntries throws.
 */
package com.gardatia.appmaster.util;

import com.gardatia.appmaster.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private static final String TAG = ZipUtils.class.getSimpleName();
    
    /**
     * With p_create true the path itself is made as a directory tree; otherwise only missing
     * parent directories are created, leaving the file for the caller to open.
     */
    private static File openFile(String p_file, boolean p_create) {
        final File l_file = new File(p_file);
        if (p_create) {
            l_file.mkdirs();
        } else {
            File l_parent = l_file.getParentFile();
            if (!l_parent.exists()) {
                l_parent.mkdirs();
                return new File(l_file.getAbsolutePath());
            }
        }
        return l_file;
    }
    
    /**
     * Returns the plain joined path but tests it in canonical form: with p_dir /data/out, a/b.txt
     * gives /data/out/a/b.txt, while ../x resolves to /data/x, lacks the /data/out/ prefix and
     * throws. A name resolving to the directory itself passes the second test.
     */
    private static String entryPath(String p_dir, String p_name) throws IOException {
        final String l_path = p_dir + File.separator + p_name;
        String l_base = new File(p_dir).getCanonicalPath();
        final String l_target = new File(l_path).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outer from passing the prefix test
        // against /data/out.
        if (!l_base.endsWith(File.separator)) {
            l_base = l_base + File.separator;
        }
        if (!l_target.startsWith(l_base) && !(l_target + File.separator).equals(l_base)) {
            throw new IOException("Entry is outside of the target directory: " + p_name);
        }
        return l_path;
    }
    
    /**
     * Writes p_path, or every file under it, with entry names relative to p_end. Any exception is
     * printed, stops the walk and is thrown on, so compress reports the archive as failed.
     */
    private static void addToZip(File p_path, String p_end, ZipOutputStream p_zipStream) throws IOException {
        // A regular file becomes a one-element list, so the loop below serves both cases.
        File[] l_files = null;
        if (p_path.isDirectory()) {
            l_files = p_path.listFiles();
        } else {
            l_files = new File[1];
            l_files[0] = p_path;
        }
        
        final int BUFFER = 1024;
        int l_count = 0;
        String l_name = "";
        byte l_data[] = new byte[BUFFER];
        
        try {
            for (File l_file : l_files) {
                if (!l_file.isDirectory()) {
                    // Strips p_end plus one separator: with p_end /sd/app, /sd/app/lib/a.so
                    // becomes lib/a.so.
                    l_name = l_file.getPath().substring(p_end.length() + 1);
                    
                    InputStream l_fileInput = new FileInputStream(l_file);
                    try {
                        BufferedInputStream l_origin = new BufferedInputStream(l_fileInput);
                        
                        ZipEntry l_entry = new ZipEntry(l_name);
                        p_zipStream.putNextEntry(l_entry);
                        
                        while ((l_count = l_origin.read(l_data)) > 0) {
                            p_zipStream.write(l_data, 0, l_count);
                        }
                    } finally {
                        // Closing the file stream in finally also covers a failure in putNextEntry
                        // or write.
                        l_fileInput.close();
                    }
                    
                } else {
                    // Directories get their own entry with a trailing slash, and recursion keeps
                    // the same p_end so nested names stay relative to the top.
                    l_name = l_file.getPath().substring(p_end.length() + 1) + "/";
                    p_zipStream.putNextEntry(new ZipEntry(l_name));
                    addToZip(l_file, p_end, p_zipStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Extracts into p_dirName each entry of nonzero size whose name starts, ignoring case, with
     * one of p_extractDirs and not with res/raw/. Entries of size 0, or -1 when the size is
     * unknown, are created as directories instead. An entry matching two prefixes is written twice
     * to the same file.
     */
    public static void extractEntries(String p_zipName, String p_dirName, List p_extractDirs) throws IOException {
        ZipFile l_zipFile = null;
        OutputStream l_outputStream = null;
        InputStream l_inputStream = null;
        
        try {
            l_zipFile = new ZipFile(p_zipName);
            
            // With no target directory, the archive path minus its last extension is used, so
            // /sd/app.apk extracts to /sd/app; a path with no dot makes substring throw.
            if (p_dirName == null || "".equals(p_dirName)) {
                p_dirName = p_zipName.substring(0, p_zipName.lastIndexOf("."));
            }
            
            Enumeration l_zipEntries = l_zipFile.entries();
            if (l_zipEntries != null) {
                while (l_zipEntries.hasMoreElements()) {
                    ZipEntry l_zipEntry = (ZipEntry) l_zipEntries.nextElement();
                    if (l_zipEntry.getSize() > 0) {
                        for (int i = 0; i < p_extractDirs.size(); i++) {
                            if (l_zipEntry.getName().toLowerCase().startsWith(((String)p_extractDirs.get(i))
                                    .toLowerCase())) {
                                if (!l_zipEntry.getName().toLowerCase().startsWith("res/raw/")) {
                                    File l_file = openFile(entryPath(p_dirName, l_zipEntry.getName()), false);
                                    
                                    l_outputStream = new BufferedOutputStream(new FileOutputStream(l_file));
                                    l_inputStream = l_zipFile.getInputStream(l_zipEntry);
                                    
                                    byte[] buffer = new byte[4096];
                                    int readLen = 0;
                                    while ((readLen = l_inputStream.read(buffer, 0, 4096)) >= 0) {
                                        l_outputStream.write(buffer, 0, readLen);
                                    }
                                    
                                    l_outputStream.flush();
                                    // Each entry's streams are closed here; the finally block only
                                    // sees the last pair, or the pair open when an exception
                                    // escaped.
                                    l_outputStream.close();
                                    l_inputStream.close();
                                }
                            }
                        }
                        
                    } else {
                        openFile(entryPath(p_dirName, l_zipEntry.getName()), true);
                    }
                }
            }
            
        } catch (IOException e) {
            throw e;
            
        } finally {
            if (l_zipFile != null) {
                l_zipFile.close();
            }
            
            if (l_inputStream != null) {
                l_inputStream.close();
            }
            
            if (l_outputStream != null) {
                l_outputStream.close();
            }
        }
    }
    
    /**
     * Returns true only when every entry was written and the archive closed; any exception is
     * printed and gives false. A directory source names entries relative to itself and a file
     * source relative to its parent, so compressing /sd/a.txt yields the single entry a.txt.
     */
    public static boolean compress(String srcPath, String dstPath) {
        boolean l_bRet = false;
        try {
            FileOutputStream dest = new FileOutputStream(dstPath);
            ZipOutputStream out = null;
            try {
                BufferedOutputStream buff = new BufferedOutputStream(dest);
                out = new ZipOutputStream(buff);
                out.setLevel(Deflater.BEST_COMPRESSION);
                File f = new File(srcPath);
                String end = f.isDirectory() ? f.getPath() : (f.getParent());
                addToZip(f, end, out);
                // Closes the last open entry before the archive is finished.
                out.closeEntry();
                out.close();
                l_bRet = true;
            } finally {
                // Closing the ZipOutputStream also closes the buffered and file streams beneath
                // it; if it was never created, only the file stream needs closing.
                if (out != null) {
                    out.close();
                } else {
                    dest.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l_bRet;
    }

    /**
     * Extracts every entry under dir, creating directories as needed, and returns true only if all
     * were written; errors are logged and give false, and files already extracted stay in place.
     */
    public static boolean unzip(String fileName, String dir) {
        boolean l_bRet = false;

        InputStream is = null;
        OutputStream os = null;
        File file = null;
        ZipFile zipFile = null;
        int bytesRead;
        byte[] buffer = new byte[2048];
            
        try {
            zipFile = new ZipFile(fileName);
            Enumeration<?> entries = zipFile.entries();
             
            while(entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                // entryPath throws for names resolving outside dir, which ends extraction with
                // false.
                file = new File(entryPath(dir, entry.getName()));
                    
                // Create path
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                                    
                    // Create parent
                    File parent = file.getParentFile();
                    if(!parent.exists()) {
                        parent.mkdirs();
                    }
                                    
                    // Decompress
                    is = zipFile.getInputStream(entry);
                    os = new FileOutputStream(file);
                    while((bytesRead = is.read(buffer)) > 0) {
                        os.write(buffer, 0, bytesRead);
                    }
                    os.close();
                    is.close();
                }
            }
            
            l_bRet = true;
            
        } catch(Exception e) {
            Logger.logErrorWithCause(TAG, e);
            
        } finally{
            // Releases the streams left open when an exception interrupted an entry, then the
            // archive itself.
            try {
                if(os != null) {
                    os.close();
                }
                            
                if(is != null) {
                    is.close();
                }
                            
                if(zipFile != null) {
                    zipFile.close();
                }
                    
            } catch(Exception e) {
                Logger.logErrorWithCause(TAG, e);
            }
        }
            
        return l_bRet;
    }
}
