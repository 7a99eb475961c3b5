/*
 * Builds the object graph that fills the dependency fields of MainActivity and ActionsFragment
 * from DialogModule and DbModule. A Builder collects optional module instances, and build() fills
 * in defaults before passing itself to the private constructor. initialize wraps each module
 * factory in a caching provider, then hands those providers to one members injector per target
 * type. The inject methods only delegate to those injectors, so one component instance gives the
 * same Realm, DialogService and DbHelper to every target it injects.
 */
package bha.ee.bmudclient;

import bha.ee.bmudclient.actions.ActionsFragment;
import bha.ee.bmudclient.actions.ActionsFragment_MembersInjector;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.db.DbModule_GetDbHelperFactory;
import bha.ee.bmudclient.db.DbModule_GetRealmFactory;
import bha.ee.bmudclient.utils.DialogModule;
import bha.ee.bmudclient.utils.DialogModule_GetDialogServiceFactory;
import bha.ee.bmudclient.utils.DialogService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DaggerDialogComponent implements DialogComponent {
  private Provider<Realm> getRealmProvider;

  private Provider<DialogService> getDialogServiceProvider;

  private Provider<DbHelper> getDbHelperProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<ActionsFragment> actionsFragmentMembersInjector;

  private DaggerDialogComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  public static DialogComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // DoubleCheck caches the first value, so every later get() on this component returns the same
    // Realm; a second component instance creates its own.
    this.getRealmProvider = DoubleCheck.provider(DbModule_GetRealmFactory.create(builder.dbModule));
    this.getDialogServiceProvider = DoubleCheck.provider(DialogModule_GetDialogServiceFactory.create(builder.dialogModule));
    this.getDbHelperProvider = DoubleCheck.provider(DbModule_GetDbHelperFactory.create(builder.dbModule));
    // The providers must be assigned above before the injectors capture them; reversing the order
    // would hand the injectors null references.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(getRealmProvider, getDialogServiceProvider, getDbHelperProvider);
    this.actionsFragmentMembersInjector = ActionsFragment_MembersInjector.create(getDbHelperProvider, getDialogServiceProvider);
  }

  @Override
  public void inject(MainActivity input) {  
    mainActivityMembersInjector.injectMembers(input);
  }

  @Override
  public void inject(ActionsFragment input) {  
    actionsFragmentMembersInjector.injectMembers(input);
  }

  public static final class Builder {
    private DialogModule dialogModule;
  
    private DbModule dbModule;
  
    private Builder() {  
    }
    
    /**
     * Any module not supplied through a setter is created with its no-argument constructor, so
     * create() and builder().build() give the same result.
     */
    public DialogComponent build() {  
      if (dialogModule == null) {
      this.dialogModule = new DialogModule();  
      }
      if (dbModule == null) {
      this.dbModule = new DbModule();  
      }
      return new DaggerDialogComponent(this);
    }
    
  
    public Builder dialogModule(DialogModule dialogModule) {  
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }
    
  
    public Builder dbModule(DbModule dbModule) {  
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
    
  }

}
