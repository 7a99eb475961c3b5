/*
 * Builds the settings injector: the builder must be given a DbModule, from which one memoized
 * DbHelper provider is made and handed to each SettingsFragment passed to inject.
 */
package bha.ee.bmudclient.settings;

import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.db.DbModule_GetDbHelperFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<DbHelper> getDbHelperProvider;

  private DaggerSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck keeps the first DbHelper it gets, so every fragment injected by this component
    // receives the same instance.
    this.getDbHelperProvider =
        DoubleCheck.provider(DbModule_GetDbHelperFactory.create(builder.dbModule));
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectDbHelper(instance, getDbHelperProvider.get());
    return instance;
  }

  public static final class Builder {
    private DbModule dbModule;

    private Builder() {}

    public SettingsComponent build() {
      // build fails with IllegalStateException if dbModule was never called; passing null to
      // dbModule fails earlier, in checkNotNull.
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
