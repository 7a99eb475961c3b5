/*
 * Dagger singleton component that fills a SettingsFragment's injected fields from DbModule.
 */
package bha.ee.bmudclient.settings;

import bha.ee.bmudclient.db.DbModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DbModule.class)
public interface SettingsComponent {
    void inject(SettingsFragment settingsFragment);
}
