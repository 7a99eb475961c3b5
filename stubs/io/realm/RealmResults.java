/*
 * Stand-in for Realm's RealmResults: the objects that a query of the Realm stand-in found.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    /**
     * This is always true here, even when empty, unlike Realm, which returns false if nothing was
     * deleted.
     */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            Realm.table(object.getClass()).remove(object);
        }
        clear();
        return true;
    }
}
