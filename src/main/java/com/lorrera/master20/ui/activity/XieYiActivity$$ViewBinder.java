/*
 * Connects an XieYiActivity's title text, back button and WebView to its fields, sends back-button
 * clicks to onViewClicked, and returns an unbinder that undoes this. bind finds each view by id,
 * casts it into the target's field, and keeps the back button in the unbinder. The unbinder can
 * then remove the back button's listener after nulling the three fields, and it allows this only
 * once.
 */
package com.lorrera.master20.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class XieYiActivity$$ViewBinder<T extends XieYiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the back button can be stored in it when found.
    XieYiViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // Kept so unbind can clear this view's listener after the target's field is nulled.
    unbinder.clickView2130837642 = view;
    // The debouncing listener ignores rapid repeat taps and calls onViewClicked for the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The WebView is bound last. Every view is required, so a missing id fails bind.
    view = finder.findRequiredView(source, R.id.xieyiweb, "field 'xieyiweb'");
    target.xieyiweb = finder.castView(view, R.id.xieyiweb, "field 'xieyiweb'");
    return unbinder;
  }

  protected XieYiViewUnbinder<T> createUnbinder(T target) {
    return new XieYiViewUnbinder<>(target);
  }

  protected static class XieYiViewUnbinder<T extends XieYiActivity> implements Unbinder {
    private T target;

    View clickView2130837642;

    protected XieYiViewUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.itemTopTv = null;
      target.itemTopIvBack = null;
      target.xieyiweb = null;

      clickView2130837642.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws, because target is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }
  }
}
