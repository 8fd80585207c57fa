package com.elvetec.newcare.bean.GetCareUsers;

import com.elvetec.newcare.bean.ListReturnValue;

/**
 * One cared-for person of the GetCareUser reply. The keys (CareUserID, CareUserNamed,
 * CareUserPhone, CareUserRealName, CareUserHeadPhoto, IsReplacer) are those of ListReturnValue,
 * which also makes it Serializable for the "beans" extra.
 */
public class GetCareUserBean extends ListReturnValue {

    /**
     * IsReplacer is a boxed Boolean in ListReturnValue; a missing key reads as false here.
     */
    public boolean isReplacer() {
        Boolean replacer = getReplacer();
        return replacer != null && replacer;
    }
}
