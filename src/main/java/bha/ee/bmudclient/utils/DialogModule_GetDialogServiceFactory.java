/*
 * Dagger factory that asks the wrapped DialogModule for a DialogService on each get call and
 * refuses a null result.
 */
package bha.ee.bmudclient.utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_GetDialogServiceFactory implements Factory<DialogService> {
  private final DialogModule module;

  public DialogModule_GetDialogServiceFactory(DialogModule module) {
    // The assert only runs when assertions are enabled, so otherwise a null module surfaces later,
    // inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public DialogService get() {
    return Preconditions.checkNotNull(module.getDialogService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialogService> create(DialogModule module) {
    return new DialogModule_GetDialogServiceFactory(module);
  }
}
