/*
 * A Dagger component that fills ButtonsFragment's injected fields from DbModule, with
 * singleton-scoped bindings.
 */
package bha.ee.bmudclient.buttons;

import bha.ee.bmudclient.db.DbModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DbModule.class)
public interface ButtonsComponent {
    void inject(ButtonsFragment fragment);
}
