/*
 * Part of the server stand-in (see StubServer): the news calls. Seed data for them lives in
 * seed-news.json beside this file (its top-level keys are added to StubServer.data()).
 */
package stubserver;

public class NewsRoutes {

    private final StubServer server;

    NewsRoutes(StubServer server) {
        this.server = server;
    }
}
