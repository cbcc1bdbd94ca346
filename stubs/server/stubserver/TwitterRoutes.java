/*
 * Part of the server stand-in (see StubServer): the twitter calls. Seed data for them lives in
 * seed-twitter.json beside this file (its top-level keys are added to StubServer.data()).
 */
package stubserver;

public class TwitterRoutes {

    private final StubServer server;

    TwitterRoutes(StubServer server) {
        this.server = server;
    }
}
