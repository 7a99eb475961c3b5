/*
 * Tells Dagger to build DialogService with its no-argument constructor, scoped as a singleton.
 */
package bha.ee.bmudclient.utils.dialog;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DialogModule {
    @Provides
    @Singleton
    DialogService getDialogService() {
        return new DialogService();
    }
}
