// Server replacement (test scope): one area of the ERP REST API under /mobileapp/API/v1/
// (authentication, notifications, accounts, documents, ...), written from the app's callers.
package stubserver;

/**
 * One area of the API. A public class in package {@code stubserver} whose name ends in
 * {@code Endpoints} and which implements this interface (with a public no-argument constructor)
 * is found by {@link StubServer} and registered on every new server; nothing else needs editing.
 */
public interface Area {
    /**
     * Registers the area's routes on {@code router} and loads the area's own seed file, if any,
     * into {@code store} (e.g. {@code Seed.load("seed-notifications.json")}).
     */
    void register(Router router, Store store);
}
