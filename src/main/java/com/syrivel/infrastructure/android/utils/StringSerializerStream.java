/*
 * Serializes ints, floats, strings and booleans with DataOutputStream into a byte buffer and hands
 * the result out as a Base64 string without line wraps, or decodes such a string and reads the
 * values back in the order they were written. Each instance works in one direction: the
 * no-argument constructor prepares writing and the string constructor prepares reading, so only
 * the matching methods should be called. Failed reads, including reads past the end, return 0, 0.0
 * or an empty string instead of throwing, and failed writes are silently skipped.
 */
package com.syrivel.infrastructure.android.utils;

import android.util.Base64;

import com.syrivel.domain.map.utils.SerializeStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StringSerializerStream implements SerializeStream{

    private DataInputStream input;
    private DataOutputStream output;
    private ByteArrayOutputStream bytesOutput;

    public StringSerializerStream() {
        bytesOutput = new ByteArrayOutputStream();
        output = new DataOutputStream( bytesOutput );
    }

    public StringSerializerStream(String source) {
        byte[] bytesValue = Base64.decode(source, Base64.NO_WRAP);
        input = new DataInputStream( new ByteArrayInputStream(bytesValue));
    }

    @Override
    public String toString() {
        try {
            // Flushes so every written value is in bytesOutput before the bytes are encoded.
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString( bytesOutput.toByteArray(), Base64.NO_WRAP );
    }

    @Override
    public String readString() {
        String s ="";
        try {
            // readUTF expects the two-byte length prefix followed by modified UTF-8 that writeUTF
            // produces.
            s = input.readUTF();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public Integer readInt() {
        Integer i=0;
        try {
            i = input.readInt();
        } catch (IOException e) {

        }
        return i;
    }

    @Override
    public Float readFloat() {
        Float f=0.0f;
        try {
            f = input.readFloat();
        } catch (IOException e) {

        }
        return f;
    }

    @Override
    public Boolean readBoolean() {
        // A boolean is stored as a four-byte int, and only 1 reads as true, so 0 or a failed read
        // gives false.
        return readInt() == 1;
    }

    @Override
    public void writeInt(Integer i) {
        try {
            output.writeInt(i);
        } catch (IOException e) {

        }
    }

    @Override
    public void writeString(String s) {
        try {
            output.writeUTF(s);
        } catch (IOException e) {

        }
    }

    @Override
    public void writeFloat(Float f) {
        try {
            output.writeFloat(f);
        } catch (IOException e) {
        }
    }

    @Override
    public void writeBoolean(Boolean b) {
        // true is written as 1 and false as 0, matching readBoolean.
        writeInt( b?1:0 );
    }

    @Override
    public void close() {

        // Each constructor sets only one side, so every stream is null-checked before it is
        // closed.
        if( output != null ){
            try { output.close(); } catch (IOException e) { }
        }

        if( input != null ){
            try  { input.close(); } catch (IOException e) { }
        }


        if( bytesOutput != null ){
            try {  bytesOutput.close(); } catch (IOException e) { }
        }
    }
}
