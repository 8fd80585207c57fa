package com.elvetec.newcare.goolink.model;

/**
 * Common part of every command sent to the camera; BaseConnectActivity.setBase fills it and the
 * command beans extend it. Serialised with a plain Gson, so field names are the JSON keys.
 */
public class SendModel {
    private String Header;
    private String Idcp;
    private int Mark;
    private int Channel;
    /** [host, port] */
    private String[] Target;
    /** [host, port] */
    private String[] Server;
    /** [phone ip, port] */
    private String[] Client;

    public void setHeader(String header) {
        Header = header;
    }

    public void setIdcp(String idcp) {
        Idcp = idcp;
    }

    public void setMark(int mark) {
        Mark = mark;
    }

    public void setChannel(int channel) {
        Channel = channel;
    }

    public void setTarget(String[] target) {
        Target = target;
    }

    public void setServer(String[] server) {
        Server = server;
    }

    public void setClient(String[] client) {
        Client = client;
    }
}
