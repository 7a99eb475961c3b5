/*
 * Declares HomeFragment as the only injection target of a singleton-scoped graph built from
 * ResponseModule and ActionsModule.
 */
package bha.ee.bmudclient.home;

import bha.ee.bmudclient.actions.ActionsModule;
import bha.ee.bmudclient.utils.ResponseModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ResponseModule.class,
        ActionsModule.class
})
public interface HomeComponent {
    void inject(HomeFragment fragment);
}
