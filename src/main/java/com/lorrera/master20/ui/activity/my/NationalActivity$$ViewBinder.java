/*
 * Binds NationalActivity's title, back button, selected-name label and list into its fields, and
 * wires the back button's click to onViewClicked. The unbinder keeps the back button in clickView,
 * so unbind can detach that listener before nulling the fields. Unbind may run only once, because
 * a second call throws.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class NationalActivity$$ViewBinder<T extends NationalActivity> implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    // The description names both the field and the method because this one view serves both
    // bindings, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    viewBinding.clickView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread runs the
    // re-enable step it posts after the first one, so a fast double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.national_tvSelectedNational, "field 'nationalTvSelectedNational'");
    target.nationalTvSelectedNational = finder.castView(view, R.id.national_tvSelectedNational, "field 'nationalTvSelectedNational'");
    view = finder.findRequiredView(source, R.id.ational_lv, "field 'ationalLv'");
    target.ationalLv = finder.castView(view, R.id.ational_lv, "field 'ationalLv'");
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  protected static class ViewUnbinder<T extends NationalActivity> implements Unbinder {
    private T target;

    /**
     * Must be set by bindViews before unbind, because clearFields calls it with no null check.
     */
    View clickView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.itemTopTv = null;

      // Removing the listener drops its reference to the target, so the view can no longer call
      // back into the finished activity.
      clickView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.nationalTvSelectedNational = null;
      target.ationalLv = null;
    }
  }
}
