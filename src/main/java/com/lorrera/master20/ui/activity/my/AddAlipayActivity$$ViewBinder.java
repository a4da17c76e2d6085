/*
 * Puts the views of an AddAlipayActivity into its fields and sends clicks on the back icon and the
 * add text to its onViewClicked. bind finds each view by id through the Finder and casts it into
 * the target field. The two clickable views are also kept in the unbinder, so their listeners can
 * be removed later. unbind clears the listeners and fields once, and throws if it is called again.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class AddAlipayActivity$$ViewBinder<T extends com.lorrera.master20.ui.activity.my.AddAlipayActivity> implements ViewBinder {
  protected AddAlipayActivity$$ViewBinder.AddAlipayViewUnbinder<T> createUnbinder(T target) {
    return new AddAlipayActivity$$ViewBinder.AddAlipayViewUnbinder<T>(target);
  }

  /**
   * Each lookup passes a description of the field, and method where there is one, which the Finder
   * uses to report a missing id.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AddAlipayViewUnbinder<T> unbinder = createUnbinder(target);
    target.itemTopTv = finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // Stored here because the target field is cleared on unbind, and the listener still has to be
    // removed from this view.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two edit texts and the content text have no click handler, so they are only looked up
    // and assigned.
    target.alipayEdtNum = finder.castView(finder.findRequiredView(source, R.id.alipay_edtNum, "field 'alipayEdtNum'"), R.id.alipay_edtNum, "field 'alipayEdtNum'");
    target.alipayEdtName = finder.castView(finder.findRequiredView(source, R.id.alipay_edtName, "field 'alipayEdtName'"), R.id.alipay_edtName, "field 'alipayEdtName'");
    target.alipayTvContent = finder.castView(finder.findRequiredView(source, R.id.alipay_tvContent, "field 'alipayTvContent'"), R.id.alipay_tvContent, "field 'alipayTvContent'");
    view = finder.findRequiredView(source, R.id.alipay_tvAdd, "field 'alipayTvAdd' and method 'onViewClicked'");
    target.alipayTvAdd = finder.castView(view, R.id.alipay_tvAdd, "field 'alipayTvAdd'");
    unbinder.addView = view;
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
    // Untyped entry point of the interface. It casts to AddAlipayActivity and calls the typed
    // bind, and a target of any other class fails with ClassCastException.
    return bind(finder, (T) (AddAlipayActivity) target, source);
  }

  /**
   * Keeps the target and the two clickable views until unbind is called.
   */
  protected static class AddAlipayViewUnbinder<T extends com.lorrera.master20.ui.activity.my.AddAlipayActivity> implements Unbinder {
    private T target;

    View backView;

    View addView;

    protected AddAlipayViewUnbinder(T target){
      this.target = target;
    }

    /**
     * Removes both click listeners and clears all six bound fields, so the activity no longer
     * holds its views.
     */
    protected void releaseViews(T target) {
      target.itemTopTv = null;

      backView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.alipayEdtNum = null;
      target.alipayEdtName = null;
      target.alipayTvContent = null;

      addView.setOnClickListener(null);
      target.alipayTvAdd = null;

    }

    @Override
    public final void unbind() {
      // A null target shows the bindings were already cleared, so a second call fails instead of
      // clearing again.
      if (target == null)  throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
