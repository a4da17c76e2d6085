/*
 * Wires RegistActivity to its layout: bind looks up each required view by id, casts it into the
 * matching activity field, and gives ten clickable views a debounced listener that forwards to the
 * activity's single onViewClicked handler. Those ten views are also kept in a BindingHolder, which
 * bind returns as the Unbinder. Calling unbind later removes the listeners through the holder's
 * own references and nulls every bound field on the activity. The holder allows this exactly once,
 * so bind must run before unbind and unbind must not be repeated.
 */
package com.lorrera.master20.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

/**
 * Generic over T so the same binder serves RegistActivity and any subclass, since every field it
 * writes is declared on RegistActivity.
 */
public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ViewBinder<T> {
  /**
   * source is the object searched for views; a missing id or a view of the wrong type aborts
   * binding with an error naming the field, so every id used here must exist in the layout with
   * the declared widget type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so clickable views can be recorded into it as they are found; it
    // is the value bind returns.
    BindingHolder<T> holder = createHolder(target);
    // Reused for each clickable view because the same instance is needed three times: cast into
    // the field, stored in the holder and given the listener.
    View view;
    target.itemTopTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'");
    // The description names both the field and the click method, so a missing view is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // The holder keeps its own reference because unbindViews nulls the activity field but still
    // needs this view to remove its listener.
    holder.itemTopIvBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; all ten
    // listeners route to the one onViewClicked method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no listener are bound in one step and never stored in the holder, since
    // unbinding only has to null them.
    target.registEdtName = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtName, "field 'registEdtName'"), R.id.regist_edtName, "field 'registEdtName'");
    target.registEdtPhoneNum = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtPhoneNum, "field 'registEdtPhoneNum'"), R.id.regist_edtPhoneNum, "field 'registEdtPhoneNum'");
    target.registEdtSmsCode = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtSmsCode, "field 'registEdtSmsCode'"), R.id.regist_edtSmsCode, "field 'registEdtSmsCode'");
    target.registEdtPwd1 = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtPwd1, "field 'registEdtPwd1'"), R.id.regist_edtPwd1, "field 'registEdtPwd1'");
    target.registEdtPwd2 = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtPwd2, "field 'registEdtPwd2'"), R.id.regist_edtPwd2, "field 'registEdtPwd2'");
    target.registEdtCardnumber = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtCardnumber, "field 'registEdtCardnumber'"), R.id.regist_edtCardnumber, "field 'registEdtCardnumber'");
    target.registSex = (TextView) finder.castView(finder.findRequiredView(source, R.id.regist_sex, "field 'registSex'"), R.id.regist_sex, "field 'registSex'");
    view = finder.findRequiredView(source, R.id.regist_reLayoutSex, "field 'registReLayoutSex' and method 'onViewClicked'");
    target.registReLayoutSex = (LinearLayout) finder.castView(view, R.id.regist_reLayoutSex, "field 'registReLayoutSex'");
    holder.registReLayoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registTvNation = (TextView) finder.castView(finder.findRequiredView(source, R.id.regist_tvNation, "field 'registTvNation'"), R.id.regist_tvNation, "field 'registTvNation'");
    view = finder.findRequiredView(source, R.id.regist_reLayoutNation, "field 'registReLayoutNation' and method 'onViewClicked'");
    target.registReLayoutNation = (LinearLayout) finder.castView(view, R.id.regist_reLayoutNation, "field 'registReLayoutNation'");
    holder.registReLayoutNationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registEdtFrendName = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtFrendName, "field 'registEdtFrendName'"), R.id.regist_edtFrendName, "field 'registEdtFrendName'");
    target.registEdtFrendPhone = (EditText) finder.castView(finder.findRequiredView(source, R.id.regist_edtFrendPhone, "field 'registEdtFrendPhone'"), R.id.regist_edtFrendPhone, "field 'registEdtFrendPhone'");
    view = finder.findRequiredView(source, R.id.regist_ivCard1, "field 'registIvCard1' and method 'onViewClicked'");
    target.registIvCard1 = (ImageView) finder.castView(view, R.id.regist_ivCard1, "field 'registIvCard1'");
    holder.registIvCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_ivCard2, "field 'registIvCard2' and method 'onViewClicked'");
    target.registIvCard2 = (ImageView) finder.castView(view, R.id.regist_ivCard2, "field 'registIvCard2'");
    holder.registIvCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_ivCertify, "field 'registIvCertify' and method 'onViewClicked'");
    target.registIvCertify = (ImageView) finder.castView(view, R.id.regist_ivCertify, "field 'registIvCertify'");
    holder.registIvCertifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is only bound; the activity reads its checked state when the form is submitted
    // rather than through a listener.
    target.registCheckBox = (CheckBox) finder.castView(finder.findRequiredView(source, R.id.regist_checkBox, "field 'registCheckBox'"), R.id.regist_checkBox, "field 'registCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_tvXieyi, "field 'registTvXieyi' and method 'onViewClicked'");
    target.registTvXieyi = (TextView) finder.castView(view, R.id.regist_tvXieyi, "field 'registTvXieyi'");
    holder.registTvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_tvGetCode, "field 'registTvGetCode' and method 'onViewClicked'");
    target.registTvGetCode = (TextView) finder.castView(view, R.id.regist_tvGetCode, "field 'registTvGetCode'");
    holder.registTvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registLoading = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.regist_loading, "field 'registLoading'"), R.id.regist_loading, "field 'registLoading'");
    view = finder.findRequiredView(source, R.id.regist_tvSubmit, "field 'registTvSubmit' and method 'onViewClicked'");
    target.registTvSubmit = (TextView) finder.castView(view, R.id.regist_tvSubmit, "field 'registTvSubmit'");
    holder.registTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCertify = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCertify, "field 'tvCertify'"), R.id.tvCertify, "field 'tvCertify'");
    // The holder field is named llRegistAreaView while the activity field is ll_regist_area;
    // unbindViews removes the listener through the holder one.
    view = finder.findRequiredView(source, R.id.ll_regist_area, "field 'll_regist_area' and method 'onViewClicked'");
    target.ll_regist_area = (LinearLayout) finder.castView(view, R.id.ll_regist_area, "field 'll_regist_area'");
    holder.llRegistAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_regist_area = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_regist_area, "field 'tv_regist_area'"), R.id.tv_regist_area, "field 'tv_regist_area'");
    target.et_regist_crrent_adress = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_regist_crrent_adress, "field 'et_regist_crrent_adress'"), R.id.et_regist_crrent_adress, "field 'et_regist_crrent_adress'");
    return holder;
  }

  /**
   * Unbinder returned by bind. It holds the activity until unbind and, separately, each clickable
   * view, so listeners can still be removed after the activity fields are cleared.
   */
  protected static class BindingHolder<T extends RegistActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private T target;

    /**
     * These ten view fields are filled directly by bind and are never cleared by unbind; only
     * their listeners are removed.
     */
    View itemTopIvBackView;

    View registReLayoutSexView;

    View registReLayoutNationView;

    View registIvCard1View;

    View registIvCard2View;

    View registIvCertifyView;

    View registTvXieyiView;

    View registTvGetCodeView;

    View registTvSubmitView;

    View llRegistAreaView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    /**
     * Removes each listener before nulling the matching field, so the anonymous listener, which
     * captures the activity, no longer links the view back to it. Protected and taking the target
     * as a parameter so an overriding holder can extend the cleanup.
     */
    protected void unbindViews(T target) {
      target.itemTopTv = null;
      itemTopIvBackView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.registEdtName = null;
      target.registEdtPhoneNum = null;
      target.registEdtSmsCode = null;
      target.registEdtPwd1 = null;
      target.registEdtPwd2 = null;
      target.registEdtCardnumber = null;
      target.registSex = null;
      registReLayoutSexView.setOnClickListener(null);
      target.registReLayoutSex = null;
      target.registTvNation = null;
      registReLayoutNationView.setOnClickListener(null);
      target.registReLayoutNation = null;
      target.registEdtFrendName = null;
      target.registEdtFrendPhone = null;
      registIvCard1View.setOnClickListener(null);
      target.registIvCard1 = null;
      registIvCard2View.setOnClickListener(null);
      target.registIvCard2 = null;
      registIvCertifyView.setOnClickListener(null);
      target.registIvCertify = null;
      target.registCheckBox = null;
      registTvXieyiView.setOnClickListener(null);
      target.registTvXieyi = null;
      registTvGetCodeView.setOnClickListener(null);
      target.registTvGetCode = null;
      target.registLoading = null;
      registTvSubmitView.setOnClickListener(null);
      target.registTvSubmit = null;
      target.tvCertify = null;
      llRegistAreaView.setOnClickListener(null);
      target.ll_regist_area = null;
      target.tv_regist_area = null;
      target.et_regist_crrent_adress = null;
    }

    @Override
    public final void unbind() {
      // Copied into a local so the null check and the cleanup work on the same value.
      T target = this.target;
      // A second call finds target already null and throws, so double unbinding is reported rather
      // than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropped only after unbindViews returns; if the cleanup throws, target stays set.
      this.target = null;
    }
  }

  /**
   * Factory used by bind; overriding it is how a subclass binder supplies a holder with extra
   * cleanup.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }
}
