package com.elvetec.newcare.bean;

import com.elvetec.newcare.goolink.model.SendModel;

/**
 * Reply (Header "200") to a message the camera pushed: RevMsgTYPE names the message answered
 * (FWDLFINISH) and Status echoes its status.
 */
public class HardwareFinishModel extends SendModel {
    public String RevMsgTYPE;
    public int Status;
}
