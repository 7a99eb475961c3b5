/*
 * Hands ResponseService instances to Dagger by calling ResponseModule.getResponseService each time
 * get runs.
 */
package bha.ee.bmudclient.utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResponseModule_GetResponseServiceFactory implements Factory<ResponseService> {
  private final ResponseModule module;

  public ResponseModule_GetResponseServiceFactory(ResponseModule module) {
    this.module = module;
  }

  @Override
  public ResponseService get() {
    // A null from the module method is rejected here with this message instead of being passed on
    // to whatever is being built.
    return Preconditions.checkNotNull(
        module.getResponseService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResponseService> create(ResponseModule module) {
    return new ResponseModule_GetResponseServiceFactory(module);
  }
}
