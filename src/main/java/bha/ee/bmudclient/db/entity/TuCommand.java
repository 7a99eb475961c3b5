/*
 * Stores one saved right-menu command text as a Realm row, under a primary key that callers can
 * set.
 */
package bha.ee.bmudclient.db.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A command saved in the right menu.
 */
public class TuCommand extends RealmObject {
    @PrimaryKey
    private Integer id;
    private String command;

    public TuCommand() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
