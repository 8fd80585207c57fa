package com.elvetec.newcare.bean.GetCareUsers;

import com.elvetec.newcare.bean.NeedDisposeAddRequest;

/**
 * Request of GetCareUser and GetCareMyselfUser. It has no field beyond SC, SV, UN and
 * AccessToken.
 */
public class GetCareUser extends NeedDisposeAddRequest {
}
