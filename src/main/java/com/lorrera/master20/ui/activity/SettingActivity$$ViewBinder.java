/*
 * Binds SettingActivity's views and click handling. bindView looks up each required view by id and
 * casts it into the activity's field. For the five clickable views it also attaches a listener
 * that forwards to onViewClicked. The BindingHolder it returns keeps those clickable views and the
 * activity, so a later unbind can remove the listeners and null the fields, and it can do so only
 * once per binding.
 */
package com.lorrera.master20.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class SettingActivity$$ViewBinder<T extends com.lorrera.master20.ui.activity.SettingActivity> implements ViewBinder {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view is
   * not of the field's type; the quoted descriptions only feed those error messages. The local
   * view is reused for each clickable lookup so the same view can be cast into a field and also
   * stored on the holder.
   */
  public Unbinder bindView(final Finder finder, final T target, Object source) {
    BindingHolder<T>  viewBinding = createHolder(target);
    target.itemTopTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'");
    View view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    viewBinding.ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap is handled once. All five listeners call the same onViewClicked,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_upData, "field 'setUpData' and method 'onViewClicked'");
    target.setUpData = (RelativeLayout) finder.castView(view, R.id.set_upData, "field 'setUpData'");
    viewBinding.upDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_clearData, "field 'setClearData' and method 'onViewClicked'");
    target.setClearData = (RelativeLayout) finder.castView(view, R.id.set_clearData, "field 'setClearData'");
    viewBinding.clearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_modifyPwd, "field 'setModifyPwd' and method 'onViewClicked'");
    target.setModifyPwd = (RelativeLayout) finder.castView(view, R.id.set_modifyPwd, "field 'setModifyPwd'");
    viewBinding.modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views are only cast into fields; they get no listener and are not kept on the
    // holder.
    target.setTvData = (TextView) finder.castView(finder.findRequiredView(source, R.id.set_tvData, "field 'setTvData'"), R.id.set_tvData, "field 'setTvData'");
    target.tv_version = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.set_outLogin, "field 'setOutLogin' and method 'onViewClicked'");
    target.setOutLogin = (TextView) finder.castView(view, R.id.set_outLogin, "field 'setOutLogin'");
    viewBinding.outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return viewBinding;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast relies on the caller passing a SettingActivity as target.
    return bindView(finder, (T) target, source);
  }

  /**
   * Keeps the clickable views so their listeners and the bound fields can be cleared on unbind.
   *
   * @param <T> The bound activity.
   */
  protected static class BindingHolder<T extends com.lorrera.master20.ui.activity.SettingActivity> implements Unbinder {
    View ivBackView;

    View upDataView;

    View clearDataView;

    View modifyPwdView;

    View outLoginView;

    /**
     * Non-null until unbind runs, so it also marks whether the binding is still live.
     */
    private T target;

    protected BindingHolder(final T target) {
      this.target = target;
    }

    /**
     * Each stored clickable view loses its listener before its field is cleared, which drops the
     * listener's reference to the activity.
     */
    protected void clearFields(T target) {
      target.itemTopTv = null;

      ivBackView.setOnClickListener(null);
      target.itemTopIvBack = null;
      upDataView.setOnClickListener(null);
      target.setUpData = null;
      clearDataView.setOnClickListener(null);
      target.setClearData = null;
      modifyPwdView.setOnClickListener(null);
      target.setModifyPwd = null;
      target.setTvData = null;
      target.tv_version = null;
      outLoginView.setOnClickListener(null);
      target.setOutLogin = null;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
