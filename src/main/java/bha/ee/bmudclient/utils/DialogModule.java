/*
 * Dagger module that supplies DialogService, scoped as a singleton so its component reuses one
 * instance.
 */
package bha.ee.bmudclient.utils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DialogModule {

    @Provides
    @Singleton
    public DialogService getDialogService() {
        return new DialogService();
    }
}
