/*
 * Part of the server stand-in (see StubServer): the user calls. Seed data for them lives in
 * seed-user.json beside this file (its top-level keys are added to StubServer.data()).
 */
package stubserver;

public class UserRoutes {

    private final StubServer server;

    UserRoutes(StubServer server) {
        this.server = server;
    }
}
