/*
 * Splits a revision stream into strings stored in DataInputStream's length-prefixed modified UTF-8
 * format, one string per read call.
 */
package com.syrivel.database.api.revision;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class DatabaseRevisionsStreamReader {

    private DataInputStream stream;

    private PushbackInputStream pushback;

    public DatabaseRevisionsStreamReader(InputStream databaseRevisionStream) {
        // The pushback layer lets the reader peek one byte to detect end of stream before readUTF,
        // which would otherwise throw EOFException.
        this.pushback = new PushbackInputStream(databaseRevisionStream);
        this.stream = new DataInputStream(pushback);
    }

    /**
     * Returns "" once the stream has ended, and callers treat "" as end of stream.
     */
    public String read() throws IOException {
        String s;
        // An encoded empty string also yields "", which callers treat as the end.
        return (dataIsAvailable() && ((s = stream.readUTF()) != null)) ? s : "";
    }

    private boolean dataIsAvailable() throws IOException {
        int b = pushback.read();
        if (b < 0) {
            return false;
        }
        pushback.unread(b);
        return true;
    }

}
