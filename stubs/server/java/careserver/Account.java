// Stand-in for the app's backend server, for runs and tests on this machine: one user account held by the Store.
package careserver;

import java.util.Map;

/** Field names follow the server's JSON keys. Mutate only while holding the Store's lock. */
public class Account {
    public String UN;
    public String Phone;
    public String Password;      // plain text, as in the seed
    public String AccessToken;
    public String RefreshToken;
    public String RealName;
    public String Region;
    public int Sex;
    public int ID;
    public String IDNumber;
    public String HeadPhoto;

    public static Account fromMap(Map<String, Object> m) {
        Account a = new Account();
        a.UN = str(m.get("UN"));
        a.Phone = str(m.get("Phone"));
        a.Password = str(m.get("Password"));
        a.AccessToken = str(m.get("AccessToken"));
        a.RefreshToken = str(m.get("RefreshToken"));
        a.RealName = str(m.get("RealName"));
        a.Region = str(m.get("Region"));
        a.Sex = num(m.get("Sex"));
        a.ID = num(m.get("ID"));
        a.IDNumber = str(m.get("IDNumber"));
        a.HeadPhoto = str(m.get("HeadPhoto"));
        return a;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }
}
