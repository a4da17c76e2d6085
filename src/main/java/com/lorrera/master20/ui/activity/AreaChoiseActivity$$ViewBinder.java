/*
 * Binds the four views that AreaChoiseActivity uses, looking each one up in the source by id.
 * findRequiredView fails if an id is absent, and castView checks the view's type, so layout and
 * field types must match. The returned unbinder keeps the target and later nulls those same
 * fields. createUnbinder is protected, so a subclass can supply its own unbinder.
 */
package com.lorrera.master20.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class AreaChoiseActivity$$ViewBinder<T extends AreaChoiseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AreaUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.province_rv, "field 'provinceRv'");
    target.provinceRv = (RecyclerView) finder.castView(view, R.id.province_rv, "field 'provinceRv'");
    view = finder.findRequiredView(source, R.id.city_rv, "field 'cityRv'");
    target.cityRv = (RecyclerView) finder.castView(view, R.id.city_rv, "field 'cityRv'");
    view = finder.findRequiredView(source, R.id.county_rv, "field 'countyRv'");
    target.countyRv = (RecyclerView) finder.castView(view, R.id.county_rv, "field 'countyRv'");
    view = finder.findRequiredView(source, R.id.common_iv_back, "field 'common_iv_back'");
    target.common_iv_back = (ImageView) finder.castView(view, R.id.common_iv_back, "field 'common_iv_back'");
    return unbinder;
  }

  protected AreaUnbinder<T> createUnbinder(T target) {
    return new AreaUnbinder<T>(target);
  }

  protected static class AreaUnbinder<T extends AreaChoiseActivity> implements Unbinder {
    private T target;

    protected AreaUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of nulling
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Only the field references are dropped; the views themselves are left untouched.
     */
    protected void unbindViews(T target) {
      target.provinceRv = null;
      target.cityRv = null;
      target.countyRv = null;
      target.common_iv_back = null;
    }
  }
}
