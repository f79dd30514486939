/*
 * Records a SHA-1 hash for each stored value. The value stream is wrapped in a digesting stream,
 * the wrapped writer consumes it, and the digest of the bytes it read is put into the index under
 * the same key as hex.
 */
package com.syrivel.repository.writer;

import com.syrivel.common.util.HashUtil;
import com.syrivel.repository.index.RepositoryIndex;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class IndexedWriterDecorator implements StorageWriter {

    private final RepositoryIndex index;
    private StorageWriter decoratedWriter;

    IndexedWriterDecorator(RepositoryIndex index, StorageWriter decoratedWriter) {
        this.index = index;
        this.decoratedWriter = decoratedWriter;
    }

    @Override
    public void write(String key, InputStream valueStream) throws IOException {
        IndexedInputStream digestInputStream = new IndexedInputStream(valueStream);

        decoratedWriter.write(key, digestInputStream);

        // This must follow the write, because the digest covers only the bytes the wrapped writer
        // pulled through. If that writer reads nothing, this is the hash of empty input. If the
        // write throws, no index entry is added.
        String hash = digestInputStream.digest();
        index.put(key, hash);
    }

    /**
     * A new digest is made for each stream, so two writes never share digest state.
     */
    private static MessageDigest getSHA1MessageDigest() {
        try {
            return MessageDigest.getInstance("sha1");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private class IndexedInputStream extends DigestInputStream {
        public IndexedInputStream(InputStream inputStream) {
            super(inputStream, getSHA1MessageDigest());
        }

        public String digest() {
            // MessageDigest.digest resets the digest, so a second call would return the hash of
            // empty input.
            byte[] digestedContent = getMessageDigest().digest();
            return HashUtil.byteArray2Hex(digestedContent);
        }
    }

}
