/*
 * Stand-in for Realm's RealmObject: a stored object removes itself from the Realm stand-in's
 * store.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * An object that is not in the store is ignored here, unlike Realm, which throws for an
     * unmanaged object.
     */
    public final void deleteFromRealm() {
        Realm.table(getClass()).remove(this);
    }
}
