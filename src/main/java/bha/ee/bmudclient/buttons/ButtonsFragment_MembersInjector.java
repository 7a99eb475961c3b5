/*
 * Dagger members injector that writes a DbHelper taken from a Provider into
 * ButtonsFragment.dbHelper. The static injectDbHelper lets the component set the field directly
 * without an injector instance.
 */
package bha.ee.bmudclient.buttons;

import bha.ee.bmudclient.db.DbHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ButtonsFragment_MembersInjector implements MembersInjector<ButtonsFragment> {
  private final Provider<DbHelper> dbHelperProvider;

  public ButtonsFragment_MembersInjector(Provider<DbHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<ButtonsFragment> create(Provider<DbHelper> dbHelperProvider) {
    return new ButtonsFragment_MembersInjector(dbHelperProvider);
  }

  @Override
  public void injectMembers(ButtonsFragment instance) {
    // Asks the provider on each call; whether the same helper comes back depends on that provider.
    injectDbHelper(instance, dbHelperProvider.get());
  }

  public static void injectDbHelper(ButtonsFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
