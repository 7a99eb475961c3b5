/*
 * Settings screen loaded from the settings XML. Its encoding list is filled with every charset the
 * Java runtime reports, once when the fragment is created and again each time the list is tapped.
 * Another entry opens the about page URL in a browser.
 */
package bha.ee.bmudclient.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import bha.ee.bmudclient.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class SettingsFragment  extends PreferenceFragmentCompat {

    private Preference visitPagePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs onCreatePreferences, so the preferences exist only after it; the
        // "encoding" key must be a ListPreference in that XML.
        final ListPreference encodingsList = (ListPreference) findPreference("encoding");

        setEncodingsData(encodingsList);

        encodingsList.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                setEncodingsData(encodingsList);
                // Returning false lets the default handling go on to open the list dialog with the
                // entries just refreshed.
                return false;
            }
        });


        visitPagePreference = findPreference(getString(R.string.visit_page_preference));
        visitPagePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pref_about_pageurl)));
                startActivity(browserIntent);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
    }

    public void setEncodingsData(ListPreference encodingsData)
    {
        // The keys are canonical charset names, already sorted by the map; each name serves as
        // both the label and the stored value.
        SortedMap<String, Charset> encodings = Charset.availableCharsets();

        List<CharSequence> entries = new ArrayList<>();
        List<CharSequence> values = new ArrayList<>();

        for(Map.Entry<String, Charset> entry : encodings.entrySet())
        {
            entries.add(entry.getKey());
            values.add(entry.getKey());
        }
        encodingsData.setEntries(entries.toArray(new CharSequence[entries.size()]));
        encodingsData.setEntryValues(values.toArray(new CharSequence[values.size()]));
        // UTF-8 is one of the names in the list, since every Java platform must support it.
        encodingsData.setDefaultValue("UTF-8");
    }
}
