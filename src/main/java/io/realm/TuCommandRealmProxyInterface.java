/*
 * Declares the Realm getter and setter pairs for a record's Integer id and command text.
 */
package io.realm;

public interface TuCommandRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$command();
    public void realmSet$command(String value);
}
