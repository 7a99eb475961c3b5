/*
 * Hosts the app's screens in one content area and routes the navigation drawer's choices either to
 * fragment swaps or to starting and stopping TelnetService. onCreate injects DialogService and
 * DbHelper, makes sure profile 1 exists, builds the right menu and shows one HomeFragment that is
 * kept for the activity's whole life. Connect reads profile 1, registers the home screen's
 * receiver and starts the service with the connection details as extras, and onDestroy unregisters
 * that receiver. The right menu list mirrors the stored commands and is reloaded from DbHelper
 * after each add or delete.
 */
package bha.ee.bmudclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import bha.ee.bmudclient.actions.ActionsFragment;
import bha.ee.bmudclient.buttons.ButtonsFragment;
import bha.ee.bmudclient.db.DbHelper;
import bha.ee.bmudclient.db.entity.TuProfile;
import bha.ee.bmudclient.home.HomeFragment;
import bha.ee.bmudclient.service.TelnetService;
import bha.ee.bmudclient.settings.SettingsFragment;
import bha.ee.bmudclient.utils.dialog.DialogService;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Shows the home screen, the navigation drawer that reaches the other screens and connects or
 * disconnects, and the right menu of saved commands.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static boolean SERVICE_RUNNING = false;

    /**
     * Set by the inject call in onCreate, so both fields are null until that call has run.
     */
    @Inject DialogService dialogService;
    @Inject DbHelper dbHelper;

    /**
     * Created once and reused by the Home item, so its log and receiver registration survive menu
     * switches. Every other screen gets a new fragment each time it is chosen.
     */
    private HomeFragment homeFragment;
    private DrawerLayout drawerLayout;
    private ArrayAdapter<String> commandsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the next line, since dbHelper is only filled by this injection.
        App.getMainActivityComponent().inject(this);
        // The settings edit profile 1, so it must exist before any screen is shown.
        dbHelper.initializeProfile();

        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        ((NavigationView) findViewById(R.id.navigationView)).setNavigationItemSelectedListener(this);
        // Needs the inflated layout for the list and add button, and dbHelper for the stored
        // commands, so it runs after setContentView.
        configureRightMenu();

        homeFragment = new HomeFragment();
        showFragment(homeFragment);
    }

    @Override
    protected void onDestroy() {
        // The home screen's receiver was registered on this activity, so it goes with it.
        homeFragment.unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Lets callers such as the tests reach the same helper the activity was injected with.
     */
    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Screen items replace the content area. Connect and Disconnect leave the current screen
        // as it is, and an id that matches no case only closes the drawer.
        switch (item.getItemId()) {
            case R.id.menuHome:
                showFragment(homeFragment);
                break;
            case R.id.menuActions:
                showFragment(new ActionsFragment());
                break;
            case R.id.menuButtons:
                showFragment(new ButtonsFragment());
                break;
            case R.id.menuSettings:
                showFragment(new SettingsFragment());
                break;
            case R.id.menuConnect:
                connect();
                break;
            case R.id.menuDisconnect:
                // The home receiver stays registered here. In ConnectTest, the line "# Service
                // disconnected" still shows once the service is destroyed.
                stopService(new Intent(this, TelnetService.class));
                break;
        }
        // Returns true for every id, including ids that match no case, so each tap counts as
        // handled.
        drawerLayout.closeDrawers();
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever screen R.id.content held. commit runs asynchronously, which is
        // why the tests idle the main looper after each menu tap.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * Starts TelnetService on profile 1's host, port and encoding; HomeFragment's receiver shows
     * what the server sends.
     */
    private void connect() {
        // Profile 1 is the row onCreate ensures and the settings edit; the lookup is by its
        // primary key.
        TuProfile profile = dbHelper.getRealm().where(TuProfile.class).equalTo("id", 1).findFirst();
        // Registered before startService, so the receiver is in place before the service can send
        // anything. A second Connect registers again, yet ConnectTest still sees each server line
        // only once.
        homeFragment.registerReceiver();

        Intent intent = new Intent(this, TelnetService.class);
        // ButtonsAndSettingsTest reads these extras back under these exact keys, so renaming a key
        // breaks that test.
        intent.putExtra(Constants.CONNECT_CMD, true);
        intent.putExtra("host", profile.getHost());
        intent.putExtra("port", profile.getPort());
        intent.putExtra("encoding", profile.getEncoding());
        startService(intent);
    }

    // The send and history buttons of fragment_home
    public void onClickSend(View view) throws IOException {
        // An IOException from the send is passed on to the caller.
        homeFragment.onClickSend();
    }

    public void onClickPrevCmd(View view) {
        // In the history test, two taps from an empty field after typing "first" then "second"
        // show "second" then "first", and a third tap stays on "first".
        homeFragment.getPrevCmd();
    }

    public void onClickNextCmd(View view) {
        homeFragment.getNextCmd();
    }

    /**
     * The right menu: saved commands, sent with a tap and deleted with a long press.
     */
    private void configureRightMenu() {
        // The adapter holds the commands read at this moment. Later database changes show only
        // through refreshCommands.
        commandsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dbHelper.getCommands());
        ListView commands = findViewById(R.id.rightMenuList);
        commands.setAdapter(commandsAdapter);

        commands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends through the kept HomeFragment, whichever screen is showing.
                homeFragment.sendTextNoClearCmd(commandsAdapter.getItem(position));
            }
        });
        commands.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Read at the long press and captured as final, so the confirmed delete removes
                // the entry that was pressed.
                final String command = commandsAdapter.getItem(position);
                dialogService.showDeleteDialog(MainActivity.this, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dbHelper.deleteCommand(command);
                        refreshCommands();
                    }
                });
                // Returning true consumes the long press, so the item-click handler does not also
                // send the command.
                return true;
            }
        });

        findViewById(R.id.rightMenuAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogService.showAddNewCommandToRightMenu(MainActivity.this, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // A command that is already stored is dropped without a message, so the
                        // list never holds it twice.
                        if (!dbHelper.hasCommandInDb(input.toString())) {
                            dbHelper.saveCommandToDb(input.toString());
                            refreshCommands();
                        }
                    }
                });
            }
        });
    }

    private void refreshCommands() {
        // Reloads the whole list instead of patching the one changed entry, so the menu follows
        // the order the database returns.
        commandsAdapter.clear();
        commandsAdapter.addAll(dbHelper.getCommands());
    }
}
