/*
 * Fills the eight view fields of TaskRecyclerViewAdapter.MyViewHolder by looking up ids in the
 * source, and returns an Unbinder that sets the same fields back to null. ButterKnife.bind in the
 * holder's constructor reaches this binder by its class name. The ids used here match the
 * @BindView annotations on the holder's fields, one for one.
 */
package com.lorrera.master20.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class TaskRecyclerViewAdapter$MyViewHolder$$ViewBinder<T extends TaskRecyclerViewAdapter.MyViewHolder> implements ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which throws when the id is missing from the
   * source. The quoted description names the field in that error, and castView then converts the
   * view to the field's type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_orderTitle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.item_orderTitle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.item_orderTime, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.item_orderTime, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tv_publish_time'");
    target.tv_publish_time = finder.castView(view, R.id.tv_publish_time, "field 'tv_publish_time'");
    view = finder.findRequiredView(source, R.id.item_orderSex, "field 'tv_serviceSex'");
    target.tv_serviceSex = finder.castView(view, R.id.item_orderSex, "field 'tv_serviceSex'");
    view = finder.findRequiredView(source, R.id.item_orderAddress, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.item_orderAddress, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.item_orderToComment, "field 'tv_toComment'");
    target.tv_toComment = finder.castView(view, R.id.item_orderToComment, "field 'tv_toComment'");
    view = finder.findRequiredView(source, R.id.item_order_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.item_order_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.ll_order_item, "field 'll_order_item'");
    target.ll_order_item = finder.castView(view, R.id.ll_order_item, "field 'll_order_item'");
    return unbinder;
  }

  /**
   * Returns the object that later clears these bindings. It keeps a reference to the holder until
   * unbind runs.
   */
  protected MyViewHolderUnbinder<T> createUnbinder(T target) {
    return new MyViewHolderUnbinder<T>(target);
  }

  protected static class MyViewHolderUnbinder<T extends TaskRecyclerViewAdapter.MyViewHolder> implements Unbinder {
    private T target;

    protected MyViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a second unbind throws IllegalStateException
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the eight fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.tv_title = null;
      target.tv_time = null;
      target.tv_publish_time = null;
      target.tv_serviceSex = null;
      target.tv_address = null;
      target.tv_toComment = null;
      target.tv_price = null;
      target.ll_order_item = null;
    }
  }
}
