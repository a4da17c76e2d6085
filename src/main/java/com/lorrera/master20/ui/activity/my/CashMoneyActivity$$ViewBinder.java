/*
 * Attaches the withdrawal screen's views to a CashMoneyActivity and routes its two clickable views
 * to the activity's onViewClicked. bind casts the untyped target and hands it to bindViews.
 * bindViews finds each required view by id, casts it into the matching field, and records the two
 * clickable views on the unbinder. The returned unbinder keeps the target until unbind runs.
 * unbind then removes both listeners and nulls every field, and it may run only once.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class CashMoneyActivity$$ViewBinder<T extends CashMoneyActivity> implements ViewBinder {
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    CashMoneyUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup requires the id to exist in the source. The description string only labels the
    // field or method in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // The back view is stored so that unbind can remove its listener without looking the view up
    // again.
    unbinder.backView = view;
    // Both listeners call the same onViewClicked, which decides what to do by switching on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addBankCardBankname = finder.castView(finder.findRequiredView(source, R.id.add_bank_card_bankname, "field 'addBankCardBankname'"), R.id.add_bank_card_bankname, "field 'addBankCardBankname'");
    target.addBankCardNumber = finder.castView(finder.findRequiredView(source, R.id.add_bank_card_number, "field 'addBankCardNumber'"), R.id.add_bank_card_number, "field 'addBankCardNumber'");
    // Go by the ids, not the field names: activity_get_crash fills addBankCardBtn and is the
    // submit control, while activity_get_crash1 fills activityGetCrash.
    view = finder.findRequiredView(source, R.id.activity_get_crash, "field 'addBankCardBtn' and method 'onViewClicked'");
    target.addBankCardBtn = finder.castView(view, R.id.activity_get_crash, "field 'addBankCardBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.activityGetCrash = finder.castView(finder.findRequiredView(source, R.id.activity_get_crash1, "field 'activityGetCrash'"), R.id.activity_get_crash1, "field 'activityGetCrash'");
    target.ll_cash_money_container = finder.castView(finder.findRequiredView(source, R.id.ll_cash_money_container, "field 'll_cash_money_container'"), R.id.ll_cash_money_container, "field 'll_cash_money_container'");
    target.tv_cash_money_hint = finder.castView(finder.findRequiredView(source, R.id.tv_cash_money_hint, "field 'tv_cash_money_hint'"), R.id.tv_cash_money_hint, "field 'tv_cash_money_hint'");
    return unbinder;
  }

  /**
   * A subclass of this binder can override this to supply its own unbinder type.
   */
  protected CashMoneyUnbinder<T> createUnbinder(T target) {
    return new CashMoneyUnbinder<>(target);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast means a target that is not a CashMoneyActivity fails with a
    // ClassCastException when bindViews runs.
    return bindViews(finder, (T) target, source);
  }

  protected static class CashMoneyUnbinder<T extends CashMoneyActivity> implements Unbinder {
    View backView;

    View submitView;

    private T target;

    protected CashMoneyUnbinder(T target) {
      this.target = target;
    }

    /**
     * This relies on bindViews having set backView and submitView; otherwise the
     * setOnClickListener calls would fail.
     */
    protected void unbind(T target) {
      target.itemTopTv = null;
      backView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.addBankCardBankname = null;
      target.addBankCardNumber = null;
      submitView.setOnClickListener(null);
      target.addBankCardBtn = null;
      target.activityGetCrash = null;
      target.ll_cash_money_container = null;
      target.tv_cash_money_hint = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      // Clearing the target is what makes a second unbind call reach the IllegalStateException
      // above.
      this.target = null;
    }
  }
}
