/*
 * Entry held on a web service, whose content is fetched by name and hash straight into a
 * StorageWriter and which deletion never touches.
 */
package com.syrivel.repository.entry;

import com.syrivel.repository.http.WebServiceWrapper;
import com.syrivel.repository.writer.StorageWriter;

import java.io.IOException;

class RemoteEntry extends AbstractEntry {
	private final WebServiceWrapper webServiceWrapper;


	RemoteEntry(String key, String hash, WebServiceWrapper webServiceWrapper) {
		super(key, hash);
		this.webServiceWrapper = webServiceWrapper;
	}

	@Override
	public void writeTo(StorageWriter writer) throws IOException {
		// Both the name and the hash are sent, so the download targets this exact version of the
		// entry.
		webServiceWrapper.downloadFile(name(), hash(), writer);
	}

	@Override
	public void delete() {
		// Remote entries are left untouched.
	}
}
