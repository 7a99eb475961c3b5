/*
 * Sets ActionsFragment's dbHelper and dialogService fields. It does so either by pulling from the
 * two providers in injectMembers or through the static helpers that DaggerActionsComponent calls
 * with values it already holds.
 */
package bha.ee.bmudclient.actions;

import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.utils.dialog.DialogService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionsFragment_MembersInjector implements MembersInjector<ActionsFragment> {
  private final Provider<DbHelper> dbHelperProvider;

  private final Provider<DialogService> dialogServiceProvider;

  public ActionsFragment_MembersInjector(
      Provider<DbHelper> dbHelperProvider, Provider<DialogService> dialogServiceProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.dialogServiceProvider = dialogServiceProvider;
  }

  public static MembersInjector<ActionsFragment> create(
      Provider<DbHelper> dbHelperProvider, Provider<DialogService> dialogServiceProvider) {
    return new ActionsFragment_MembersInjector(dbHelperProvider, dialogServiceProvider);
  }

  @Override
  public void injectMembers(ActionsFragment instance) {
    // dbHelper is set before dialogService. The helpers assign directly to the fragment's
    // package-visible fields, so the fragment must stay in this package.
    injectDbHelper(instance, dbHelperProvider.get());
    injectDialogService(instance, dialogServiceProvider.get());
  }

  public static void injectDbHelper(ActionsFragment instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectDialogService(
      ActionsFragment instance, DialogService dialogService) {
    instance.dialogService = dialogService;
  }
}
