/*
 * Finds, for each stored action of profile 1, a line of the given text that contains the action's
 * pattern.
 */
package bha.ee.bmudclient.actions;

import android.text.SpannableStringBuilder;

import bha.ee.bmudclient.db.entity.TuAction;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

public class ActionsService {

    public Map<TuAction, String> processActions(SpannableStringBuilder sb, Realm realm) {

        RealmResults<TuAction> actions = realm.where(TuAction.class).equalTo("profileId", 1).findAll();
        Map<TuAction, String> commands = new HashMap<>();

        String[] lines = sb.toString().split("\n");

        for (TuAction action : actions) {
            for (String line : lines) {
                if (line.contains(action.getPattern())) {
                    // Later matches overwrite earlier ones, so each action maps to its last
                    // matching line. With text "go\nfoo 1\nfoo 2" and pattern "foo", the result is
                    // "foo 2".
                    commands.put(action, line);
                }
            }
        }

        return commands;
    }
}
