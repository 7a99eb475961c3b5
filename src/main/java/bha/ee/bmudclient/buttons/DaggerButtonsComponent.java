/*
 * Dagger implementation of ButtonsComponent. Its Builder requires a DbModule. initialize wraps
 * that module's DbHelper factory in DoubleCheck, so the component creates one DbHelper and hands
 * the same one to every fragment it injects.
 */
package bha.ee.bmudclient.buttons;

import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.db.DbModule_GetDbHelperFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerButtonsComponent implements ButtonsComponent {
  private Provider<DbHelper> getDbHelperProvider;

  private DaggerButtonsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first helper it creates, which gives the @Singleton scope for this
    // component.
    this.getDbHelperProvider =
        DoubleCheck.provider(DbModule_GetDbHelperFactory.create(builder.dbModule));
  }

  @Override
  public void inject(ButtonsFragment fragment) {
    injectButtonsFragment(fragment);
  }

  private ButtonsFragment injectButtonsFragment(ButtonsFragment instance) {
    // Sets only dbHelper; ButtonsFragment has no other injected field.
    ButtonsFragment_MembersInjector.injectDbHelper(instance, getDbHelperProvider.get());
    return instance;
  }

  public static final class Builder {
    private DbModule dbModule;

    private Builder() {}

    public ButtonsComponent build() {
      // Fails at build time with a clear message instead of failing later when DbHelper is first
      // needed.
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerButtonsComponent(this);
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
