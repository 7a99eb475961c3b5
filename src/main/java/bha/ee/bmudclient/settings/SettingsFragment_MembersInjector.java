/*
 * Sets the injected DbHelper field of a SettingsFragment, either from its own provider in
 * injectMembers or through the static injectDbHelper, which DaggerSettingsComponent calls with a
 * helper it already holds.
 */
package bha.ee.bmudclient.settings;

import bha.ee.bmudclient.db.DbHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<DbHelper> dbHelperProvider;

  public SettingsFragment_MembersInjector(Provider<DbHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<DbHelper> dbHelperProvider) {
    return new SettingsFragment_MembersInjector(dbHelperProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectDbHelper(instance, dbHelperProvider.get());
  }

  public static void injectDbHelper(SettingsFragment instance, DbHelper dbHelper) {
    // A direct field write, so dbHelper must stay non-private and in this package.
    instance.dbHelper = dbHelper;
  }
}
