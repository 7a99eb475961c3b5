/*
 * Produces an ActionsService by calling ActionsModule each time get() runs, so it adds no caching
 * of its own.
 */
package bha.ee.bmudclient.actions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActionsModule_GetActionsServiceFactory implements Factory<ActionsService> {
  private final ActionsModule module;

  public ActionsModule_GetActionsServiceFactory(ActionsModule module) {
    this.module = module;
  }

  @Override
  public ActionsService get() {
    // A null from the module raises NullPointerException here, while the static proxy below calls
    // the module without this check.
    return Preconditions.checkNotNull(
        module.getActionsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActionsService> create(ActionsModule module) {
    return new ActionsModule_GetActionsServiceFactory(module);
  }

  /** Proxies {@link ActionsModule#getActionsService()}. */
  public static ActionsService proxyGetActionsService(ActionsModule instance) {
    return instance.getActionsService();
  }
}
