/*
 * Opens a stream on a file whose path joins a fixed folder path and a file name. Unlike
 * DirectoryFileOutputStreamFactory, a failure to open reaches the caller as an IOException.
 */
package com.syrivel.common.io.output;

import com.syrivel.common.io.OutputStreamFactory;
import com.syrivel.common.util.file.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class FileOutputStreamFactory implements OutputStreamFactory {

    private final String folderPath;

    FileOutputStreamFactory(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public OutputStream createOutputStream(String fileName) throws IOException {
        String fileAbsolutePath = FileUtil.concatFileName(folderPath, fileName);
        return  new FileOutputStream(fileAbsolutePath);
    }
}
