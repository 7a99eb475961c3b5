package bha.ee.bmudclient;

public class Constants {

    // Intent
    public final static String BROADCAST_TELNET_READ = "bha.ee.TelnetServiceBroadcastRead";
    /**
     * Action strings and extra keys shared by broadcast senders and receivers; both sides must use
     * the same value.
     */
    public final static String BROADCAST_TELNET_SEND = "bha.ee.TelnetServiceBroadcastSend";
    public final static String CONNECT_CMD = "CONNECT_CMD";
    public final static String DATA_OK = "DATA_OK";
    public final static String DATA = "DATA";
    // Signature permission that a sender must hold for the broadcast receivers to take its intents
    public final static String BROADCAST_PERMISSION = "bha.ee.bmudclient.permission.BROADCAST";

}
