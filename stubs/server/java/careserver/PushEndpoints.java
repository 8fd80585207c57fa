// Stand-in for the app's backend server, for runs and tests on this machine: the push id each account's phone uploads.
package careserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * UploadDevicePushID (ui/MainActivity, bean UploadDevicePushID: DeviceToken, OSType) keeps, per
 * store, the push service's id of the account's phone: the one its pushes go to. A later upload
 * replaces it.
 */
public final class PushEndpoints {
    /** Per store: UN -> DeviceToken. */
    private static final Map<Store, Map<String, String>> IDS =
            Collections.synchronizedMap(new WeakHashMap<Store, Map<String, String>>());

    private PushEndpoints() {
    }

    public static void register(CareServer server) {
        final Map<String, String> ids = ids(server.store());
        server.on("UploadDevicePushID", true, (req, user) -> {
            ids.put(user.UN, CareServer.need(req, "DeviceToken"));
            return null;
        });
    }

    /** The push id last uploaded for this account, or null. */
    public static String pushID(Store store, String un) {
        synchronized (store) {
            return ids(store).get(un);
        }
    }

    private static Map<String, String> ids(Store store) {
        synchronized (IDS) {
            Map<String, String> m = IDS.get(store);
            if (m == null) {
                m = new HashMap<String, String>();
                IDS.put(store, m);
            }
            return m;
        }
    }
}
