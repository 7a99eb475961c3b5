/*
 * Stores one trigger as a Realm row: id is the primary key, profileId ties it to a profile, and
 * the two flags switch it on and make a match also show in a snackbar, as ActionsTest shows.
 */
package bha.ee.bmudclient.db.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An action: when a received line contains the pattern, its ';'-separated commands are sent.
 */
public class TuAction extends RealmObject {
    /**
     * Boxed, so it can be null; ActionsTest saves actions without setting it.
     */
    @PrimaryKey
    private Integer id;
    private String name;
    private String pattern;
    /**
     * For example "smile; bow" reaches the server as "smile" and then "bow".
     */
    private String actions;
    private boolean isEnabled;
    private boolean isNotificator;
    /**
     * In ActionsTest, an action saved with no profileId matches while one saved with 2 does not.
     */
    private Integer profileId;

    public TuAction() {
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

    public void setName(String name) {
        this.name = name;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isNotificator() {
        return isNotificator;
    }

    public void setNotificator(boolean notificator) {
        isNotificator = notificator;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }
}
