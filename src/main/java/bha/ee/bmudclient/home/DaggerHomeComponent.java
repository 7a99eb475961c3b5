/*
 * Fills HomeFragment's dependencies with a ResponseService and an ActionsService built from
 * ResponseModule and ActionsModule. The Builder supplies the two modules or defaults them.
 * initialize wraps each module factory in a caching provider and builds the HomeFragment members
 * injector from them, and inject forwards to that injector. One component instance therefore gives
 * every HomeFragment it injects the same two service objects.
 */
package bha.ee.bmudclient.home;

import bha.ee.bmudclient.actions.ActionsModule;
import bha.ee.bmudclient.actions.ActionsModule_GetActionsServiceFactory;
import bha.ee.bmudclient.actions.ActionsService;
import bha.ee.bmudclient.utils.ResponseModule;
import bha.ee.bmudclient.utils.ResponseModule_GetResponseServiceFactory;
import bha.ee.bmudclient.utils.ResponseService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<ResponseService> getResponseServiceProvider;

  private Provider<ActionsService> getActionsServiceProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private DaggerHomeComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  public static HomeComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Both providers are created before the injector in the next step captures them, and
    // DoubleCheck makes each one return a single cached service per component.
    this.getResponseServiceProvider = DoubleCheck.provider(ResponseModule_GetResponseServiceFactory.create(builder.responseModule));
    this.getActionsServiceProvider = DoubleCheck.provider(ActionsModule_GetActionsServiceFactory.create(builder.actionsModule));
    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(getResponseServiceProvider, getActionsServiceProvider);
  }

  @Override
  public void inject(HomeFragment input) {  
    homeFragmentMembersInjector.injectMembers(input);
  }

  public static final class Builder {
    private ResponseModule responseModule;
  
    private ActionsModule actionsModule;
  
    private Builder() {  
    }
    
    /**
     * Calling create() is the same as builder().build() with no modules set, because each missing
     * module gets a default instance here.
     */
    public HomeComponent build() {  
      if (responseModule == null) {
      this.responseModule = new ResponseModule();  
      }
      if (actionsModule == null) {
      this.actionsModule = new ActionsModule();  
      }
      return new DaggerHomeComponent(this);
    }
    
  
    public Builder responseModule(ResponseModule responseModule) {  
      this.responseModule = Preconditions.checkNotNull(responseModule);
      return this;
    }
    
  
    public Builder actionsModule(ActionsModule actionsModule) {  
      this.actionsModule = Preconditions.checkNotNull(actionsModule);
      return this;
    }
    
  }

}
