/*
 * Wires ActionsFragment's dependencies. The builder collects a DbModule and a DialogModule,
 * initialize turns them into caching providers, and inject passes one DbHelper and one
 * DialogService to the fragment through ActionsFragment_MembersInjector. Every fragment injected
 * by this component gets the same two instances, since DoubleCheck keeps the first object each
 * provider creates.
 */
package bha.ee.bmudclient.actions;

import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.db.DbModule_GetDbHelperFactory;
import bha.ee.bmudclient.utils.dialog.DialogModule;
import bha.ee.bmudclient.utils.dialog.DialogModule_GetDialogServiceFactory;
import bha.ee.bmudclient.utils.dialog.DialogService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActionsComponent implements ActionsComponent {
  private Provider<DbHelper> getDbHelperProvider;

  private Provider<DialogService> getDialogServiceProvider;

  private DaggerActionsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The DbHelper provider is built from the DbModule set on the builder, which App constructs
    // with the Application.
    this.getDbHelperProvider = DoubleCheck.provider(DbModule_GetDbHelperFactory.create(builder.dbModule));

    this.getDialogServiceProvider =
        DoubleCheck.provider(DialogModule_GetDialogServiceFactory.create(builder.dialogModule));
  }

  @Override
  public void inject(ActionsFragment actionsFragment) {
    injectActionsFragment(actionsFragment);
  }

  private ActionsFragment injectActionsFragment(ActionsFragment instance) {
    ActionsFragment_MembersInjector.injectDbHelper(instance, getDbHelperProvider.get());
    ActionsFragment_MembersInjector.injectDialogService(instance, getDialogServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private DbModule dbModule;
    private DialogModule dialogModule;

    private Builder() {}

    public ActionsComponent build() {
      // DbModule is mandatory and checked first; an absent DialogModule is replaced with a new
      // default one.
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      if (dialogModule == null) {
        this.dialogModule = new DialogModule();
      }
      return new DaggerActionsComponent(this);
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder dialogModule(DialogModule dialogModule) {
      // A null module is rejected at once with NullPointerException.
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }
  }
}
