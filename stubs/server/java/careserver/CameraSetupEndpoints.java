// Stand-in for the app's backend server, for runs and tests on this machine: adding a camera by its QR code and the state of its Wi-Fi set-up.
package careserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cameras are the DeviceType 3 entries of DeviceEndpoints' devices (DeviceID = CameraID). Besides
 * the common device fields a camera has: its set-up access point CameraSSID/CameraPassword,
 * SetWifiCompleted, IsOnline (set by the camera itself, see {@link SetupCamera}), SN, Hversion,
 * HInfo, FVersion, FInfo, its GooLink identity GoolinkID/GoolinkPassword and the MessageKey its
 * set-up exchange is encrypted with.
 */
public final class CameraSetupEndpoints {
    /** What AddCamera (AddCameraResulet) copies from the camera as it is. */
    private static final String[] ADDED = {"Named", "Brand", "Hversion", "FVersion", "HInfo", "FInfo", "CameraSSID",
            "CameraPassword", "SN", "GoolinkID", "GoolinkPassword", "MessageKey"};

    private CameraSetupEndpoints() {
    }

    public static void register(CareServer server) {
        final Store store = server.store();
        final DeviceEndpoints.State st = DeviceEndpoints.state(store);
        // App: ui/CaptureActivity type 3 (bean AddCamera: CareUserID, QRCode) -> AddCameraResulet; binds the
        // camera to the person, its set-up not finished. A camera bound to someone else: 2302.
        server.on("AddCamera", true, (req, user) -> {
            int person = DeviceEndpoints.careUser(store, user, req);
            String code = CareServer.need(req, "QRCode");
            for (Map<String, Object> c : st.devices) {
                if (!code.equals(c.get("QRCode")) || num(c.get("DeviceType")) != 3) continue;
                int owner = num(c.get("OwnerUserID"));
                if (owner != 0 && owner != person) throw new ApiError(ApiError.DEVICE_BOUND);
                c.put("OwnerUserID", person);
                c.put("BandingUserID", user.ID);
                if (c.get("Named") == null) c.put("Named", c.get("Name"));
                c.put("SetWifiCompleted", false);
                MessageEndpoints.record(store, user.ID, person == user.ID ? "me" : "care", 7, "摄像头已绑定",
                        (String) c.get("DeviceID"), java.util.Collections.singletonMap("CameraID", c.get("DeviceID")));
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("CameraID", c.get("DeviceID"));
                for (String k : ADDED) m.put(k, c.get(k));
                return m;
            }
            throw new ApiError(ApiError.DEVICE_UNKNOWN);
        });
        // GetCameraInfo, GetCameraIsOnline and DeleteCamera: CameraEndpoints
        // App: ui/CameraStablishConnectionActivity, CameraSetWiFiExptionActivity (bean SetWifiSuccess: CareUserID,
        // CameraID, SetType): the set-up is finished
        server.on("SetWifiSuccess", true, (req, user) -> {
            camera(store, st, user, req).put("SetWifiCompleted", true);
            return null;
        });
    }

    /** The request's CameraID: a camera of the request's CareUserID, whom the user sees. */
    private static Map<String, Object> camera(Store store, DeviceEndpoints.State st, Account user, Map<String, Object> req)
            throws ApiError {
        int person = DeviceEndpoints.careUser(store, user, req);
        Map<String, Object> c = st.device(CareServer.need(req, "CameraID"));
        if (c == null || num(c.get("DeviceType")) != 3 || num(c.get("OwnerUserID")) != person) {
            throw new ApiError(ApiError.DEVICE_UNKNOWN);
        }
        return c;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }
}
