/*
 * A JUnit rule that copies stubs/server/data into a new temporary folder before each test and
 * starts a ShowServer on that copy at its default port. After the test it stops the server and
 * deletes the copy, so data written during one test never reaches the next.
 */
package com.syrivel.testing;

import com.syrivel.stub.server.ShowServer;

import org.apache.commons.io.FileUtils;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.file.Files;

/**
 * The stand-in show server on 127.0.0.1:8765 (the app's server setting), working on a fresh copy of
 * stubs/server/data for each test: use it as a JUnit @Rule.
 */
public class StandInServer extends ExternalResource {

    private ShowServer server;

    private File data;

    @Override
    protected void before() throws Throwable {
        data = Files.createTempDirectory("server-data").toFile();
        // The source path is relative, so it resolves against the working directory the tests run
        // in.
        FileUtils.copyDirectory(new File("stubs/server/data"), data);
        server = new ShowServer(data, ShowServer.DEFAULT_PORT).start();
    }

    @Override
    protected void after() {
        server.stop();
        FileUtils.deleteQuietly(data);
    }

    /** Stops the server before the test ends: the app's server cannot be reached any more. */
    public void stop() {
        server.stop();
    }

    /** The server's data folder, to add content or read what the app sent. */
    public File data() {
        return data;
    }
}
