/*
 * Tells Dagger to build ResponseService with its no-argument constructor, scoped as a singleton.
 */
package bha.ee.bmudclient.utils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ResponseModule {
    @Provides
    @Singleton
    public ResponseService getResponseService() {
        return new ResponseService();
    }
}
