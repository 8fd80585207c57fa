// Stand-in for the app's backend server, for runs and tests on this machine: base account endpoints.
package careserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Each app area keeps its endpoints in a class like this one, called from CareServer.registerAll. */
public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    public static void register(CareServer server) {
        // App: ui/MainFragment5.initList -> bean/GetLoginUserInfoReturnValue
        server.on("GetLoginUserInfo", true, (req, user) -> loginUserInfo(user));
    }

    static Map<String, Object> loginUserInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("LoginUserIDNumber", a.IDNumber);
        m.put("LoginUserRegion", a.Region);
        m.put("LoginUserSex", a.Sex);
        m.put("LoginUserID", a.ID);
        m.put("LoginUserPhone", a.Phone);
        m.put("LoginUserRealName", a.RealName);
        m.put("LoginUserHeadPhoto", a.HeadPhoto);
        return m;
    }
}
