/*
 * Reads a binary reply made of a plain header followed by a gzip-compressed run of UTF strings.
 * Every string not starting with "SELECT" is copied to the caller's output stream, and then two
 * statements recording the remote revision id are added. The header has to be read from the raw
 * stream before the gzip stream wraps it, because only the bytes after the header are compressed.
 */
package com.syrivel.webservice.core.response.jrevision;

import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

class JRevisionResponse implements WebServiceResponse {

	private final String url;
	private final OutputStream responseStream;

	JRevisionResponse(String url, OutputStream responseStream) {
		this.url = url;
		this.responseStream = responseStream;
	}

	@Override
	public void writeContent(InputStream response) throws IOException {
		DataInputStream dataStream = new DataInputStream(response);

		ResponseHeader header = new ResponseHeader();
		header.read(dataStream);

		// The GZIPInputStream constructor reads the gzip header at once, so even a reply with zero
		// revisions must carry one or this line throws.
		GZIPInputStream gzipInputStream = new GZIPInputStream(dataStream);
		DataInputStream contentStream = new DataInputStream(gzipInputStream);

		DataOutputStream dataOutputStream = new DataOutputStream(responseStream);

		// Exactly revisionCount strings are read. Example: a count of 3 with one SELECT writes two
		// strings and then the two revision statements.
		for (int i = 0; i < header.revisionCount; i++) {
			String query = contentStream.readUTF();
			if (isQueryValid(query)) {
				dataOutputStream.writeUTF(query);
			}
		}

		// With a count of zero the output stays empty; it is only closed.
		if (header.revisionCount > 0) {
			writeRevisionNumber(header, dataOutputStream);
		}

		// Closing the DataOutputStream also closes the responseStream it wraps, so the caller gets
		// its stream back closed.
		dataOutputStream.close();
	}

	private void writeRevisionNumber(ResponseHeader header, DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeUTF("DELETE FROM synced_revision;");
		dataOutputStream.writeUTF("INSERT INTO synced_revision(id) VALUES(" + header.remoteRevisionId + ");");
	}

	/**
	 * The match is a case-sensitive prefix test, so "select" or " SELECT" is kept.
	 */
	public boolean isQueryValid(String query) {
		return !query.startsWith("SELECT");
	}

	@Override
	public void close() {
	}

	@Override
	public String toString() {
		return "JRevisionResponse{" +
				"url='" + url + '\'' +
				'}';
	}

	/**
	 * Header layout: one int that is skipped, the remote revision id, the revision count, then
	 * three UTF strings that are skipped. All of it must be consumed so that the stream sits at
	 * the start of the compressed part.
	 */
	private class ResponseHeader {

		int remoteRevisionId;
		int revisionCount;

		public void read(DataInputStream is) throws IOException {
			is.readInt();
			remoteRevisionId = is.readInt();
			revisionCount = is.readInt();

			is.readUTF();
			is.readUTF();
			is.readUTF();
		}
	}
}
