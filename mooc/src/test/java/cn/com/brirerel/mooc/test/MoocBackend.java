package cn.com.brirerel.mooc.test;

import com.brirerel.stub.server.StubServer;

/**
 * One stub server for the whole test run. Started before the app reads AppConstants, it points the
 * app at its mooc part through the system property mooc.api.url.
 */
public class MoocBackend {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            System.setProperty("mooc.api.url", server.url() + "/mooc/");
        }
        return server;
    }
}
