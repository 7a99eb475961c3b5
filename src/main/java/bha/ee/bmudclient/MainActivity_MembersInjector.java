/*
 * Fills MainActivity's dialogService and dbHelper fields. It does so either from two providers via
 * injectMembers or through the static helpers that the component calls directly. Those helpers
 * assign the package-visible fields with no checks, so MainActivity must stay in this package.
 */
package bha.ee.bmudclient;

import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.utils.dialog.DialogService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DialogService> dialogServiceProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public MainActivity_MembersInjector(
      Provider<DialogService> dialogServiceProvider, Provider<DbHelper> dbHelperProvider) {
    this.dialogServiceProvider = dialogServiceProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DialogService> dialogServiceProvider, Provider<DbHelper> dbHelperProvider) {
    return new MainActivity_MembersInjector(dialogServiceProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each injectMembers call asks both providers again; whether the objects are fresh or shared
    // depends on the providers passed in.
    injectDialogService(instance, dialogServiceProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
  }

  public static void injectDialogService(
      MainActivity instance, DialogService dialogService) {
    instance.dialogService = dialogService;
  }

  public static void injectDbHelper(MainActivity instance, DbHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
