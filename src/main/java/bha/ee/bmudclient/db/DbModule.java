/*
 * Dagger module that holds a Context and provides DbHelper under @Singleton scope, so each
 * component creates it once.
 */
package bha.ee.bmudclient.db;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DbModule {
    Context context;

    public DbModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public DbHelper getDbHelper() {
        return new DbHelper(context);
    }
}
