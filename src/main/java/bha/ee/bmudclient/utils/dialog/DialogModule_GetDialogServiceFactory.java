/*
 * Supplies DialogService to Dagger by calling DialogModule.getDialogService each time get runs.
 */
package bha.ee.bmudclient.utils.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogModule_GetDialogServiceFactory implements Factory<DialogService> {
  private final DialogModule module;

  public DialogModule_GetDialogServiceFactory(DialogModule module) {
    this.module = module;
  }

  @Override
  public DialogService get() {
    // Rejects a null from the module method with this message instead of passing it on.
    return Preconditions.checkNotNull(
        module.getDialogService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialogService> create(DialogModule module) {
    return new DialogModule_GetDialogServiceFactory(module);
  }

  /**
   * Calls the package-private module method directly, without the null check that get applies.
   */
  public static DialogService proxyGetDialogService(DialogModule instance) {
    return instance.getDialogService();
  }
}
