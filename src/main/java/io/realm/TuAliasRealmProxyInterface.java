/*
 * Declares the Realm getter and setter pairs for an alias record: id, alias, replaceText, the
 * isEnabled, isMatchStart and isMatchEnd flags, and the owning profileId.
 */
package io.realm;

public interface TuAliasRealmProxyInterface {
    /**
     * id and profileId are boxed Integer and can be null; the three flags are primitive booleans.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$replaceText();
    public void realmSet$replaceText(String value);
    public boolean realmGet$isEnabled();
    public void realmSet$isEnabled(boolean value);
    public Integer realmGet$profileId();
    public void realmSet$profileId(Integer value);
    public String realmGet$alias();
    public void realmSet$alias(String value);
    public boolean realmGet$isMatchEnd();
    public void realmSet$isMatchEnd(boolean value);
    public boolean realmGet$isMatchStart();
    public void realmSet$isMatchStart(boolean value);
}
