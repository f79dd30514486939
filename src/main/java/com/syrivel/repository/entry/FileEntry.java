/*
 * Repository entry backed by a local file, whose content is copied into a StorageWriter under the
 * file's base name and which can delete that file.
 */
package com.syrivel.repository.entry;

import com.syrivel.common.util.file.FileUtil;
import com.syrivel.repository.writer.StorageWriter;

import java.io.FileInputStream;
import java.io.IOException;

class FileEntry extends AbstractEntry {
	private final String fileAbsolutePath;


	FileEntry(String fileAbsolutePath, String hash) {
		// Only the base name becomes the entry name, so equality ignores which folder the file is
		// in.
		super(FileUtil.getBaseName(fileAbsolutePath), hash);
		this.fileAbsolutePath = fileAbsolutePath;
	}

	@Override
	public void writeTo(StorageWriter writer) throws IOException {
		final FileInputStream fileInputStream = new FileInputStream(fileAbsolutePath);
		writer.write(name(), fileInputStream);
	}

	@Override
	public void delete() {
		FileUtil.delete(fileAbsolutePath);
	}
}
