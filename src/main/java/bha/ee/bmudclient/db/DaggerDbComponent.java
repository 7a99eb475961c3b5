/*
 * Builds the wider object graph for MainActivity, SettingsFragment, ActionsFragment,
 * ButtonsFragment and DbHelper from DbModule and DialogModule. A Builder supplies the modules or
 * defaults them. initialize turns each module factory into a caching provider, then builds one
 * members injector per target type from those providers. Each inject overload forwards to its
 * injector. Because the providers cache per component instance, all targets injected by one
 * DaggerDbComponent share a single Realm, DialogService and DbHelper.
 */
package bha.ee.bmudclient.db;

import bha.ee.bmudclient.MainActivity;
import bha.ee.bmudclient.MainActivity_MembersInjector;
import bha.ee.bmudclient.actions.ActionsFragment;
import bha.ee.bmudclient.actions.ActionsFragment_MembersInjector;
import bha.ee.bmudclient.buttons.ButtonsFragment;
import bha.ee.bmudclient.buttons.ButtonsFragment_MembersInjector;
import bha.ee.bmudclient.settings.SettingsFragment;
import bha.ee.bmudclient.settings.SettingsFragment_MembersInjector;
import bha.ee.bmudclient.utils.DialogModule;
import bha.ee.bmudclient.utils.DialogModule_GetDialogServiceFactory;
import bha.ee.bmudclient.utils.DialogService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DaggerDbComponent implements DbComponent {
  private Provider<Realm> getRealmProvider;

  private MembersInjector<ActionsFragment> actionsFragmentMembersInjector;

  private Provider<DialogService> getDialogServiceProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<ButtonsFragment> buttonsFragmentMembersInjector;

  private Provider<DbHelper> getDbHelperProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<DbHelper> dbHelperMembersInjector;

  private DaggerDbComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  public static DbComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // The cached Realm is used by three injectors below, for MainActivity, SettingsFragment and
    // DbHelper, so all of them receive the same Realm object from this component.
    this.getRealmProvider = DoubleCheck.provider(DbModule_GetRealmFactory.create(builder.dbModule));
    this.getDialogServiceProvider = DoubleCheck.provider(DialogModule_GetDialogServiceFactory.create(builder.dialogModule));
    this.getDbHelperProvider = DoubleCheck.provider(DbModule_GetDbHelperFactory.create(builder.dbModule));
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(getRealmProvider, getDialogServiceProvider, getDbHelperProvider);
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(getRealmProvider);
    this.actionsFragmentMembersInjector = ActionsFragment_MembersInjector.create(getDbHelperProvider, getDialogServiceProvider);
    this.buttonsFragmentMembersInjector = ButtonsFragment_MembersInjector.create(getDbHelperProvider);
    // This injector is used only by inject(DbHelper), not by getDbHelperProvider; a DbHelper
    // passed there gets this component's cached Realm in its realm field.
    this.dbHelperMembersInjector = DbHelper_MembersInjector.create(getRealmProvider);
  }

  @Override
  public void inject(MainActivity input) {  
    mainActivityMembersInjector.injectMembers(input);
  }

  @Override
  public void inject(SettingsFragment input) {  
    settingsFragmentMembersInjector.injectMembers(input);
  }

  @Override
  public void inject(ActionsFragment input) {  
    actionsFragmentMembersInjector.injectMembers(input);
  }

  @Override
  public void inject(ButtonsFragment input) {  
    buttonsFragmentMembersInjector.injectMembers(input);
  }

  @Override
  public void inject(DbHelper input) {  
    // Callers must pass a non-null DbHelper, or the injector throws NullPointerException.
    dbHelperMembersInjector.injectMembers(input);
  }

  public static final class Builder {
    private DbModule dbModule;
  
    private DialogModule dialogModule;
  
    private Builder() {  
    }
    
    /**
     * Each unset module falls back to a fresh default instance. The setters reject null with a
     * NullPointerException, so a module cannot be cleared once it is set.
     */
    public DbComponent build() {  
      if (dbModule == null) {
      this.dbModule = new DbModule();  
      }
      if (dialogModule == null) {
      this.dialogModule = new DialogModule();  
      }
      return new DaggerDbComponent(this);
    }
    
  
    public Builder dbModule(DbModule dbModule) {  
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
    
  
    public Builder dialogModule(DialogModule dialogModule) {  
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }
    
  }

}
