/*
 * Fills ResponseService's actionsService field after the object exists, since its constructor
 * takes no arguments; the value comes from a Provider held by this injector.
 */
package bha.ee.bmudclient.utils;

import bha.ee.bmudclient.actions.ActionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResponseService_MembersInjector implements MembersInjector<ResponseService> {
  private final Provider<ActionsService> actionsServiceProvider;

  public ResponseService_MembersInjector(Provider<ActionsService> actionsServiceProvider) {
    this.actionsServiceProvider = actionsServiceProvider;
  }

  public static MembersInjector<ResponseService> create(
      Provider<ActionsService> actionsServiceProvider) {
    return new ResponseService_MembersInjector(actionsServiceProvider);
  }

  @Override
  public void injectMembers(ResponseService instance) {
    // Asks the provider on every call, so each injected instance receives whatever the provider
    // returns at that moment.
    injectActionsService(instance, actionsServiceProvider.get());
  }

  public static void injectActionsService(
      ResponseService instance, ActionsService actionsService) {
    // Direct field write, possible only because the field is package-visible and this class shares
    // its package.
    instance.actionsService = actionsService;
  }
}
