/*
 * Binds MainActivity's four TextView fields to views found in the given source and sends clicks on
 * three of them to onViewClicked through debouncing listeners. bind returns a ViewBindings that
 * records the three clickable views, so its unbind can later remove their listeners and null all
 * four fields on the target.
 */
package com.lorrera.master20.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings object is created first so that each clickable view can be stored in it as soon
    // as it is found.
    ViewBindings<T> viewBinding = createBindings(target);
    View view1;
    // The description names both the field and the method; findRequiredView puts it in its error
    // text when the id is not present in the layout.
    view1 = finder.findRequiredView(source, R.id.home_tvAboutUs, "field 'homeTvAboutUs' and method 'onViewClicked'");
    target.homeTvAboutUs = finder.castView(view1, R.id.home_tvAboutUs, "field 'homeTvAboutUs'");
    viewBinding.tvAboutUsView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    View view2;
    view2 = finder.findRequiredView(source, R.id.home_tvWorking, "field 'homeTvWorking' and method 'onViewClicked'");
    target.homeTvWorking = finder.castView(view2, R.id.home_tvWorking, "field 'homeTvWorking'");
    viewBinding.tvWorkingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    View view3;
    view3 = finder.findRequiredView(source, R.id.home_ivMine, "field 'homeIvMine' and method 'onViewClicked'");
    target.homeIvMine = finder.castView(view3, R.id.home_ivMine, "field 'homeIvMine'");
    viewBinding.ivMineView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    View view4;
    // home_point gets no listener and is not stored in the bindings, because clearViews only needs
    // to null its field.
    view4 = finder.findRequiredView(source, R.id.home_point, "field 'homePoint'");
    target.homePoint = finder.castView(view4, R.id.home_point, "field 'homePoint'");
    return viewBinding;
  }

  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  protected static class ViewBindings<T extends MainActivity> implements Unbinder {
    private T target;

    View tvAboutUsView;

    View tvWorkingView;

    View ivMineView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    /**
     * The target comes in as a parameter, not from the field, because unbind nulls the field right
     * after this call.
     */
    protected void clearViews(T target) {
      this.tvAboutUsView.setOnClickListener(null);
      target.homeTvAboutUs = null;
      this.tvWorkingView.setOnClickListener(null);
      target.homeTvWorking = null;
      this.ivMineView.setOnClickListener(null);
      target.homeIvMine = null;
      target.homePoint = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first clear, so a second unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
