/*
 * Supplies ActionsService, marked single-instance within whichever component installs this module.
 */
package bha.ee.bmudclient.actions;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ActionsModule {

    @Provides
    @Singleton
    ActionsService getActionsService() {
        return new ActionsService();
    }

}
