/*
 * Declares the Realm getter and setter pairs for a profile record: id, host, port, name and
 * encoding.
 */
package io.realm;

public interface TuProfileRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$host();
    public void realmSet$host(String value);
    /**
     * port is a primitive int, so unlike the Integer id it can never be null.
     */
    public int realmGet$port();
    public void realmSet$port(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$encoding();
    public void realmSet$encoding(String value);
}
