/*
 * Stores each value as a file named by its key inside a root folder. The folder is created first
 * if it is missing, and then the whole input stream is copied into the file.
 */
package com.syrivel.repository.writer;

import com.syrivel.common.io.IOUtils;
import com.syrivel.common.util.file.FileStreamUtil;
import com.syrivel.common.util.file.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileWriter implements StorageWriter {

    private final String rootFolderAbsolutePath;

    FileWriter(String rootFolderAbsolutePath) {
        super();
        this.rootFolderAbsolutePath = rootFolderAbsolutePath;
    }

    @Override
    public void write(String fileName, InputStream valueStream) throws IOException {
        if (FileUtil.fileNotExist(rootFolderAbsolutePath)) {
            FileUtil.mkdir(rootFolderAbsolutePath);
        }

        OutputStream os = FileStreamUtil.openOutputStream(FileUtil.concatFileName(rootFolderAbsolutePath, fileName));
        IOUtils.copy(valueStream, os);
        // Only the output stream is closed here, and the input stream is left for the caller.
        os.close();
    }
}
