/*
 * Part of the server stand-in (see StubServer): the media calls. Seed data for them lives in
 * seed-media.json beside this file (its top-level keys are added to StubServer.data()).
 */
package stubserver;

public class MediaRoutes {

    private final StubServer server;

    MediaRoutes(StubServer server) {
        this.server = server;
    }
}
