/*
 * Attaches the customer center's title text and back button to a CustomerCenterActivity, and
 * routes the back button's clicks to onViewClicked. bind casts the target and delegates to
 * bindViews. The returned unbinder keeps the target so that unbind can remove the listener and
 * null both fields. unbind may run only once.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class CustomerCenterActivity$$ViewBinder<T extends CustomerCenterActivity> implements ViewBinder {
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    CustomerCenterUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // The back view is kept so unbind can clear its listener directly.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    return unbinder;
  }

  protected CustomerCenterUnbinder<T> createUnbinder(T target) {
    return new CustomerCenterUnbinder<>(target);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target that is not a CustomerCenterActivity fails with ClassCastException here.
    return bindViews(finder, (T) target, source);
  }

  protected static class CustomerCenterUnbinder<T extends CustomerCenterActivity> implements Unbinder {
    View backView;

    private T target;

    protected CustomerCenterUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.itemTopTv = null;
      // This depends on backView having been set in bindViews.
      backView.setOnClickListener(null);
      target.itemTopIvBack = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      // Nulling the target makes any repeated unbind throw.
      this.target = null;
    }
  }
}
