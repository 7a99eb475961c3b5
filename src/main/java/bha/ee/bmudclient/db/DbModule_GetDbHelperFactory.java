/*
 * Dagger factory that calls DbModule.getDbHelper on every get(). That makes a new helper each
 * time, and caching comes from the component's DoubleCheck.
 */
package bha.ee.bmudclient.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_GetDbHelperFactory implements Factory<DbHelper> {
  private final DbModule module;

  public DbModule_GetDbHelperFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public DbHelper get() {
    // A null helper causes an exception with this message instead of being injected.
    return Preconditions.checkNotNull(
        module.getDbHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DbHelper> create(DbModule module) {
    return new DbModule_GetDbHelperFactory(module);
  }
}
