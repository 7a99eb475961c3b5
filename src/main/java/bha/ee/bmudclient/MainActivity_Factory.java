/*
 * Supplies MainActivity instances whose dependency fields are already set: each get() constructs a
 * new MainActivity and runs the stored members injector on it before returning it, so no instance
 * is shared between calls.
 */
package bha.ee.bmudclient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainActivity_Factory implements Factory<MainActivity> {
  private final MembersInjector<MainActivity> mainActivityMembersInjector;

  public MainActivity_Factory(MembersInjector<MainActivity> mainActivityMembersInjector) {  
    assert mainActivityMembersInjector != null;
    this.mainActivityMembersInjector = mainActivityMembersInjector;
  }

  @Override
  public MainActivity get() {  
    return MembersInjectors.injectMembers(mainActivityMembersInjector, new MainActivity());  
  }

  public static Factory<MainActivity> create(MembersInjector<MainActivity> mainActivityMembersInjector) {  
    return new MainActivity_Factory(mainActivityMembersInjector);
  }
}
