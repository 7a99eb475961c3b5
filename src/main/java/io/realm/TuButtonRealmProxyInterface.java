/*
 * Declares the Realm getter and setter pairs for a button record: id, name, the command and
 * longPressCommand strings, x and y, and profileId.
 */
package io.realm;

public interface TuButtonRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$command();
    public void realmSet$command(String value);
    public String realmGet$longPressCommand();
    public void realmSet$longPressCommand(String value);
    /**
     * x and y are boxed Integer like id and profileId, so each of them can be null.
     */
    public Integer realmGet$x();
    public void realmSet$x(Integer value);
    public Integer realmGet$y();
    public void realmSet$y(Integer value);
    public Integer realmGet$profileId();
    public void realmSet$profileId(Integer value);
}
