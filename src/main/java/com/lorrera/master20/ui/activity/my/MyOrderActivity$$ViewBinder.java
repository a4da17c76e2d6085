/*
 * Binds the order-center screen's views to the activity's fields and sends clicks on the three tab
 * labels and the back icon to one onViewClicked handler. bind looks up each view by id in the
 * source and casts it into the matching field. For each clickable view it also attaches a listener
 * and records the view on a Bindings object. That object is returned as the Unbinder, and its
 * unbind nulls the fields and detaches the four listeners. A second call to unbind throws.
 */
package com.lorrera.master20.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it as it is found; unbind later uses
    // those references to clear the listeners.
    Bindings<T> unbinder = createBinding(target);
    View view;
    // findRequiredView fails with an error naming this description if the id is not in the layout,
    // so binding stops instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.orderCenter_all, "field 'orderCenterAll' and method 'onViewClicked'");
    target.orderCenterAll = finder.castView(view, R.id.orderCenter_all, "field 'orderCenterAll'");
    unbinder.allView = view;
    // Every clickable view shares one handler, and the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderCenter_finish, "field 'orderCenterFinish' and method 'onViewClicked'");
    target.orderCenterFinish = finder.castView(view, R.id.orderCenter_finish, "field 'orderCenterFinish'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderCenter_notFinish, "field 'orderCenterNotFinish' and method 'onViewClicked'");
    target.orderCenterNotFinish = finder.castView(view, R.id.orderCenter_notFinish, "field 'orderCenterNotFinish'");
    unbinder.notFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout, pager and title are only assigned, not stored on Bindings, because they have no
    // listener to detach.
    view = finder.findRequiredView(source, R.id.orderCeterTopLayout, "field 'orderCeterTopLayout'");
    target.orderCeterTopLayout = finder.castView(view, R.id.orderCeterTopLayout, "field 'orderCeterTopLayout'");
    view = finder.findRequiredView(source, R.id.ordeCenterVp, "field 'ordeCenterVp'");
    target.ordeCenterVp = finder.castView(view, R.id.ordeCenterVp, "field 'ordeCenterVp'");
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own Bindings type.
   */
  protected Bindings<T> createBinding(T target) {
    return new Bindings<>(target);
  }

  /**
   * Holds the target until unbinding; a null target marks these bindings as already cleared.
   */
  protected static class Bindings<T extends MyOrderActivity> implements Unbinder {
    private T target;

    View allView;

    View finishView;

    View notFinishView;

    View backView;

    protected Bindings(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.orderCenterAll = null;
      target.orderCenterFinish = null;
      target.orderCenterNotFinish = null;
      target.orderCeterTopLayout = null;
      target.ordeCenterVp = null;
      target.itemTopTv = null;
      target.itemTopIvBack = null;
      // Relies on the four views saved during bind being non-null.
      backView.setOnClickListener(null);
      allView.setOnClickListener(null);
      finishView.setOnClickListener(null);
      notFinishView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; the target is cleared below only after the fields are
      // nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
  }
}
