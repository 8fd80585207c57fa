package com.elvetec.newcare.bean;

/**
 * One SOS message row: the same keys (TS, CreateTime, Message) as a permission message row.
 */
public class SosResuletbean extends PermissionsMessageResuletbean {
}
