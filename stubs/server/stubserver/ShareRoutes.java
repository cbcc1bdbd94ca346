/*
 * Part of the server stand-in (see StubServer): the share calls. Seed data for them lives in
 * seed-share.json beside this file (its top-level keys are added to StubServer.data()).
 */
package stubserver;

public class ShareRoutes {

    private final StubServer server;

    ShareRoutes(StubServer server) {
        this.server = server;
    }
}
