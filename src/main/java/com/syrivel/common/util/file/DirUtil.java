/*
 * Wraps Apache Commons IO helpers for the system temporary directory, directory paths and listing
 * a directory's files. Listing is callback-driven: the List-returning overload collects names
 * through the Closure overload, so both see the same files in the same order.
 */
package com.syrivel.common.util.file;

import com.syrivel.common.Closure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class DirUtil {


    public static File getTemporaryDir() {
        return FileUtils.getTempDirectory();
    }

    public static String getTemporaryDirPath() {
        return FileUtils.getTempDirectoryPath();
    }

    /**
     * Visits only the direct regular files of the directory, with no extension filter and no
     * recursion, and passes each bare file name, not its path, to the closure.
     */
    public static void listFiles(String dirAbsolutePath, Closure<String> onFileFoundClosure) {
        Iterator<File> fileIterator = FileUtils.iterateFiles(new File(dirAbsolutePath), null, false);
        while(fileIterator.hasNext()) {
            onFileFoundClosure.execute(fileIterator.next().getName());
        }
    }

    /**
     * For example, "/a/b/c.txt" gives "/a/b".
     */
    public static String getDirectoryPath(String filePath) {
        return FilenameUtils.getFullPathNoEndSeparator(filePath);
    }

    public static List<String> listFiles(String dirAbsolutePath) {
        final ArrayList<String> fileNames = new ArrayList<String>();
        listFiles(dirAbsolutePath, new Closure<String>() {
            @Override
            public void execute(String fileName) {
                fileNames.add(fileName);
            }
        });
        return fileNames;
    }

    public static FileOutputStream newTemporaryFileOutputStream(String path) throws FileNotFoundException {
        // The relative path is joined under the temp directory and normalized, so "x/../y.bin"
        // becomes "y.bin" directly in the temp directory. Missing parent directories are not
        // created, and opening fails with FileNotFoundException.
        String temporaryFilePath = FilenameUtils.normalize(FileUtils.getTempDirectoryPath() + File.separator + path);
        return new FileOutputStream(temporaryFilePath);
    }
}
