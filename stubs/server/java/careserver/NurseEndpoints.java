// Stand-in for the app's backend server, for runs and tests on this machine: nurse robots, their music player, radio, settings and binding.
package careserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A nurse robot is a DeviceEndpoints device of DeviceType 4 (its DeviceID is the app's NurseID);
 * the robot itself is that entry's state, which each order changes:
 * <ul>
 * <li>Named, SN, Brand, HardwareVersion(Display), FirmwareVersion(Display), UpGradeType,
 * IsActivated, IsOnline; the binding as for every device (OwnerUserID 0 = not bound);</li>
 * <li>Downloads and PlayList [{MusicID, MusicName, Duration}]; Playing {MusicID, MusicName,
 * MediaType 1 music / 2 radio, PlayState, PlayMode, Volume, PlayListType 1 play list / 2
 * downloads}, absent while nothing was ever played;</li>
 * <li>FMs [{FMID, FMName}], the stations it has found; Stations, those a scan finds;</li>
 * <li>WifiInfo [{Wifiname, Wifipassword, IsConnected}], the networks it knows.</li>
 * </ul>
 * A robot is seen by its owner and by those who care for the owner.
 */
public final class NurseEndpoints {
    /** ReturnValue of a carried-out order, as the app compares it. */
    private static final String DONE = "1";
    /** MNurse_AddMusicPlayList and the play order of the same tap arrive within this time, in either order. */
    private static final long SAME_TAP_MS = 2000;
    private static final String[] INFO = {"IsActivated", "Named", "SN", "IsOnline", "Brand", "FirmwareVersion",
            "FirmwareVersionDisplay", "HardwareVersion", "HardwareVersionDisplay", "DeviceType", "OwnerUserID",
            "UpGradeType", "WifiInfo", "BandingUserID"};

    private NurseEndpoints() {
    }

    public static void register(CareServer server) {
        final Store store = server.store();
        final DeviceEndpoints.State st = DeviceEndpoints.state(store);
        MessageEndpoints.verifies(store, 6, (user, id) -> robot(store, st, user, id) != null);
        // App: ui/CaptureActivity type 4 (NurseBindRequest NurseID + CareUserID) -> Nurse_BindSucess
        server.on("MNurse_Add", true, (req, user) -> {
            String id = CareServer.need(req, "NurseID");
            Map<String, Object> d = st.device(id);
            if (d == null || HomeEndpoints.num(d.get("DeviceType")) != 4) throw new ApiError(ApiError.DEVICE_UNKNOWN);
            if (HomeEndpoints.num(d.get("OwnerUserID")) != 0) throw new ApiError(ApiError.DEVICE_BOUND);
            int owner = (int) CareServer.needLong(req, "CareUserID");
            if (!DeviceEndpoints.canSee(store, user, owner)) throw new ApiError(ApiError.NOT_CARED_FOR);
            d.put("OwnerUserID", owner);
            d.put("BandingUserID", user.ID);
            d.put("Named", d.get("Name"));
            MessageEndpoints.record(store, owner, "me", 13, "护理机器人已绑定", id, Collections.singletonMap("NurseID", id));
            return DONE;
        });
        // App: ui/nurse NurseMain_Activity, NurseSetting_Activity, NurseSetting_Wifi_Activity -> MNurseGetDeviceInfoBean
        server.on("MNurse_GetDeviceInfo", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            Account owner = HomeEndpoints.byID(store, HomeEndpoints.num(d.get("OwnerUserID")));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String k : INFO) m.put(k, d.get(k));
            m.put("NurseID", d.get("DeviceID"));
            m.put("IsBanding", true);
            m.put("OwnerUserName", owner == null ? null : owner.RealName);
            return m;
        });
        // App: ui/nurse Music_Fragment, Fm_Fragment -> GetPlayingInfoBean, or "" when nothing was played
        server.on("MNurse_GetPlayingInfo", true, (req, user) -> {
            Object playing = visible(store, st, user, req).get("Playing");
            return playing == null ? "" : playing;
        });
        // App: Music_Fragment -> [{MusicID, MusicName, Duration}]
        server.on("MNurse_GetDownloadList", true, (req, user) -> DeviceEndpoints.list(visible(store, st, user, req), "Downloads"));
        server.on("MNurse_GetPlayList", true, (req, user) -> DeviceEndpoints.list(visible(store, st, user, req), "PlayList"));
        // App: Fm_Fragment -> [{FMID, FMName}]
        server.on("MNurse_GetFMList", true, (req, user) -> DeviceEndpoints.list(visible(store, st, user, req), "FMs"));
        // App: Fm_Fragment, when the robot has found no station: it scans for them
        server.on("MNurse_SwitchFM", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            d.put("FMs", copies(DeviceEndpoints.list(d, "Stations")));
            return DONE;
        });
        // App: Music_Fragment, Fm_Fragment (MNurseSendOrder: MusicID or FMID, MediaType, PlayState, PlayMode, Volume, PlayListType)
        server.on("MNurse_SendOrder", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            String id = CareServer.need(req, "MusicID");
            int media = (int) CareServer.needLong(req, "MediaType");
            int listType = HomeEndpoints.num(req.get("PlayListType"));
            Map<String, Object> item = media == 2 ? find(DeviceEndpoints.list(d, "FMs"), "FMID", id)
                    : find(DeviceEndpoints.list(d, listType == 1 ? "PlayList" : "Downloads"), "MusicID", id);
            if (item == null) throw new ApiError(ApiError.BAD_REQUEST, "the robot has no " + id);
            Map<String, Object> playing = new LinkedHashMap<String, Object>();
            playing.put("MusicID", id);
            playing.put("MusicName", item.get(media == 2 ? "FMName" : "MusicName"));
            playing.put("MediaType", media);
            for (String k : new String[]{"PlayState", "PlayMode", "Volume", "PlayListType"}) {
                playing.put(k, HomeEndpoints.num(req.get(k)));
            }
            d.put("Playing", playing);
            if (media == 1 && listType == 2 && HomeEndpoints.num(req.get("PlayState")) == 1) {
                d.put("PickedAt", System.currentTimeMillis());
                pickToPlayList(d);
            }
            return DONE;
        });
        // App: Music_Fragment's drag panel (MNurseOrder Musics: the MusicIDs in their new order; those left out are deleted)
        server.on("MNurse_Order", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            if (!(req.get("Musics") instanceof List)) throw new ApiError(ApiError.BAD_REQUEST, "missing field Musics");
            List<Map<String, Object>> downloads = DeviceEndpoints.list(d, "Downloads");
            List<Map<String, Object>> ordered = new ArrayList<Map<String, Object>>();
            for (Object id : (List<?>) req.get("Musics")) {
                Map<String, Object> m = find(downloads, "MusicID", String.valueOf(id));
                if (m == null) throw new ApiError(ApiError.BAD_REQUEST, "the robot has no " + id);
                ordered.add(m);
            }
            downloads.clear();
            downloads.addAll(ordered);
            DeviceEndpoints.list(d, "PlayList").removeIf(m -> find(ordered, "MusicID", (String) m.get("MusicID")) == null);
            return DONE;
        });
        // App: Music_Fragment's play-all: the play list becomes the downloads
        server.on("MNurse_AllPlay", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            d.put("PlayList", copies(DeviceEndpoints.list(d, "Downloads")));
            return DONE;
        });
        // App: Music_Fragment, a download picked (no MusicID: it is the one the same tap orders to play)
        server.on("MNurse_AddMusicPlayList", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            d.put("AddAt", System.currentTimeMillis());
            pickToPlayList(d);
            return DONE;
        });
        // App: NurseSetting_Name_Activity (WifiAddBean Named)
        server.on("MNurse_UpdateNurseInfo", true, (req, user) -> {
            visible(store, st, user, req).put("Named", CareServer.need(req, "Named"));
            return DONE;
        });
        // App: NurseSetting_Wifi_Activity, NurseSetting_Addwifi_Activity (NurseReportWifiBean WifiArray: the whole list)
        server.on("MNurse_UploadWifiInfo", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            if (!(req.get("WifiArray") instanceof List)) throw new ApiError(ApiError.BAD_REQUEST, "missing field WifiArray");
            List<Object> networks = new ArrayList<Object>();
            for (Object o : (List<?>) req.get("WifiArray")) {
                Map<?, ?> w = (Map<?, ?>) o;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("Wifiname", w.get("Wifiname"));
                m.put("Wifipassword", w.get("Wifipassword"));
                m.put("IsConnected", Boolean.TRUE.equals(w.get("IsConnected")));
                networks.add(m);
            }
            d.put("WifiInfo", networks);
            return DONE;
        });
        // App: NurseSetting_Activity's delete; only the binder may
        server.on("MNurse_Delete", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            if (HomeEndpoints.num(d.get("BandingUserID")) != user.ID) throw new ApiError(ApiError.NOT_BINDER);
            d.put("OwnerUserID", 0);
            d.put("BandingUserID", 0);
            d.put("Named", null);
            return DONE;
        });
    }

    /** The bound robot of that NurseID the user sees, or null. */
    private static Map<String, Object> robot(Store store, DeviceEndpoints.State st, Account user, String id) {
        Map<String, Object> d = st.device(id);
        if (d == null || HomeEndpoints.num(d.get("DeviceType")) != 4) return null;
        int owner = HomeEndpoints.num(d.get("OwnerUserID"));
        return owner != 0 && DeviceEndpoints.canSee(store, user, owner) ? d : null;
    }

    /** The request's NurseID: a bound robot the user sees; 2301 otherwise. */
    private static Map<String, Object> visible(Store store, DeviceEndpoints.State st, Account user,
                                               Map<String, Object> req) throws ApiError {
        Map<String, Object> d = robot(store, st, user, CareServer.need(req, "NurseID"));
        if (d == null) throw new ApiError(ApiError.DEVICE_UNKNOWN);
        return d;
    }

    /** Once a download was picked (AddAt) and ordered to play (PickedAt) by the same tap, the play list gets it. */
    @SuppressWarnings("unchecked")
    private static void pickToPlayList(Map<String, Object> d) {
        Object picked = d.get("PickedAt");
        Object added = d.get("AddAt");
        if (picked == null || added == null
                || Math.abs(HomeEndpoints.numLong(picked) - HomeEndpoints.numLong(added)) > SAME_TAP_MS) {
            return;
        }
        d.remove("PickedAt");
        d.remove("AddAt");
        String id = (String) ((Map<String, Object>) d.get("Playing")).get("MusicID");
        Map<String, Object> song = find(DeviceEndpoints.list(d, "Downloads"), "MusicID", id);
        List<Map<String, Object>> playList = DeviceEndpoints.list(d, "PlayList");
        if (song != null && find(playList, "MusicID", id) == null) playList.add(new LinkedHashMap<String, Object>(song));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (value.equals(m.get(key))) return m;
        }
        return null;
    }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list) out.add(new LinkedHashMap<String, Object>(m));
        return out;
    }
}
