/*
 * Looks up the three text views of an income row inside a source view, stores them in the holder's
 * fields and returns an unbinder that can later null those same fields. bind casts its untyped
 * target and delegates to bindViews. bindViews creates the unbinder first, then resolves each view
 * id in turn. ViewUnbinder keeps the holder until unbind clears it.
 */
package com.lorrera.master20.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MyIncomeAdapter$MyViewHolder$$ViewBinder<T extends MyIncomeAdapter.MyViewHolder>
        implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name is what the failure reports; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_item_income_title, "field 'tv_item_income_title'");
    target.tv_item_income_title = finder.castView(view, R.id.tv_item_income_title, "field 'tv_item_income_title'");
    view = finder.findRequiredView(source, R.id.tv_item_income_money, "field 'tv_item_income_money'");
    target.tv_item_income_money = finder.castView(view, R.id.tv_item_income_money, "field 'tv_item_income_money'");
    view = finder.findRequiredView(source, R.id.tv_item_income_receiving_time, "field 'tv_item_income_receiving_time'");
    target.tv_item_income_receiving_time = finder.castView(view, R.id.tv_item_income_receiving_time, "field 'tv_item_income_receiving_time'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  protected static class ViewUnbinder<T extends MyIncomeAdapter.MyViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call on the same unbinder throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must list the same fields that bindViews fills, or a view would stay referenced after
     * unbinding.
     */
    protected void clearFields(T target) {
      target.tv_item_income_title = null;
      target.tv_item_income_money = null;
      target.tv_item_income_receiving_time = null;
    }
  }
}
