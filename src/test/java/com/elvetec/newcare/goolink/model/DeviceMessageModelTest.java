package com.elvetec.newcare.goolink.model;

import com.elvetec.newcare.goolink.util.CountUtil;
import com.elvetec.newcare.goolink.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Device messages: the services parse replies with JsonUtil and treat a non-numeric Header as
 * the message type (a push such as FWDLFINISH); replies carry a numeric Header and their MsgType.
 * Commands go out with plain Gson, keyed Header/Idcp/Mark/Channel/Target/Server/Client.
 */
public class DeviceMessageModelTest {

    @Test
    public void replyAndPushAreReadByTheServicesParser() {
        ReceiveModel reply = JsonUtil.get("{\"Header\":\"210\",\"MsgType\":\"ADDSAVEDWIFI\",\"Status\":3}", ReceiveModel.class);
        assertEquals("210", reply.getHeader());
        assertEquals("ADDSAVEDWIFI", reply.getMsgType());
        assertEquals(3, reply.getStatus());
        assertTrue(CountUtil.isNumeric(reply.getHeader()));

        ReceiveModel push = JsonUtil.get("{\"Header\":\"FWDLFINISH\",\"Status\":0}", ReceiveModel.class);
        assertFalse(CountUtil.isNumeric(push.getHeader()));
        assertNull(push.getMsgType());
        assertEquals(0, push.getStatus());
        // Frame headers of RTSPService: 20 digits are numeric, a JSON tail or nothing is not.
        assertTrue(CountUtil.isNumeric("11111111111111110042"));
        assertFalse(CountUtil.isNumeric("{\"Header\":\"200\"}"));
        assertFalse(CountUtil.isNumeric(null));
        assertFalse(CountUtil.isNumeric(""));

        // The live view re-broadcasts the model as plain Gson JSON; BaseResultActivity reads it back.
        push.setMsgType(push.getHeader());
        ReceiveModel again = new Gson().fromJson(new Gson().toJson(push), ReceiveModel.class);
        assertEquals("FWDLFINISH", again.getMsgType());
        assertEquals("FWDLFINISH", again.getHeader());
    }

    @Test
    public void commandsAndKeepaliveUseTheWireKeys() {
        SendModel send = new SendModel();
        send.setHeader("DELSAVEDWIFI");
        send.setIdcp("1.0");
        send.setMark(1);
        send.setChannel(1);
        send.setTarget(new String[]{"127.0.0.1", "1666"});
        send.setServer(new String[]{"127.0.0.1", "1666"});
        send.setClient(new String[]{"10.0.0.5", "1001"});
        JsonObject json = JsonParser.parseString(new Gson().toJson(send)).getAsJsonObject();
        assertEquals("DELSAVEDWIFI", json.get("Header").getAsString());
        assertEquals("1.0", json.get("Idcp").getAsString());
        assertEquals(1, json.get("Mark").getAsInt());
        assertEquals(1, json.get("Channel").getAsInt());
        assertEquals("1666", json.getAsJsonArray("Target").get(1).getAsString());
        assertEquals("127.0.0.1", json.getAsJsonArray("Server").get(0).getAsString());
        assertEquals("10.0.0.5", json.getAsJsonArray("Client").get(0).getAsString());

        // RTSPService's heart beat; its reader drops any reply containing "keepalive".
        Keepalive keepalive = new Keepalive();
        keepalive.setIdcp("1.0");
        keepalive.setHeader("keepalive");
        JsonObject beat = JsonParser.parseString(new Gson().toJson(keepalive)).getAsJsonObject();
        assertEquals("keepalive", beat.get("Header").getAsString());
        assertEquals("1.0", beat.get("Idcp").getAsString());
    }
}
