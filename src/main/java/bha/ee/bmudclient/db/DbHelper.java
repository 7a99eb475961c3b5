/*
 * Gives the app access to its Realm database. The constructor sets up Realm with a default
 * configuration and keeps one instance, which every query and executeTransaction write here uses.
 * It covers id allocation, the default profile, actions, the command history and the hotkey rows.
 * Hotkey rows are keyed by Button text and turned into Button-to-ButtonCommand maps for the home
 * screen.
 */
package bha.ee.bmudclient.db;

import android.content.Context;
import android.support.annotation.NonNull;

import bha.ee.bmudclient.buttons.Button;
import bha.ee.bmudclient.buttons.ButtonCommand;
import bha.ee.bmudclient.db.entity.TuAction;
import bha.ee.bmudclient.db.entity.TuButton;
import bha.ee.bmudclient.db.entity.TuCommand;
import bha.ee.bmudclient.db.entity.TuProfile;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbHelper implements RealmModel {
    /**
     * Replaceable through setRealm; every method reads this field at call time.
     */
    Realm realm;

    public DbHelper(Context context) {
        Realm.init(context);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        // A Realm instance belongs to the thread that opened it, so this helper must be used on
        // that thread.
        this.realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return realm;
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns one more than the largest stored id: ids 1, 2 and 5 give 6, and an empty table gives
     * 1. The class needs a numeric id field.
     */
    public int getNextId(final Class clazz) {
        RealmResults all = realm.where(clazz).findAll();
        // Realm's max returns null on an empty result, so checking the size first avoids calling
        // intValue on null.
        if (all.size() > 0)
            return realm.where(clazz).max("id").intValue() + 1;
        else
            return 1;
    }

    /**
     * Creates profile id 1 only when no profile exists; that is the id the save methods fall back
     * to.
     */
    public void initializeProfile() {
        RealmResults<TuProfile> profiles = realm.where(TuProfile.class).findAll();
        if (profiles == null || profiles.size() == 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TuProfile profileEntity = realm.createObject(TuProfile.class, 1);
                    profileEntity.setName("default");
                    profileEntity.setHost("");
                    profileEntity.setPort(4000);
                    profileEntity.setEncoding("UTF-8");
                }
            });
        }
    }

    /**
     * Fills in a missing id and a missing profile (1), then upserts the action and returns its id.
     */
    public int saveActionToDb(final TuAction actionEntity) {
        if (actionEntity.getId() == null) {
            actionEntity.setId(getNextId(TuAction.class));
        }
        if (actionEntity.getProfileId() == null) {
            actionEntity.setProfileId(1);
        }
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(actionEntity);
            }
        });

        return actionEntity.getId();
    }

    /**
     * Uses the same defaulting as saveActionToDb and returns the object it was given, with its id
     * now set.
     */
    private TuButton saveButtonToDb(final TuButton buttonEntity) {
        if (buttonEntity.getId() == null) {
            buttonEntity.setId(getNextId(TuButton.class));
        }
        if (buttonEntity.getProfileId() == null) {
            buttonEntity.setProfileId(1);
        }
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(buttonEntity);
            }
        });

        return buttonEntity;
    }

    public TuAction getById(Class<TuAction> clazz, int id) {
        return realm.where(clazz).equalTo("id", id).findFirst();
    }

    /**
     * Matches the command text exactly.
     */
    public boolean hasCommandInDb(String command) {
        return realm.where(TuCommand.class).equalTo("command", command).findFirst() != null;
    }

    /**
     * Uses insert rather than insertOrUpdate and makes no duplicate check; hasCommandInDb is the
     * separate test for an existing command.
     */
    public void saveCommandToDb(final String input) {
        final TuCommand commandEntity = new TuCommand();
        commandEntity.setId(getNextId(TuCommand.class));
        commandEntity.setCommand(input);

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(commandEntity);
            }
        });
    }

    /**
     * Returns the command texts in the order findAll gives them.
     */
    public List<String> getCommands() {
        List<String> commands = new ArrayList<>();
        RealmResults<TuCommand> cmdEntities = realm.where(TuCommand.class).findAll();
        for (TuCommand commandEntity : cmdEntities) {
            commands.add(commandEntity.getCommand());
        }
        return commands;
    }

    /**
     * Deletes only the first row whose text equals the argument.
     */
    public void deleteCommand(String command) {
        final TuCommand commandEntity = realm.where(TuCommand.class).equalTo("command", command).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                commandEntity.deleteFromRealm();
            }
        });
    }

    /**
     * On first use the table is empty, so the nine defaults are saved and returned; after that the
     * stored rows are used.
     */
    public Map<Button, ButtonCommand> getDefaultOrSavedButtonCommands() {
        RealmResults<TuButton> hotkeys = realm.where(TuButton.class).findAll();

        return hotkeys.isEmpty() ? createDefaultButtonsAndGetTheirCommands() : getCommandsFromResult(hotkeys);
    }

    /**
     * Each call saves nine new rows at x and y 0; on a table that already has rows this adds a
     * second row per name, which is why the reset path deletes everything first.
     */
    public Map<Button, ButtonCommand> createDefaultButtonsAndGetTheirCommands() {

        Map<Button, ButtonCommand> buttonCommands = new HashMap<>();

        buttonCommands.put(Button.NorthWest, createButton(Button.NorthWest.toString(), "northwest", "flee", 0, 0));
        buttonCommands.put(Button.North, createButton(Button.North.toString(), "north", "stand", 0, 0));
        buttonCommands.put(Button.NorthEast, createButton(Button.NorthEast.toString(), "northeast", "score", 0, 0));
        buttonCommands.put(Button.West, createButton(Button.West.toString(), "west", "", 0, 0));
        buttonCommands.put(Button.Center, createButton(Button.Center.toString(), "look", "scan", 0, 0));
        buttonCommands.put(Button.East, createButton(Button.East.toString(), "east", "inventory", 0, 0));
        buttonCommands.put(Button.SouthWest, createButton(Button.SouthWest.toString(), "southwest", "", 0, 0));
        buttonCommands.put(Button.South, createButton(Button.South.toString(), "south", "sit", 0, 0));
        buttonCommands.put(Button.SouthEast, createButton(Button.SouthEast.toString(), "southeast", "equipment", 0, 0));

        return buttonCommands;
    }

    /**
     * Builds the ButtonCommand from the saved entity rather than from the arguments.
     */
    public ButtonCommand createButton(String name, String clickCommand, String longPressCommand, Integer x, Integer y) {
        TuButton tuButton = saveButtonToDb(new TuButton(name, clickCommand, longPressCommand, x, y));
        return new ButtonCommand(tuButton.getCommand(), tuButton.getLongPressCommand());
    }

    @NonNull
    private Map<Button, ButtonCommand> getCommandsFromResult(RealmResults<TuButton> hotkeys) {
        Map<Button, ButtonCommand> result = new HashMap<>();
        for (TuButton hotkey : hotkeys) {
            try {
                ButtonCommand buttonCommand = new ButtonCommand(hotkey.getCommand(), hotkey.getLongPressCommand());
                result.put(Button.valueOf(hotkey.getName()), buttonCommand);
            } catch (IllegalArgumentException iae) { // stored name no longer matches a Button constant
                continue;
            }
        }

        return result;
    }

    /**
     * Upserts the button in its own transaction.
     */
    public void updateButton(final TuButton button) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(button);
            }
        });
    }

    /**
     * Returns the first row whose name matches exactly, or null when none does.
     */
    public TuButton getButtonByName(String btnName) {
        return realm.where(TuButton.class).equalTo("name", btnName).findFirst();
    }
}
