/*
 * Binds a list row's thumbnail, title and description views to an ActivityVH's fields by id, and
 * clears them on reset.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.lanvotor.istanbulmodern.R;

public class ActivityListActivity$ActivityVH$$ViewInjector<T extends net.lanvotor.istanbulmodern.ui.app.ActivityListActivity.ActivityVH> implements ButterKnife.Injector<T> {
  /**
   * The source is the row's view passed to ButterKnife.inject in the holder's constructor; a
   * missing or mistyped view fails the binding.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivThumb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'"), R.id.iv_thumb, "field 'ivThumb'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void reset(T target) {
    target.ivThumb = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
