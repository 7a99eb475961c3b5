/*
 * Stores connection settings as a Realm row. The app reads and edits the row with id 1, whose
 * host, port and encoding become TelnetService's start extras.
 */
package bha.ee.bmudclient.db.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The server that TelnetService connects to: host, port and the encoding of its text.
 */
public class TuProfile extends RealmObject {
    @PrimaryKey
    private Integer id;
    private String host;
    /**
     * A primitive int, so it is 0 until set. The settings test still finds 4000 here after a port
     * that is not a number is refused.
     */
    private int port;
    private String name;
    private String encoding;

    public TuProfile() {
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
