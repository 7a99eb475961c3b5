/*
 * Stand-in for Realm's Realm class (the real library needs Android's native librealm-jni and
 * Realm's bytecode transformer, neither of which runs on the JVM under Robolectric). It keeps the
 * objects in memory, in one store that every instance of the process shares, and hands back the
 * stored objects themselves, so that what the code changes inside a transaction stays.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Context application;
    private static Map<Class<?>, List<Object>> store = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * A new application is a new process: it starts with an empty store.
     */
    public static synchronized void init(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            store = new HashMap<>();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @SuppressWarnings("unchecked")
    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(new ArrayList<>((List<E>) table(clazz)));
    }

    /**
     * Here, changes made before execute throws are kept, unlike Realm, which cancels the
     * transaction.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /**
     * A second object with the same primary key is simply added here, unlike Realm, which throws.
     */
    public void insert(RealmModel object) {
        table(object.getClass()).add(object);
    }

    public void insertOrUpdate(RealmModel object) {
        List<Object> table = table(object.getClass());
        String keyName = primaryKey(object.getClass()).getName();
        for (int i = 0; i < table.size(); i++) {
            if (get(object, keyName).equals(get(table.get(i), keyName))) {
                table.set(i, object);
                return;
            }
        }
        table.add(object);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            primaryKey(clazz).set(object, primaryKeyValue);
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    static synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.put(clazz, table);
        }
        return table;
    }

    static Object get(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }

    private static Field field(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getName(), e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey");
    }
}
