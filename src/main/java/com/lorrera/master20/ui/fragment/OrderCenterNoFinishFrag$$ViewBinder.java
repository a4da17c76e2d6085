/*
 * Fills an OrderCenterNoFinishFrag's list and placeholder image fields from a layout and returns
 * an unbinder that nulls them again. bind finds each id as a required view, casts it to the
 * field's type and stores it. The unbinder holds the target only until its single unbind call.
 */
package com.lorrera.master20.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class OrderCenterNoFinishFrag$$ViewBinder<T extends com.lorrera.master20.ui.fragment.OrderCenterNoFinishFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OrderNoFinishUnbinder<T> unbinder = createUnbinder(target);

    target.orderNoFinsihListView = finder.castView(finder.findRequiredView(source, R.id.orderNoFinsih_listView, "field 'orderNoFinsihListView'"), R.id.orderNoFinsih_listView, "field 'orderNoFinsihListView'");
    target.myPublishIv = finder.castView(finder.findRequiredView(source, R.id.myPublish_iv, "field 'myPublishIv'"), R.id.myPublish_iv, "field 'myPublishIv'");

    return unbinder;
  }

  /**
   * Protected so a subclass can supply a different unbinder for the same target.
   */
  protected OrderNoFinishUnbinder<T> createUnbinder(T target) {
    return new OrderNoFinishUnbinder<>(target);
  }

  protected static class OrderNoFinishUnbinder<T extends com.lorrera.master20.ui.fragment.OrderCenterNoFinishFrag> implements Unbinder {
    private T target;

    protected OrderNoFinishUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.orderNoFinsihListView = null;
      target.myPublishIv = null;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so calling again throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }
  }
}
