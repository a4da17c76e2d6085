/*
 * Binds FindPwdActivity's title, back button, phone and code inputs, code button, two password
 * inputs and finish button. Clicks on the three clickable views all go to one onViewClicked(View),
 * which tells them apart by id. Each clickable view is stored in the unbinder so unbind can remove
 * its listener. unbind also nulls all eight fields and can run only once.
 */
package com.lorrera.master20.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as it is bound.
    FindPwdViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // Saved for unbind. The same local view variable is reused for the next lookups, so this is
    // the only reference kept.
    unbinder.clickView2130837642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as p0, so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.findPwd_edtPhoneNum, "field 'findPwdEdtPhoneNum'");
    target.findPwdEdtPhoneNum = finder.castView(view, R.id.findPwd_edtPhoneNum, "field 'findPwdEdtPhoneNum'");
    view = finder.findRequiredView(source, R.id.findPwd_edtSmsCode, "field 'findPwdEdtSmsCode'");
    target.findPwdEdtSmsCode = finder.castView(view, R.id.findPwd_edtSmsCode, "field 'findPwdEdtSmsCode'");
    view = finder.findRequiredView(source, R.id.findPwd_tvGetCode, "field 'findPwdTvGetCode' and method 'onViewClicked'");
    target.findPwdTvGetCode = finder.castView(view, R.id.findPwd_tvGetCode, "field 'findPwdTvGetCode'");
    // The code button keeps its own slot, separate from the back and finish buttons.
    unbinder.clickView2130837700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.findPwd_pwd1, "field 'findPwdPwd1'");
    target.findPwdPwd1 = finder.castView(view, R.id.findPwd_pwd1, "field 'findPwdPwd1'");
    view = finder.findRequiredView(source, R.id.findPwd_pwd2, "field 'findPwdPwd2'");
    target.findPwdPwd2 = finder.castView(view, R.id.findPwd_pwd2, "field 'findPwdPwd2'");
    view = finder.findRequiredView(source, R.id.findPwd_btnFinish, "field 'findPwdBtnFinish' and method 'onViewClicked'");
    target.findPwdBtnFinish = finder.castView(view, R.id.findPwd_btnFinish, "field 'findPwdBtnFinish'");
    // Third and last clickable view. All three share the one onViewClicked handler.
    unbinder.clickView2130837701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected FindPwdViewUnbinder<T> createUnbinder(T target) {
    return new FindPwdViewUnbinder<>(target);
  }

  protected static class FindPwdViewUnbinder<T extends FindPwdActivity> implements Unbinder {
    private T target;

    View clickView2130837642;

    View clickView2130837700;

    View clickView2130837701;

    protected FindPwdViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every field first, then detaches the three listeners through the views saved at bind
     * time.
     */
    protected void unbind(T target) {
      target.itemTopTv = null;
      target.itemTopIvBack = null;
      target.findPwdEdtPhoneNum = null;
      target.findPwdEdtSmsCode = null;
      target.findPwdTvGetCode = null;
      target.findPwdPwd1 = null;
      target.findPwdPwd2 = null;
      target.findPwdBtnFinish = null;

      clickView2130837642.setOnClickListener(null);
      clickView2130837700.setOnClickListener(null);
      clickView2130837701.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }
  }
}
