/*
 * Declares the injection targets of a singleton-scoped graph built from DialogModule and DbModule;
 * DaggerDialogComponent implements it.
 */
package bha.ee.bmudclient;

import bha.ee.bmudclient.actions.ActionsFragment;
import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.utils.DialogModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        DialogModule.class,
        DbModule.class
})
public interface DialogComponent {
    void inject(MainActivity activity);
    void inject(ActionsFragment frag);
}
