package bha.ee.bmudclient.utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResponseModule_GetResponseUtilsFactory implements Factory<ResponseService> {
  private final ResponseModule module;

  public ResponseModule_GetResponseUtilsFactory(ResponseModule module) {
    this.module = module;
  }

  @Override
  public ResponseService get() {
    // Dagger treats this provider as non-null, so a null return fails here rather than later in an
    // injection site.
    return Preconditions.checkNotNull(
        module.getResponseUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the module instance so each get() delegates to its provider method.
   */
  public static Factory<ResponseService> create(ResponseModule module) {
    return new ResponseModule_GetResponseUtilsFactory(module);
  }
}
