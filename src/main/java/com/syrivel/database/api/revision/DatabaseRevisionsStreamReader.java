package com.syrivel.database.api.revision;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads SQL statements written with DataOutputStream.writeUTF, each a two-byte length followed by
 * modified UTF-8.
 */
public class DatabaseRevisionsStreamReader {

    private DataInputStream stream;

    public DatabaseRevisionsStreamReader(InputStream databaseRevisionStream) {
        this.stream = new DataInputStream(databaseRevisionStream);
    }

    /**
     * Returns "" once no bytes are available, and callers treat "" as end of stream.
     */
    public String read() throws IOException {
        String s;
        return (dataIsAvailable() && ((s = stream.readUTF()) != null)) ? s : "";
    }

    private boolean dataIsAvailable() throws IOException {
        return (stream.available() > 0);
    }

}
