/*
 * Part of the server stand-in (see StubServer): the search calls. Seed data for them lives in
 * seed-search.json beside this file (its top-level keys are added to StubServer.data()).
 */
package stubserver;

public class SearchRoutes {

    private final StubServer server;

    SearchRoutes(StubServer server) {
        this.server = server;
    }
}
