/*
 * Opens output streams on files named by an identifier under one root folder. Any I/O failure is
 * turned into a stream that discards what is written.
 */
package com.syrivel.common.io.output;

import com.syrivel.common.io.NullOutputStream;
import com.syrivel.common.io.OutputStreamFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DirectoryFileOutputStreamFactory implements OutputStreamFactory {

	private File rootDirectory;

	public DirectoryFileOutputStreamFactory(String baseDirectory) {
		this.rootDirectory = new File(baseDirectory);
	}

	@Override
	public OutputStream createOutputStream(String identifier) {
		final File targetFile = new File(rootDirectory, identifier);
		OutputStream stream;
		try {
			targetFile.createNewFile();
			stream = new FileOutputStream(targetFile);
		} catch (IOException e) {
			// Callers never see an exception here: a missing parent folder or a file that cannot
			// be opened gives this stream instead.
			stream = new NullOutputStream();
		}
		return stream;
	}
}
