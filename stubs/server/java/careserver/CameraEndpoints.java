// Stand-in for the app's backend server, for runs and tests on this machine: cameras (their details, name, deletion, what the camera reports) and the camera firmware releases.
package careserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Cameras are the DeviceType 3 entries of DeviceEndpoints' devices (DeviceID = CameraID). Besides
 * the common device fields a camera has: the set-up access point CameraSSID/CameraPassword,
 * SetWifiCompleted, IsOnline, SN, Hversion, HInfo, FVersion, DisplayVersion, FInfo, PowerStatus
 * (1 charging), AvailPower, StorgeCapacity, AvailableCapacity (MB), its GooLink identity
 * GoolinkID/GoolinkPassword, the MessageKey its commands are encrypted with, and WifiArray
 * [{ID, SavedWifiSSID, SavedWifiPassword, Used}], the networks it has saved. The camera itself
 * (stubs/sdk glnk.device.StandInCamera) reads and reports its networks and firmware through
 * CameraReport.
 * <p>
 * The seed's "firmware" section lists the camera firmware releases the update service (the
 * config's check_ver and ver_info) offers: {UniqueKey, SubKey, VersionNum, DisplayNum, Remark,
 * IsForce, FileName, LocationUrl, CRC, FileSize}. For other products those two endpoints go on to
 * whichever area registered them before.
 */
public final class CameraEndpoints {
    private static final Map<Store, List<Map<String, Object>>> FIRMWARE =
            Collections.synchronizedMap(new WeakHashMap<Store, List<Map<String, Object>>>());
    /** What GetCameraInfo copies from the camera as it is. */
    private static final String[] INFO = {"DeviceType", "SN", "Brand", "DisplayVersion", "BandingUserID", "Named",
            "IsOnline", "Hversion", "SetWifiCompleted", "HInfo", "FVersion", "PowerStatus", "FInfo", "AvailPower",
            "StorgeCapacity", "AvailableCapacity", "WifiArray", "GoolinkID", "GoolinkPassword", "MessageKey"};

    private CameraEndpoints() {
    }

