/*
 * Fills HomeFragment's two injected fields from Dagger providers. injectMembers asks each provider
 * for an instance on every call and assigns it through the static helpers. Those helpers write the
 * fragment's package-private fields directly, which works only because this class shares the
 * fragment's package.
 */
package bha.ee.bmudclient.home;

import bha.ee.bmudclient.actions.ActionsService;
import bha.ee.bmudclient.utils.ResponseService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ResponseService> responseServiceProvider;

  private final Provider<ActionsService> actionsServiceProvider;

  public HomeFragment_MembersInjector(Provider<ResponseService> responseServiceProvider,
      Provider<ActionsService> actionsServiceProvider) {
    this.responseServiceProvider = responseServiceProvider;
    this.actionsServiceProvider = actionsServiceProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<ResponseService> responseServiceProvider,
      Provider<ActionsService> actionsServiceProvider) {
    return new HomeFragment_MembersInjector(responseServiceProvider, actionsServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each call asks the provider again, so whether fragments share one service depends on how the
    // binding is scoped.
    injectResponseService(instance, responseServiceProvider.get());
    injectActionsService(instance, actionsServiceProvider.get());
  }

  public static void injectResponseService(HomeFragment instance, ResponseService responseService) {
    instance.responseService = responseService;
  }

  public static void injectActionsService(HomeFragment instance, ActionsService actionsService) {
    instance.actionsService = actionsService;
  }
}
