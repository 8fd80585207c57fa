package com.elvetec.newcare.bean;

/**
 * One device of GetRemindInfo's RemindDeviceArray: the same keys and meaning as the devices of
 * GetCareUserReminds.
 */
public class GetRemindInfoResuletBean extends GetCareUserRemindsResuletbean {
}