    /** This store's firmware releases, made from its seed on first use; change only under the Store's lock. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> firmware(Store store) {
        synchronized (FIRMWARE) {
            List<Map<String, Object>> list = FIRMWARE.get(store);
            if (list == null) {
                Object section = store.seed().get("firmware");
                list = section == null ? new ArrayList<Map<String, Object>>()
                        : (List<Map<String, Object>>) Json.parse(Json.write(section));
                FIRMWARE.put(store, list);
            }
            return list;
        }
    }

    public static void register(CareServer server) {
        final Store store = server.store();
        final DeviceEndpoints.State st = DeviceEndpoints.state(store);
        // App: ui/DeviceBindingActivity, RealTimeActivity, CameraSettingActivity, WifiListActivity,
        // HardUpgradActivity, HardIsUpGradingActivity (bean GetCameraInfo: CareUserID, CameraID) -> GetCameraInfoResulet
        server.on("GetCameraInfo", true, (req, user) -> {
            Map<String, Object> c = camera(store, st, user, req);
            Account owner = HomeEndpoints.byID(store, num(c.get("OwnerUserID")));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("CameraID", c.get("DeviceID"));
            for (String k : INFO) m.put(k, c.get(k));
            m.put("APSSID", c.get("CameraSSID"));
            m.put("APPassword", c.get("CameraPassword"));
            m.put("OwnerUserID", num(c.get("OwnerUserID")));
            m.put("OwnerUserPhone", owner == null ? null : owner.Phone);
            m.put("OwnerUserHeadPhoto", owner == null ? null : owner.HeadPhoto);
            m.put("OwnerUserRealName", owner == null ? null : owner.RealName);
            m.put("OwnerUserNamed", null);
            for (Map<String, Object> r : HomeEndpoints.state(store).careRelations) {
                if (user.UN.equals(r.get("UN")) && num(r.get("CareUserID")) == num(c.get("OwnerUserID"))) {
                    m.put("OwnerUserNamed", r.get("CareUserNamed"));
                }
            }
            return m;
        });
        // App: ui/HardUpgradActivity, HardGradExceptionActivity (bean GetCameraIsOnline: CareUserID, CameraID) -> boolean
        server.on("GetCameraIsOnline", true, (req, user) -> Boolean.TRUE.equals(camera(store, st, user, req).get("IsOnline")));
        // App: ui/RealCameraNameActivity (bean UpdateCameraNamed: CareUserID, CameraID, Named)
        server.on("UpdateCameraNamed", true, (req, user) -> {
            camera(store, st, user, req).put("Named", CareServer.need(req, "Named"));
            return null;
        });
        // App: ui/CameraSettingActivity, DeviceBindingActivity (bean DeleteCamera: CareUserID, CameraID); only the binder may
        server.on("DeleteCamera", true, (req, user) -> {
            Map<String, Object> c = camera(store, st, user, req);
            if (num(c.get("BandingUserID")) != user.ID) throw new ApiError(ApiError.NOT_BINDER);
            c.put("OwnerUserID", 0);
            c.put("BandingUserID", 0);
            c.put("Named", null);
            c.put("SetWifiCompleted", false);
            return null;
        });
        // The camera (glnk.device.StandInCamera), not the app: {GoolinkID, and what changed: WifiArray,
        // FVersion} -> what the cloud holds of it {CameraID, GoolinkPassword, MessageKey, IsOnline, WifiArray, FVersion}
        server.on("CameraReport", false, (req, user) -> {
            String gid = CareServer.need(req, "GoolinkID");
            Map<String, Object> c = null;
            for (Map<String, Object> d : st.devices) {
                if (gid.equals(d.get("GoolinkID"))) c = d;
            }
            if (c == null) throw new ApiError(ApiError.DEVICE_UNKNOWN);
            if (req.get("WifiArray") instanceof List) c.put("WifiArray", req.get("WifiArray"));
            if (req.get("FVersion") != null) {
                long version = CareServer.needLong(req, "FVersion");
                c.put("FVersion", version);
                for (Map<String, Object> f : firmware(store)) {
                    if (numLong(f.get("VersionNum")) == version) c.put("DisplayVersion", f.get("DisplayNum"));
                }
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("CameraID", c.get("DeviceID"));
            for (String k : new String[]{"GoolinkPassword", "MessageKey", "IsOnline", "WifiArray", "FVersion"}) {
                m.put(k, c.get(k));
            }
            return m;
        });
        // App: ui/CameraSettingActivity (bean modle.update: UniqueKey, SubKey, VersionNum) -> JSON text
        // {HasNewVersion, and when 1: Remark, IsForce, UpdateVerNum, UpdateDisplayNum} of the newest release
        final Endpoint otherCheck = server.endpoint("check_ver");
        server.on("check_ver", false, (req, user) -> {
            if (!isFirmware(store, req)) return passOn(otherCheck, req, user);
            Map<String, Object> newest = newest(store, req, CareServer.needLong(req, "VersionNum"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("HasNewVersion", newest == null ? 0 : 1);
            if (newest != null) {
                m.put("Remark", newest.get("Remark"));
                m.put("IsForce", newest.get("IsForce"));
                m.put("UpdateVerNum", newest.get("VersionNum"));
                m.put("UpdateDisplayNum", newest.get("DisplayNum"));
            }
            return Json.write(m);
        });
        // App: ui/HardIsUpGradingActivity (bean modle.getupdate: UniqueKey, SubKey, UpdateVerNum = the
        // camera's version) -> JSON text Cameraresulet {UpdateVerNum, UpdateDisplayNum, Remark, Files[1]} of the newest release
        final Endpoint otherInfo = server.endpoint("ver_info");
        server.on("ver_info", false, (req, user) -> {
            if (!isFirmware(store, req)) return passOn(otherInfo, req, user);
            Map<String, Object> newest = newest(store, req, CareServer.needLong(req, "UpdateVerNum"));
            if (newest == null) throw new ApiError(ApiError.NO_NEWER_FIRMWARE);
            Map<String, Object> file = new LinkedHashMap<String, Object>();
            for (String k : new String[]{"VersionNum", "DisplayNum", "FileName", "FileSize", "CRC", "LocationUrl"}) {
                file.put(k, newest.get(k));
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("UpdateVerNum", newest.get("VersionNum"));
            m.put("UpdateDisplayNum", newest.get("DisplayNum"));
            m.put("Remark", newest.get("Remark"));
            m.put("Files", Collections.singletonList(file));
            return Json.write(m);
        });
    }

    /** The request's CameraID: a camera bound to someone the user sees. */
    private static Map<String, Object> camera(Store store, DeviceEndpoints.State st, Account user, Map<String, Object> req)
            throws ApiError {
        Map<String, Object> c = st.device(CareServer.need(req, "CameraID"));
        int owner = c == null ? 0 : num(c.get("OwnerUserID"));
        if (owner == 0 || num(c.get("DeviceType")) != 3 || !DeviceEndpoints.canSee(store, user, owner)) {
            throw new ApiError(ApiError.DEVICE_UNKNOWN);
        }
        return c;
    }

    private static boolean isFirmware(Store store, Map<String, Object> req) {
        for (Map<String, Object> f : firmware(store)) {
            if (sameProduct(f, req)) return true;
        }
        return false;
    }

    private static boolean sameProduct(Map<String, Object> release, Map<String, Object> req) {
        return release.get("UniqueKey").equals(req.get("UniqueKey")) && release.get("SubKey").equals(req.get("SubKey"));
    }

    /** The newest release of the request's product above the given version, or null. */
    private static Map<String, Object> newest(Store store, Map<String, Object> req, long above) {
        Map<String, Object> newest = null;
        for (Map<String, Object> f : firmware(store)) {
            if (!sameProduct(f, req) || numLong(f.get("VersionNum")) <= above) continue;
            if (newest == null || numLong(f.get("VersionNum")) > numLong(newest.get("VersionNum"))) newest = f;
        }
        return newest;
    }

    private static Object passOn(Endpoint other, Map<String, Object> req, Account user) throws ApiError {
        if (other == null) throw new ApiError(ApiError.UNKNOWN_ENDPOINT);
        return other.handle(req, user);
    }

    private static int num(Object o) {
        return (int) numLong(o);
    }

    private static long numLong(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }
}
