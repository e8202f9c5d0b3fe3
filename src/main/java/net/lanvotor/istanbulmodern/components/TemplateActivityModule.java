/*
 * Dagger module holding one TemplateActivity and providing it, plus a view, model and presenter
 * built around it, each scoped to the activity component.
 */
package net.lanvotor.istanbulmodern.components;

import dagger.Provides;

import net.lanvotor.istanbulmodern.components.di.ScopeActivity;

@dagger.Module
public class TemplateActivityModule {
    private final TemplateActivity activityTemplate;

    public TemplateActivityModule(TemplateActivity activityTemplate){
        this.activityTemplate = activityTemplate;
    }

    @ScopeActivity
    @Provides
    @SuppressWarnings(value = "unused")
    TemplateActivityView providesView(TemplateActivity activity) {
        // The activity argument comes from providesActivity, so the view wraps the same activity
        // the module was given.
        return new TemplateActivityView.ImplActivityTemplateView(activity);
    }

    @ScopeActivity
    @Provides
    @SuppressWarnings(value = "unused")
    TemplateActivityModel providesModel() {
        return new TemplateActivityModel.ImplActivityTemplateModel();
    }

    @ScopeActivity
    @Provides
    @SuppressWarnings(value = "unused")
    TemplateActivityPresenter providePresenter(TemplateActivity activity, TemplateActivityView view, TemplateActivityModel model) {
        // Receives the scoped activity, view and model, so the presenter shares instances with the
        // component's view() and model().
        return new TemplateActivityPresenter.ImplActivityTemplatePresenter(activity, view, model);
    }

    @ScopeActivity
    @Provides
    @SuppressWarnings(value = "unused")
    TemplateActivity providesActivity() {
        return activityTemplate;
    }
}
