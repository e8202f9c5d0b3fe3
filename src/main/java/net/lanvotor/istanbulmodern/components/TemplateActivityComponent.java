/*
 * Activity-scoped Dagger component built from TemplateActivityModule, exposing the template
 * activity's view, model and presenter.
 */
package net.lanvotor.istanbulmodern.components;

import dagger.Component;

import net.lanvotor.istanbulmodern.components.di.ScopeActivity;

@ScopeActivity
@Component(modules = TemplateActivityModule.class)
public interface TemplateActivityComponent {

    public TemplateActivityView view();

    public TemplateActivityModel model();

    public TemplateActivityPresenter presenter();
}
