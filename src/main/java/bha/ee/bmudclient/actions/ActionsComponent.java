/*
 * Declares the singleton graph built from DbModule and DialogModule that fills ActionsFragment's
 * fields.
 */
package bha.ee.bmudclient.actions;

import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.utils.dialog.DialogModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DbModule.class, DialogModule.class})
public interface ActionsComponent {
    void inject(ActionsFragment actionsFragment);
}
