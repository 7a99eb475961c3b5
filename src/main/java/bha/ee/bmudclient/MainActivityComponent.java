/*
 * Declares the single-instance graph from DialogModule and DbModule whose only job is filling
 * MainActivity's fields.
 */
package bha.ee.bmudclient;

import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.utils.dialog.DialogModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DialogModule.class, DbModule.class})
public interface MainActivityComponent {
    void inject(MainActivity mainActivity);
}
