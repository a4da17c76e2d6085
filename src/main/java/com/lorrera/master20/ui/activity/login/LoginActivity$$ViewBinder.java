/*
 * Wires LoginActivity's views and clicks. bind looks up each required view in source and casts it
 * into the matching field on the target. For the three clickable views it installs a debouncing
 * listener that forwards to target.onViewClicked. Those three views are also kept in a
 * LoginBinding, which bind returns; calling its unbind once detaches the listeners and nulls the
 * target's fields, and a second call throws.
 */
package com.lorrera.master20.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any view is bound so that each clickable view can be recorded
    // in it as soon as it is found; createHolder is protected, so a subclass can return its own
    // holder.
    LoginBinding<T> unbinder = createHolder(target);
    View view;
    target.loginEdtPhoneNum = finder.castView(finder.findRequiredView(source, R.id.login_edtPhoneNum, "field 'loginEdtPhoneNum'"), R.id.login_edtPhoneNum, "field 'loginEdtPhoneNum'");
    target.loginEdtPwd = finder.castView(finder.findRequiredView(source, R.id.login_edtPwd, "field 'loginEdtPwd'"), R.id.login_edtPwd, "field 'loginEdtPwd'");
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'loginBtnLogin' and method 'onViewClicked'");
    target.loginBtnLogin = finder.castView(view, R.id.login_btnLogin, "field 'loginBtnLogin'");
    // The view is kept here so clearFields can remove its listener even after the target's field
    // has been set to null.
    unbinder.loginBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // a later main-thread post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forgetPwd, "field 'loginForgetPwd' and method 'onViewClicked'");
    target.loginForgetPwd = finder.castView(view, R.id.login_forgetPwd, "field 'loginForgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tvRegist, "field 'loginTvRegist' and method 'onViewClicked'");
    target.loginTvRegist = finder.castView(view, R.id.login_tvRegist, "field 'loginTvRegist'");
    unbinder.registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  protected LoginBinding<T> createHolder(T target) {
    return new LoginBinding<T>(target);
  }

  protected static class LoginBinding<T extends LoginActivity> implements Unbinder {
    private T target;

    View loginBtnView;

    View forgetPwdView;

    View registView;

    protected LoginBinding(T target) {
      this.target = target;
    }

    /**
     * Each listener is detached before its field is nulled. The three stored views are never null
     * here, because findRequiredView throws rather than returning null when a view is absent.
     */
    protected void clearFields(T target) {
      target.loginEdtPhoneNum = null;
      target.loginEdtPwd = null;
      loginBtnView.setOnClickListener(null);
      target.loginBtnLogin = null;
      forgetPwdView.setOnClickListener(null);
      target.loginForgetPwd = null;
      registView.setOnClickListener(null);
      target.loginTvRegist = null;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: unbind sets it to null, so a second call fails at once
      // instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
