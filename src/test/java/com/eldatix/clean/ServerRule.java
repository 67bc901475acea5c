package com.eldatix.clean;

import com.eldatix.clean.http.HttpClientController;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import server.StubServer;

/**
 * Test rule: the server's stand-in on a free port, serving no switches (or the data files of a
 * folder given), with the app pointed at it for the test.
 */
public class ServerRule extends ExternalResource {

    /** The data folder the server reads; a test may put data files in it. */
    public final TemporaryFolder folder = new TemporaryFolder();
    private final File data;
    public StubServer server;

    public ServerRule() {
        this(null);
    }

    public ServerRule(File data) {
        this.data = data;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        // The switches file is created empty before the server starts, so the temporary folder
        // serves no switches.
        new File(folder.getRoot(), "switches.properties").createNewFile();
        // Port 0 lets the system pick a free port. A data folder passed in replaces the temporary
        // one, which is still created and deleted.
        server = StubServer.start(0, data != null ? data : folder.getRoot());
        HttpClientController.setBaseUrl(server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
        // Undone in the same order as before(): stop the server, then clear the app's base URL.
        HttpClientController.setBaseUrl(null);
        folder.delete();
    }
}
