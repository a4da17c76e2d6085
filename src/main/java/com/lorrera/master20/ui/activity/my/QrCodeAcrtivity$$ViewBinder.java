/*
 * Binds QrCodeAcrtivity's title text, back button and code image into its fields, and routes
 * back-button clicks to onViewClicked through a debouncing listener. The returned unbinder keeps
 * the back button in clickView, so unbind can remove that listener and then null all three fields.
 * Calling unbind a second time throws.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class QrCodeAcrtivity$$ViewBinder<T extends QrCodeAcrtivity> implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    // This single lookup serves both the field binding and the click binding, which is why the
    // error description names both.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    viewBinding.clickView = view;
    // The debouncing listener drops repeated taps that arrive before the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.qrcode_ivCode, "field 'qrcodeIvCode'");
    target.qrcodeIvCode = finder.castView(view, R.id.qrcode_ivCode, "field 'qrcodeIvCode'");
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  protected static class ViewUnbinder<T extends QrCodeAcrtivity> implements Unbinder {
    private T target;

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

      // Clearing the listener before dropping the field reference breaks the link from the view
      // back to the activity.
      clickView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.qrcodeIvCode = null;
    }
  }
}
