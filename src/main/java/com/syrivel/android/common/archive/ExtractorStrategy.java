package com.syrivel.android.common.archive;

import java.io.IOException;
import java.io.InputStream;

/**
 * ExtractorStrategy describes the way archive entries are treated.
 * </p>
 * Examples of extractor strategies include:
 * <ul>
 * <li>store the entry in a file system, maintaining entry's original structure</li>
 * <li>store the entry in the database</li>
 * </ul>
 */
public interface ExtractorStrategy {

	public abstract void extractEntry(EntryDescriptor entryDescriptor, InputStream entryInputStream) throws IOException;
	
	/**
	 * Skips an entry without reading its data; the resolver returns it when no condition matches.
	 */
	public static final ExtractorStrategy NULL = new ExtractorStrategy() {

		@Override
		public void extractEntry(EntryDescriptor entryDescriptor, InputStream entryInputStream) throws IOException {
		}
	};
}
