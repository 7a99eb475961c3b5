/*
 * Stores one hotkey as a Realm row found by its name, with the command sent on a tap and the one
 * sent on a long press.
 */
package bha.ee.bmudclient.db.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A hotkey, stored under the name of its Button constant, with its click and long-press commands.
 */
public class TuButton extends RealmObject {
    @PrimaryKey
    private Integer id;
    /**
     * DbHelper.getButtonByName looks rows up by this value, for example Button.North.toString()
     * for the north key, so it has to stay equal to the constant's string.
     */
    private String name;
    private String command;
    private String longPressCommand;
    private Integer x;
    private Integer y;
    private Integer profileId;

    public TuButton() {
    }

    /**
     * Leaves id and profileId null until their setters are called.
     */
    public TuButton(String name, String command, String longPressCommand, Integer x, Integer y) {
        this.name = name;
        this.command = command;
        this.longPressCommand = longPressCommand;
        this.x = x;
        this.y = y;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getLongPressCommand() {
        return longPressCommand;
    }

    public void setLongPressCommand(String longPressCommand) {
        this.longPressCommand = longPressCommand;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }
}
