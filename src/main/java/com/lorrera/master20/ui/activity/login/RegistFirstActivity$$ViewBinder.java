/*
 * Puts the views of a RegistFirstActivity into its fields and sends clicks on the back icon, the
 * top next text and the bottom next text to its onViewClicked. bind looks up each view by id
 * through the Finder and casts it into the target field. For the three clickable views it also
 * keeps the view in the unbinder, so their listeners can be removed later. The returned unbinder
 * is the only way to undo the binding: unbind removes the listeners and clears the fields, and a
 * second unbind throws.
 */
package com.lorrera.master20.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class RegistFirstActivity$$ViewBinder<T extends com.lorrera.master20.ui.activity.login.RegistFirstActivity> implements ViewBinder {
  protected RegistFirstActivity$$ViewBinder.RegistFirstViewUnbinder<T> createUnbinder(T target) {
    return new RegistFirstActivity$$ViewBinder.RegistFirstViewUnbinder<T>(target);
  }

  /**
   * Each lookup gets a description naming the field and method, and the Finder uses it to report
   * which binding failed when an id is not in the layout. Views are bound in a fixed order, one
   * after another.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RegistFirstViewUnbinder<T> unbinder = createUnbinder(target);
    target.itemTopTv = finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // The view is kept here because the target field is cleared on unbind, and the listener still
    // has to be removed from this view.
    unbinder.backView = view;
    // A debouncing listener drops taps that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registFirstLv = finder.castView(finder.findRequiredView(source, R.id.registFirst_lv, "field 'registFirstLv'"), R.id.registFirst_lv, "field 'registFirstLv'");
    view = finder.findRequiredView(source, R.id.itemTop_tv_next, "field 'itemTopTvNext' and method 'onViewClicked'");
    target.itemTopTvNext = finder.castView(view, R.id.itemTop_tv_next, "field 'itemTopTvNext'");
    unbinder.topNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.registFirst_tvNext, "field 'registFirstTvNext' and method 'onViewClicked'");
    target.registFirstTvNext = finder.castView(view, R.id.registFirst_tvNext, "field 'registFirstTvNext'");
    unbinder.registNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Untyped entry point of the ViewBinder interface. It casts and hands over to the typed bind,
    // and a target of any other class fails with ClassCastException.
    return bind(finder, (T) (RegistFirstActivity) target, source);
  }

  /**
   * Holds the target until unbind is called, together with the clickable views whose listeners
   * must be removed.
   */
  protected static class RegistFirstViewUnbinder<T extends com.lorrera.master20.ui.activity.login.RegistFirstActivity> implements Unbinder {
    private T target;

    View backView;

    View topNextView;

    View registNextView;

    protected RegistFirstViewUnbinder(T target){
      this.target = target;
    }

    /**
     * Removes each click listener through its stored view and clears every bound field, so the
     * activity no longer holds its views.
     */
    protected void releaseViews(T target) {
      target.itemTopTv = null;

      backView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.registFirstLv = null;

      topNextView.setOnClickListener(null);
      target.itemTopTvNext = null;

      registNextView.setOnClickListener(null);
      target.registFirstTvNext = null;

    }

    @Override
    public final void unbind() {
      // A null target shows this unbinder has already been used, so a repeated unbind throws
      // instead of clearing again.
      if (target == null)  throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
