/*
 * Shows the connection settings and writes each accepted change into the stored profile with id 1.
 * onCreate injects the DbHelper, loads that profile and binds the host, port, encoding, about and
 * font-size preferences. The host, port and encoding listeners update the summary and then set the
 * profile field inside a Realm transaction, while font size is only checked to be numeric. The
 * preference screen itself comes from the settings XML loaded in onCreatePreferences.
 */
package bha.ee.bmudclient.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import bha.ee.bmudclient.App;
import bha.ee.bmudclient.R;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.entity.TuProfile;

import io.realm.Realm;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragmentCompat {
    @Inject DbHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls onCreatePreferences, which inflates the screen; findPreference in
        // the bind methods below depends on this order.
        super.onCreate(savedInstanceState);
        // Injection must come first because the query below uses dbHelper.
        App.getSettingsComponent().inject(this);

        // A profile with id 1 must exist: findFirst returns null otherwise, and every bind method
        // that takes the profile dereferences it.
        final TuProfile profileEntity = dbHelper.getRealm().where(TuProfile.class)
                .equalTo("id", 1).findFirst();

        setHostData(profileEntity);
        setPortData(profileEntity);
        setEncodingData(profileEntity);
        setAboutData();
        setFontSizeData();
    }

    //fill the encoding list from the available charsets and bind it to the profile
    private void setEncodingData(final TuProfile profileEntity) {
        final ListPreference encoding = (ListPreference) findPreference("encoding");

        // The list is filled before setValue so the stored encoding can match one of its entries.
        generateEncodingsList(encoding);
        encoding.setValue(profileEntity.getEncoding());
        encoding.setSummary(profileEntity.getEncoding());

        encoding.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The list is rebuilt on each click; returning false leaves the click unhandled,
                // so the selection dialog still opens.
                generateEncodingsList(encoding);
                return false;
            }
        });
        encoding.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, final Object newValue) {
                pref.setSummary((String) newValue);
                // Realm objects can only be changed inside a transaction; returning true also lets
                // the preference save the new value.
                dbHelper.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        profileEntity.setEncoding((String) newValue);
                    }
                });
                return true;
            }
        });
    }

    private void setAboutData() {
        Preference visit_page = findPreference(getString(R.string.visit_page_preference));

        visit_page.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.pref_about_pageurl)));
                startActivity(browserIntent);
                return true;
            }
        });
    }

    private void setFontSizeData() {
        findPreference("fontSize").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, Object newValue) {
                // The log window parses the size, so an empty or non-numeric one is refused.
                try {
                    Integer.parseInt((String) newValue);
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        });
    }

    private void setPortData(final TuProfile profileEntity) {
        final EditTextPreference port = (EditTextPreference) findPreference("port");
        // The stored int is shown as text, so the edit dialog opens with the current port.
        port.setText(String.valueOf(profileEntity.getPort()));
        port.setSummary(String.valueOf(profileEntity.getPort()));

        port.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, final Object newValue) {
                // An empty or non-numeric port is refused, so the stored port and summary stay.
                final int newPort;
                try {
                    newPort = Integer.parseInt((String) newValue);
                } catch (NumberFormatException e) {
                    return false;
                }
                // Example: "4000" parses to 4000, which becomes both the summary and the stored
                // port.
                pref.setSummary((String) newValue);
                dbHelper.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        profileEntity.setPort(newPort);
                    }
                });
                return true;
            }
        });
    }

    private void setHostData(final TuProfile profileEntity) {
        final EditTextPreference host = (EditTextPreference) findPreference("host");
        host.setText(profileEntity.getHost());
        host.setSummary(profileEntity.getHost());

        host.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, final Object newValue) {
                // The summary shows the value as typed, while the stored host is trimmed, so
                // surrounding spaces are dropped only in the profile.
                pref.setSummary((String)newValue);
                dbHelper.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        profileEntity.setHost(((String) newValue).trim());
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
    }

    public void generateEncodingsList(ListPreference encodingsData) {
        // availableCharsets is sorted by charset name, so the list appears in that order; each
        // label is also its value, so the encoding listener stores the charset name itself.
        SortedMap<String, Charset> encodings = Charset.availableCharsets();

        List<CharSequence> keys = new ArrayList<>();
        List<CharSequence> values = new ArrayList<>();

        for (Map.Entry<String, Charset> entry : encodings.entrySet()) {
            keys.add(entry.getKey());
            values.add(entry.getKey());
        }

        encodingsData.setEntries(keys.toArray(new CharSequence[keys.size()]));
        encodingsData.setEntryValues(values.toArray(new CharSequence[values.size()]));
        encodingsData.setDefaultValue("utf-8");
    }
}
