/*
 * Copies two views out of a layout into an OrderCenterFinishFrag's fields and hands back an
 * unbinder that later clears them. bind looks up each id as a required view, casts it to the
 * field's type and assigns it. The returned unbinder keeps the target until its unbind runs, at
 * most once.
 */
package com.lorrera.master20.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class OrderCenterFinishFrag$$ViewBinder<T extends com.lorrera.master20.ui.fragment.OrderCenterFinishFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OrderFinishUnbinder<T> unbinder = createUnbinder(target);

    target.orderFinishListView = finder.castView(finder.findRequiredView(source, R.id.orderFinish_listView, "field 'orderFinishListView'"), R.id.orderFinish_listView, "field 'orderFinishListView'");
    target.myPublishIv = finder.castView(finder.findRequiredView(source, R.id.myPublish_iv, "field 'myPublishIv'"), R.id.myPublish_iv, "field 'myPublishIv'");

    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can return its own unbinder.
   */
  protected OrderFinishUnbinder<T> createUnbinder(T target) {
    return new OrderFinishUnbinder<>(target);
  }

  protected static class OrderFinishUnbinder<T extends com.lorrera.master20.ui.fragment.OrderCenterFinishFrag> implements Unbinder {
    private T target;

    protected OrderFinishUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.orderFinishListView = null;
      target.myPublishIv = null;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so the fields are cleared only once
      // per unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }
  }
}
