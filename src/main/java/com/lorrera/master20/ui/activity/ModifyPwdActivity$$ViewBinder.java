/*
 * Binds six views of ModifyPwdActivity and sends clicks on the back and confirm views to
 * target.onViewClicked. The clicks go through DebouncingOnClickListener, which ButterKnife uses to
 * ignore rapid repeated clicks. The unbinder keeps those two clickable views so unbind can remove
 * their listeners and null every bound field.
 */
package com.lorrera.master20.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ModifyPwdUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = (TextView) finder.castView(view, R.id.itemTop_tv, "field 'itemTopTv'");
    // The description names both the field and the method because a failure would break both
    // bindings.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // Kept on the unbinder because unbindViews needs the view itself to clear its listener.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.modifyPwd_edtOldPwd, "field 'modifyPwdEdtOldPwd'");
    target.modifyPwdEdtOldPwd = (EditText) finder.castView(view, R.id.modifyPwd_edtOldPwd, "field 'modifyPwdEdtOldPwd'");
    view = finder.findRequiredView(source, R.id.modifyPwd_edtPwd1, "field 'modifyPwdEdtPwd1'");
    target.modifyPwdEdtPwd1 = (EditText) finder.castView(view, R.id.modifyPwd_edtPwd1, "field 'modifyPwdEdtPwd1'");
    view = finder.findRequiredView(source, R.id.modifyPwd_edtPwd2, "field 'modifyPwdEdtPwd2'");
    target.modifyPwdEdtPwd2 = (EditText) finder.castView(view, R.id.modifyPwd_edtPwd2, "field 'modifyPwdEdtPwd2'");
    view = finder.findRequiredView(source, R.id.modifyPwd_tvSure, "field 'modifyPwdTvSure' and method 'onViewClicked'");
    target.modifyPwdTvSure = (TextView) finder.castView(view, R.id.modifyPwd_tvSure, "field 'modifyPwdTvSure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    return unbinder;
  }

  protected ModifyPwdUnbinder<T> createUnbinder(T target) {
    return new ModifyPwdUnbinder<T>(target);
  }

  protected static class ModifyPwdUnbinder<T extends ModifyPwdActivity> implements Unbinder {
    private T target;

    View backView;

    View sureView;

    protected ModifyPwdUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so a repeated call throws rather than touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.itemTopTv = null;
      // Listeners are removed so the views no longer hold a reference to the activity through the
      // captured target.
      backView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.modifyPwdEdtOldPwd = null;
      target.modifyPwdEdtPwd1 = null;
      target.modifyPwdEdtPwd2 = null;
      sureView.setOnClickListener(null);
      target.modifyPwdTvSure = null;
    }
  }
}
