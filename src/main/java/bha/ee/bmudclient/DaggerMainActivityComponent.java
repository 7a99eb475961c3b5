/*
 * Wires MainActivity's dependencies. The builder collects a DialogModule and a DbModule, the
 * constructor turns them into caching providers, and inject hands one DialogService and one
 * DbHelper to the activity through MainActivity_MembersInjector. Because DoubleCheck wraps the
 * providers, repeated inject calls on this component reuse the same two instances.
 */
package bha.ee.bmudclient;

import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.db.DbModule_GetDbHelperFactory;
import bha.ee.bmudclient.utils.dialog.DialogModule;
import bha.ee.bmudclient.utils.dialog.DialogModule_GetDialogServiceFactory;
import bha.ee.bmudclient.utils.dialog.DialogService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<DialogService> getDialogServiceProvider;

  private Provider<DbHelper> getDbHelperProvider;

  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getDialogServiceProvider =
        DoubleCheck.provider(DialogModule_GetDialogServiceFactory.create(builder.dialogModule));

    // DoubleCheck creates the DbHelper on the first get() and returns that same object afterwards,
    // with thread-safe initialization.
    this.getDbHelperProvider = DoubleCheck.provider(DbModule_GetDbHelperFactory.create(builder.dbModule));
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectDialogService(instance, getDialogServiceProvider.get());
    MainActivity_MembersInjector.injectDbHelper(instance, getDbHelperProvider.get());
    return instance;
  }

  public static final class Builder {
    private DialogModule dialogModule;
    private DbModule dbModule;

    private Builder() {}

    /**
     * DialogModule takes no arguments, so it is created when absent. DbModule needs the
     * Application context and must be supplied, otherwise build throws IllegalStateException.
     */
    public MainActivityComponent build() {
      if (dialogModule == null) {
        this.dialogModule = new DialogModule();
      }
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainActivityComponent(this);
    }

    public Builder dialogModule(DialogModule dialogModule) {
      // A null argument fails at once with NullPointerException rather than at build time.
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
