// Stand-in for the app's backend server, for runs and tests on this machine: one /api/<Name> handler.
package careserver;

import java.util.Map;

public interface Endpoint {
    /**
     * @param req  the parsed "content" JSON object of the request
     * @param user the logged-in account when the endpoint was registered with needsLogin, else null
     * @return the ReturnValue (Map/List/String/Number/Boolean/null, as {@link Json#write} accepts)
     */
    Object handle(Map<String, Object> req, Account user) throws ApiError;
}
