/*
 * Builds five dependency-injection components once, when the process's Application starts, and
 * exposes them through static getters so screens can inject themselves. Every component except the
 * home one gets its own DbModule wrapping this Application. The home component gets ResponseModule
 * and ActionsModule instead. The static fields stay null until onCreate runs, so callers may use
 * the getters only after the Application has been created.
 */
package bha.ee.bmudclient;

import android.app.Application;

import bha.ee.bmudclient.actions.ActionsComponent;
import bha.ee.bmudclient.actions.ActionsModule;
import bha.ee.bmudclient.actions.DaggerActionsComponent;
import bha.ee.bmudclient.buttons.ButtonsComponent;
import bha.ee.bmudclient.buttons.DaggerButtonsComponent;
import bha.ee.bmudclient.db.DbModule;
import bha.ee.bmudclient.home.DaggerHomeComponent;
import bha.ee.bmudclient.home.HomeComponent;
import bha.ee.bmudclient.settings.DaggerSettingsComponent;
import bha.ee.bmudclient.settings.SettingsComponent;
import bha.ee.bmudclient.utils.ResponseModule;
import bha.ee.bmudclient.utils.dialog.DialogModule;

public class App extends Application{

    /**
     * Held statically so activities and fragments can reach them without a reference to the
     * Application; they are written only in onCreate.
     */
    private static MainActivityComponent mainActivityComponent;
    private static HomeComponent homeComponent;
    private static ActionsComponent actionsComponent;
    private static ButtonsComponent buttonsComponent;
    private static SettingsComponent settingsComponent;

    public static MainActivityComponent getMainActivityComponent() {
        return mainActivityComponent;
    }

    public static HomeComponent getHomeComponent() {
        return homeComponent;
    }

    public static ActionsComponent getActionsComponent() {
        return actionsComponent;
    }

    public static ButtonsComponent getButtonsComponent() {
        return buttonsComponent;
    }

    public static SettingsComponent getSettingsComponent() {
        return settingsComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each build gets a new DbModule, so no two components share a module instance, and the
        // main and actions components each cache their own DbHelper.
        mainActivityComponent = buildMainActivityComponent();
        homeComponent = buildHomeComponent();
        actionsComponent = buildActionsComponent();
        buttonsComponent = buildButtonsComponent();
        settingsComponent = buildSettingsComponent();
    }

    private MainActivityComponent buildMainActivityComponent() {
        return DaggerMainActivityComponent.builder()
                .dbModule(new DbModule(this))
                .dialogModule(new DialogModule())
                .build();
    }

    private HomeComponent buildHomeComponent() {
        // Only this component receives ActionsModule, which supplies the ActionsService used to
        // match text against stored actions.
        return  DaggerHomeComponent.builder()
                .responseModule(new ResponseModule())
                .actionsModule(new ActionsModule())
                .build();
    }

    private ActionsComponent buildActionsComponent() {
        return DaggerActionsComponent.builder()
                .dbModule(new DbModule(this))
                .dialogModule(new DialogModule())
                .build();
    }

    private ButtonsComponent buildButtonsComponent() {
        return DaggerButtonsComponent.builder()
                .dbModule(new DbModule(this))
                .build();
    }

    private SettingsComponent buildSettingsComponent() {
        return DaggerSettingsComponent.builder()
                .dbModule(new DbModule(this))
                .build();
    }
}
