/*
 * Stand-in for Realm's RealmConfiguration: the in-memory store of the Realm stand-in has nothing
 * to configure.
 */
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        /**
         * This sets nothing here, unlike Realm, which clears the file on a schema change instead
         * of throwing.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
