/*
 * Static file helpers over java.io.File and Commons IO: building and inspecting names, matching
 * wildcards and extensions, checking existence and modification times, creating and deleting
 * paths, reading and writing UTF-8 lines, listing a directory's direct files through a filter, and
 * moving a directory's content recursively. Listing and moving treat a missing or unreadable
 * directory, for which listFiles gives null, as empty.
 */
package com.syrivel.common.util.file;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * File name and file system helpers. Wildcards use "*" for any run of characters and "?" for one
 * character, case sensitively.
 */
public class FileUtil {

    /**
     * Joins a directory and a name with one separator, e.g. ("a/b", "c.txt") gives "a/b/c.txt";
     * an empty directory gives the name alone.
     */
    public static String concatFileName(String directoryPath, String fileName) {
        // A null or empty directory returns the name unchanged, so no leading separator is added.
        if (directoryPath == null || directoryPath.length() == 0) {
            return fileName;
        }
        // With a trailing platform separator no second one is added: where the separator is "/",
        // ("a/", "c") gives "a/c".
        return directoryPath.endsWith(File.separator) ? directoryPath + fileName : directoryPath + File.separator + fileName;
    }

    /**
     * The last name of the path, extension included: "a/b/c.txt" gives "c.txt".
     */
    public static String getBaseName(String filePath) {
        // Both "/" and "\" count as separators, so "a\b.txt" also gives "b.txt".
        return FilenameUtils.getName(filePath);
    }

    /**
     * The extension is given without the dot: ("page.css", "css") is true.
     */
    public static boolean hasExtension(String fileName, String extension) {
        // The comparison is case sensitive: ("page.CSS", "css") is false.
        return FilenameUtils.isExtension(fileName, extension);
    }

    /**
     * True when the name matches at least one of the wildcards.
     */
    public static boolean fileNameMatch(String fileName, String... wildcards) {
        // No wildcards gives false; the loop stops at the first match, so ("a.txt", "*.png",
        // "*.txt") is true on the second.
        for (String wildcard : wildcards) {
            if (FilenameUtils.wildcardMatch(fileName, wildcard)) {
                return true;
            }
        }
        return false;
    }

    public static boolean fileExist(String filePath) {
        // A directory at the path also counts as existing.
        return new File(filePath).exists();
    }

    public static boolean fileNotExist(String filePath) {
        return !fileExist(filePath);
    }

    /**
     * Creates the directory and its missing parents; a failure is thrown unchecked.
     */
    public static void mkdir(String directoryPath) {
        try {
            // An existing directory is fine; a file already at the path, or a directory that
            // cannot be created, makes this throw.
            FileUtils.forceMkdir(new File(directoryPath));
        } catch (IOException e) {
            // The IOException is kept as the cause of the unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes a file, or a directory with its content; a missing path or a failure is ignored.
     */
    public static void delete(String filePath) {
        FileUtils.deleteQuietly(new File(filePath));
    }

    /**
     * @throws java.io.FileNotFoundException if the file does not exist.
     */
    public static List<String> readLines(String filePath) throws IOException {
        // The opened stream is closed by the stream overload, including on failure.
        return readLines(new FileInputStream(filePath));
    }

    /**
     * Reads the stream to its end as UTF-8 lines, then closes it.
     */
    public static List<String> readLines(InputStream stream) throws IOException {
        try {
            // Lines are split at "\n", "\r\n" or "\r", and the terminators are dropped.
            return IOUtils.readLines(stream, StandardCharsets.UTF_8);
        } finally {
            // Closing in finally frees the stream even when reading fails.
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * Replaces the file content with the lines, each ended by "\n"; missing parent directories are
     * created.
     */
    public static void writeLines(String filePath, List<String> lines) throws IOException {
        // The ending is always "\n" whatever the platform, and a null element is written as a
        // blank line.
        FileUtils.writeLines(new File(filePath), StandardCharsets.UTF_8.name(), lines, "\n");
    }

    /**
     * The files directly in the directory (not in its subdirectories) whose name matches the
     * wildcard; empty when the directory does not exist.
     */
    public static Collection<File> findFileByWildCards(String directoryPath, final String wildcard) {
        return listFiles(directoryPath, new FileFilter() {
            @Override
            public boolean accept(File file) {
                // isFile rejects directories even when their name matches.
                return file.isFile() && FilenameUtils.wildcardMatch(file.getName(), wildcard);
            }
        });
    }

    /**
     * The files directly in the directory (not in its subdirectories) having one of the
     * extensions, given without the dot; empty when the directory does not exist.
     */
    public static Collection<File> findFileByExtensions(String directoryPath, final String... extensions) {
        return listFiles(directoryPath, new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Case-sensitive match; when no extensions are given, only files without any
                // extension are accepted.
                return file.isFile() && FilenameUtils.isExtension(file.getName(), extensions);
            }
        });
    }

    private static Collection<File> listFiles(String directoryPath, FileFilter filter) {
        // listFiles gives null when the path is not a directory or cannot be read.
        File[] files = new File(directoryPath).listFiles(filter);
        // Returns a fresh list that the caller may change; listFiles gives no order, so none is
        // promised.
        return files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
    }

    /**
     * True when the file was last modified after the given time (milliseconds since the epoch);
     * false for a missing file.
     */
    public static boolean hasFileBeenModifiedSince(String filePath, long timeInMilliseconds) {
        // lastModified is 0 for a missing file, so any time of 0 or later gives false.
        return new File(filePath).lastModified() > timeInMilliseconds;
    }

    /**
     * Moves everything inside the source directory into the destination directory, merging
     * subdirectories and replacing files of the same name. The source directory stays, empty.
     */
    public static void moveDirectoryContent(String sourceDirectoryPath, String destinationDirectoryPath) throws IOException {
        File destinationDirectory = new File(destinationDirectoryPath);
        // The destination is created first, so it exists even when the source is missing or empty.
        FileUtils.forceMkdir(destinationDirectory);
        File[] children = new File(sourceDirectoryPath).listFiles();
        // A missing or unreadable source moves nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(destinationDirectory, child.getName());
            if (child.isDirectory()) {
                // Recursion merges the subdirectory into the same-named target, which is then left
                // with nothing to move, so the now-empty child can be deleted.
                moveDirectoryContent(child.getPath(), target.getPath());
                // Unlike deleteQuietly, this throws if deletion fails.
                FileUtils.deleteDirectory(child);
            } else {
                // The target is removed first because moveFile fails when the destination exists;
                // if a directory has the same name, it is removed with its content.
                FileUtils.deleteQuietly(target);
                // moveFile renames when it can and otherwise copies and then deletes the source.
                FileUtils.moveFile(child, target);
            }
        }
    }
}
