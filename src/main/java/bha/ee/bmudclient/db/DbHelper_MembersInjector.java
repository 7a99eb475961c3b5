/*
 * Sets the realm field of a DbHelper from a Realm provider. DaggerDbComponent calls the instance
 * method, and the static variant does the same assignment for a provider the caller supplies.
 */
package bha.ee.bmudclient.db;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class DbHelper_MembersInjector implements MembersInjector<DbHelper> {
  private final Provider<Realm> realmProvider;

  public DbHelper_MembersInjector(Provider<Realm> realmProvider) {  
    assert realmProvider != null;
    this.realmProvider = realmProvider;
  }

  public static MembersInjector<DbHelper> create(Provider<Realm> realmProvider) {  
    return new DbHelper_MembersInjector(realmProvider);
  }

  @Override
  public void injectMembers(DbHelper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  
    instance.realm = this.realmProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check, so a null instance fails with
   * NullPointerException when the field is written.
   */
  public static void injectRealm(DbHelper instance, Provider<Realm> realmProvider) {  
    instance.realm = realmProvider.get();
  }
}
