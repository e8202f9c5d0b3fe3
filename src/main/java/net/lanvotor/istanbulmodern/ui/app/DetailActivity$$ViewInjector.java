/*
 * Binds the DetailActivity's layout views into its annotated fields and wires two click handlers,
 * reading each view from the source by resource id. inject must run after the layout is set, since
 * every lookup is required and fails when a view is absent. reset clears only the field references
 * and leaves the click listeners attached to their views.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.lanvotor.istanbulmodern.R;

public class DetailActivity$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.DetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup pairs findRequiredView with castView; the quoted description names the field or
   * method, so a missing or wrongly typed view can be reported against it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_images, "field 'vpImages'");
    target.vpImages = finder.castView(view, R.id.vp_images, "field 'vpImages'");
    view = finder.findRequiredView(source, R.id.tv_image_count_current, "field 'tvImageCountCurrent'");
    target.tvImageCountCurrent = finder.castView(view, R.id.tv_image_count_current, "field 'tvImageCountCurrent'");
    view = finder.findRequiredView(source, R.id.tv_image_count_all, "field 'tvImageCountAll'");
    target.tvImageCountAll = finder.castView(view, R.id.tv_image_count_all, "field 'tvImageCountAll'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_add_to_calendar, "field 'tvAddToCalendar'");
    // No castView here because the target field is declared as a plain View, so the found view is
    // assigned as is.
    target.tvAddToCalendar = view;
    view = finder.findRequiredView(source, R.id.ll_images, "field 'llImages'");
    target.llImages = finder.castView(view, R.id.ll_images, "field 'llImages'");
    view = finder.findRequiredView(source, R.id.ll_events, "field 'llEvents'");
    target.llEvents = finder.castView(view, R.id.ll_events, "field 'llEvents'");
    view = finder.findRequiredView(source, R.id.ll_catalog, "field 'llCatalog'");
    target.llCatalog = finder.castView(view, R.id.ll_catalog, "field 'llCatalog'");
    view = finder.findRequiredView(source, R.id.ll_education, "field 'llEducation'");
    target.llEducation = finder.castView(view, R.id.ll_education, "field 'llEducation'");
    view = finder.findRequiredView(source, R.id.ll_sponsors, "field 'llSponsors'");
    target.llSponsors = finder.castView(view, R.id.ll_sponsors, "field 'llSponsors'");
    view = finder.findRequiredView(source, R.id.ll_event_list, "field 'llEventList'");
    target.llEventList = finder.castView(view, R.id.ll_event_list, "field 'llEventList'");
    view = finder.findRequiredView(source, R.id.rv_catalog_images, "field 'rvCatalogImages'");
    target.rvCatalogImages = finder.castView(view, R.id.rv_catalog_images, "field 'rvCatalogImages'");
    view = finder.findRequiredView(source, R.id.ll_education_list, "field 'llEducationList'");
    target.llEducationList = finder.castView(view, R.id.ll_education_list, "field 'llEducationList'");
    view = finder.findRequiredView(source, R.id.cpi, "field 'cpi'");
    target.cpi = finder.castView(view, R.id.cpi, "field 'cpi'");
    // tv_more and tv_share get no field; they only forward debounced clicks to the activity's more
    // and share methods, so a quick repeated tap does not fire the handler twice.
    view = finder.findRequiredView(source, R.id.tv_more, "method 'more'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.more();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
  }

  /**
   * Nulls every field assigned in inject so the target stops holding its views; the two click-only
   * views have no field and are not touched.
   */
  @Override public void reset(T target) {
    target.vpImages = null;
    target.tvImageCountCurrent = null;
    target.tvImageCountAll = null;
    target.tvContent = null;
    target.tvAddToCalendar = null;
    target.llImages = null;
    target.llEvents = null;
    target.llCatalog = null;
    target.llEducation = null;
    target.llSponsors = null;
    target.llEventList = null;
    target.rvCatalogImages = null;
    target.llEducationList = null;
    target.cpi = null;
  }
}
