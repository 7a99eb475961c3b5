/*
 * Stand-in for Realm's RealmQuery over the Realm stand-in's store: fields are read by name.
 */
package io.realm;

import java.util.List;
import java.util.Objects;

/**
 * Filters a snapshot of the shared store by reading fields through reflection; unlike Realm's live
 * results, later changes to the store are not seen.
 */
public class RealmQuery<E> {

    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        objects.removeIf(object -> !Objects.equals(value, Realm.get(object, fieldName)));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E object : objects) {
            Number value = (Number) Realm.get(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
