/*
 * Declares the five types this singleton-scoped graph can fill, using DbModule and DialogModule;
 * DaggerDbComponent implements each inject overload by forwarding to a matching members injector.
 */
package bha.ee.bmudclient.db;

import bha.ee.bmudclient.MainActivity;
import bha.ee.bmudclient.actions.ActionsFragment;
import bha.ee.bmudclient.buttons.ButtonsFragment;
import bha.ee.bmudclient.settings.SettingsFragment;
import bha.ee.bmudclient.utils.DialogModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        DbModule.class,
        DialogModule.class
})
public interface DbComponent {
    void inject(MainActivity act);

    void inject(SettingsFragment frag);

    void inject(ActionsFragment frag);

    void inject(ButtonsFragment frag);

    void inject(DbHelper obj);
}
