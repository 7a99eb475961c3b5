/*
 * Declares the getter and setter pairs through which Realm reaches each stored field of an action:
 * id, name, pattern, actions, the isEnabled and isNotificator flags, and profileId.
 */
package io.realm;

public interface TuActionRealmProxyInterface {
    /**
     * id and profileId are boxed Integer and can hold null, unlike the primitive boolean flags.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$pattern();
    public void realmSet$pattern(String value);
    public String realmGet$actions();
    public void realmSet$actions(String value);
    public boolean realmGet$isEnabled();
    public void realmSet$isEnabled(boolean value);
    public boolean realmGet$isNotificator();
    public void realmSet$isNotificator(boolean value);
    public Integer realmGet$profileId();
    public void realmSet$profileId(Integer value);
}
