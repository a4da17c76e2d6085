/*
 * Binds the pull-to-refresh order list and the empty-state image of an OrderCenterAllFrag by id,
 * casting each to its field type. It returns an unbinder that nulls both fields. findRequiredView
 * is used for each, so a layout missing either id fails at bind time rather than leaving a null
 * field.
 */
package com.lorrera.master20.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class  OrderCenterAllFrag$$ViewBinder<T extends OrderCenterAllFrag> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.orderAllListView = (PullToRefreshListView)finder.castView(finder.findRequiredView(source, R.id.orderAll_listView, "field 'orderAllListView'"), R.id.orderAll_listView, "field 'orderAllListView'");
    target.myPublishIv = (ImageView)finder.castView(finder.findRequiredView(source, R.id.myPublish_iv, "field 'myPublishIv'"), R.id.myPublish_iv, "field 'myPublishIv'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderCenterAllFrag> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.orderAllListView = null;
      target.myPublishIv = null;
    }

    /**
     * This can be called only once: it clears the two fields through unbind(T) and then nulls
     * target, so a repeat call hits the IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }
  }
}
