package com.elvetec.newcare.goolink.model;

/**
 * Heart beat sent by RTSPService every 10 s: Idcp "1.0", Header "keepalive". It is a SendModel
 * with only those two fields set; the reader spots replies by the text "keepalive".
 */
public class Keepalive extends SendModel {
}
