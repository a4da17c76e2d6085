/*
 * Binds MyActivity's layout views into its fields and sends clicks on eleven of them to its one
 * onViewClicked handler, then returns an Unbinder that undoes both. bind looks up each id in
 * source through the Finder, casts the view and stores it on the target. For clickable views it
 * also records the raw View on an InnerUnbinder so the listener can be removed later. bind must
 * run before unbind. The InnerUnbinder keeps the target until its unbind clears every field and
 * listener, and a second unbind throws.
 */
package com.lorrera.master20.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MyActivity$$ViewBinder<T extends MyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found; a subclass can override createUnbinder to supply its own holder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every clickable view because that same object is needed three times:
    // for the field, for the unbinder record and for the listener.
    View view;
    // The quoted description names the field in the error butterknife raises when the id is
    // missing from the layout, so a missing view fails at bind time rather than later.
    target.mineIvHeadPic = finder.castView(finder.findRequiredView(source, R.id.iv_my_head, "field 'mineIvHeadPic'"), R.id.iv_my_head, "field 'mineIvHeadPic'");
    target.mineUserName = finder.castView(finder.findRequiredView(source, R.id.mine_userName, "field 'mineUserName'"), R.id.mine_userName, "field 'mineUserName'");
    // The description names both the field and the method because this lookup serves the field
    // binding and the click binding at once.
    view = finder.findRequiredView(source, R.id.mine_orderCenter, "field 'mineOrderCenter' and method 'onViewClicked'");
    target.mineOrderCenter = finder.castView(view, R.id.mine_orderCenter, "field 'mineOrderCenter'");
    unbinder.mineOrderCenterView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same handler, which tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_relaLayoutDeposit, "field 'userRelaLayoutDeposit' and method 'onViewClicked'");
    target.userRelaLayoutDeposit = finder.castView(view, R.id.user_relaLayoutDeposit, "field 'userRelaLayoutDeposit'");
    unbinder.depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_relaLayoutCash, "field 'userRelaLayoutCash' and method 'onViewClicked'");
    target.userRelaLayoutCash = finder.castView(view, R.id.user_relaLayoutCash, "field 'userRelaLayoutCash'");
    unbinder.cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_relaLayoutServiceCenter, "field 'userRelaLayoutServiceCenter' and method 'onViewClicked'");
    target.userRelaLayoutServiceCenter = finder.castView(view, R.id.user_relaLayoutServiceCenter, "field 'userRelaLayoutServiceCenter'");
    unbinder.serviceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_relaLayoutAppNum, "field 'userRelaLayoutAppNum' and method 'onViewClicked'");
    target.userRelaLayoutAppNum = finder.castView(view, R.id.user_relaLayoutAppNum, "field 'userRelaLayoutAppNum'");
    unbinder.appNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_relaLayoutSet, "field 'userRelaLayoutSet' and method 'onViewClicked'");
    target.userRelaLayoutSet = finder.castView(view, R.id.user_relaLayoutSet, "field 'userRelaLayoutSet'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_iv_back, "field 'common_iv_back' and method 'onViewClicked'");
    target.common_iv_back = finder.castView(view, R.id.common_iv_back, "field 'common_iv_back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a field but no listener, so the unbinder keeps no reference to them.
    target.userTvMoney = finder.castView(finder.findRequiredView(source, R.id.user_tvMoney, "field 'userTvMoney'"), R.id.user_tvMoney, "field 'userTvMoney'");
    target.userTvMark = finder.castView(finder.findRequiredView(source, R.id.user_tvMark, "field 'userTvMark'"), R.id.user_tvMark, "field 'userTvMark'");
    target.userInfoOrderCenter = finder.castView(finder.findRequiredView(source, R.id.userInfo_orderCenter, "field 'userInfoOrderCenter'"), R.id.userInfo_orderCenter, "field 'userInfoOrderCenter'");
    target.userRelaLayoutUpdata = finder.castView(finder.findRequiredView(source, R.id.user_relaLayoutUpdata, "field 'userRelaLayoutUpdata'"), R.id.user_relaLayoutUpdata, "field 'userRelaLayoutUpdata'");
    view = finder.findRequiredView(source, R.id.user_relaLayoutAddAlipay, "field 'userRelaLayoutAddAlipay' and method 'onViewClicked'");
    target.userRelaLayoutAddAlipay = finder.castView(view, R.id.user_relaLayoutAddAlipay, "field 'userRelaLayoutAddAlipay'");
    unbinder.addAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_balance, "field 'tv_my_balance' and method 'onViewClicked'");
    target.tv_my_balance = finder.castView(view, R.id.tv_my_balance, "field 'tv_my_balance'");
    unbinder.balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_all_order_num = finder.castView(finder.findRequiredView(source, R.id.tv_all_order_num, "field 'tv_all_order_num'"), R.id.tv_all_order_num, "field 'tv_all_order_num'");
    target.tv_all_income = finder.castView(finder.findRequiredView(source, R.id.tv_all_income, "field 'tv_all_income'"), R.id.tv_all_income, "field 'tv_all_income'");
    // rl_my_info and tv_my_income are bound for clicks only; the activity has no field for them,
    // so the unbinder's reference is the only way to remove their listeners later.
    view = finder.findRequiredView(source, R.id.rl_my_info, "method 'onViewClicked'");
    unbinder.myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_income, "method 'onViewClicked'");
    unbinder.incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this to release the bindings; it is the only holder of the two
    // click-only views.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the clickable views, including the two the activity cannot reach through its fields,
   * plus the target, whose null state shows whether unbind has already run.
   */
  protected static class InnerUnbinder<T extends com.lorrera.master20.ui.activity.MyActivity> implements Unbinder {
    View mineOrderCenterView;

    View depositView;

    View cashView;

    View serviceCenterView;

    View appNumView;

    View settingView;

    View backView;

    View addAlipayView;

    View balanceView;

    View myInfoView;

    View incomeView;

    /**
     * Non-null from construction until unbind completes; null means the bindings are already
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is removed before its field is nulled, so the view stops holding the anonymous
     * listener that captures the activity; the order follows bind.
     */
    protected void unbind(T target) {
      target.mineIvHeadPic = null;
      target.mineUserName = null;
      mineOrderCenterView.setOnClickListener(null);
      target.mineOrderCenter = null;
      depositView.setOnClickListener(null);
      target.userRelaLayoutDeposit = null;
      cashView.setOnClickListener(null);
      target.userRelaLayoutCash = null;
      serviceCenterView.setOnClickListener(null);
      target.userRelaLayoutServiceCenter = null;
      appNumView.setOnClickListener(null);
      target.userRelaLayoutAppNum = null;
      settingView.setOnClickListener(null);
      target.userRelaLayoutSet = null;
      backView.setOnClickListener(null);
      target.common_iv_back = null;
      target.userTvMoney = null;
      target.userTvMark = null;
      target.userInfoOrderCenter = null;
      target.userRelaLayoutUpdata = null;
      addAlipayView.setOnClickListener(null);
      target.userRelaLayoutAddAlipay = null;
      balanceView.setOnClickListener(null);
      target.tv_my_balance = null;
      target.tv_all_order_num = null;
      target.tv_all_income = null;
      myInfoView.setOnClickListener(null);
      incomeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second call fails loudly instead of calling setOnClickListener again on views that may
      // already be gone.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);
      // Cleared only after unbind(target) returns, so if clearing throws partway, target stays set
      // and the state is not reported as cleared.
      this.target = null;
    }
  }
}
