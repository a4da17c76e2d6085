/*
 * Connects MySkillActivity's annotated view fields and its click handler to the views in an
 * inflated layout, and returns an object that later undoes that connection. bind looks up each
 * view by id through the Finder and casts it into the matching field. For the back arrow, the
 * confirm text and the certificate image, it also installs a debouncing click listener that
 * forwards to onViewClicked. Those three views are kept in the ViewUnbinder so that unbind can
 * detach their listeners and null every bound field, and unbind can succeed once per bind.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.customerview.MyGridView;

public class MySkillActivity$$ViewBinder<T extends MySkillActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id makes binding fail here instead of leaving
   * a null field; the quoted text names the field in that failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.itemTopTv = finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    // The view is remembered on the unbinder because the target's field is nulled during
    // unbinding, and the listener must still be removed from the view itself.
    unbinder.itemTopIvBackView = view;
    // DebouncingOnClickListener passes clicks to doClick while filtering rapid repeats, so one
    // burst of taps does not run the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_big_category_name_1 = finder.castView(finder.findRequiredView(source, R.id.jcIName1, "field 'tv_big_category_name_1'"), R.id.jcIName1, "field 'tv_big_category_name_1'");
    target.serviceDetailGv1 = finder.castView(finder.findRequiredView(source, R.id.serviceDetail_gv1, "field 'serviceDetailGv1'"), R.id.serviceDetail_gv1, "field 'serviceDetailGv1'");
    target.tv_big_category_name_2 = finder.castView(finder.findRequiredView(source, R.id.jcIName2, "field 'tv_big_category_name_2'"), R.id.jcIName2, "field 'tv_big_category_name_2'");
    target.serviceDetailGv2 = finder.castView(finder.findRequiredView(source, R.id.serviceDetail_gv2, "field 'serviceDetailGv2'"), R.id.serviceDetail_gv2, "field 'serviceDetailGv2'");
    target.tv_big_category_name_3 = finder.castView(finder.findRequiredView(source, R.id.jcIName3, "field 'tv_big_category_name_3'"), R.id.jcIName3, "field 'tv_big_category_name_3'");
    target.serviceDetailGv3 = finder.castView(finder.findRequiredView(source, R.id.serviceDetail_gv3, "field 'serviceDetailGv3'"), R.id.serviceDetail_gv3, "field 'serviceDetailGv3'");
    target.tv_big_category_name_4 = finder.castView(finder.findRequiredView(source, R.id.jcIName4, "field 'tv_big_category_name_4'"), R.id.jcIName4, "field 'tv_big_category_name_4'");
    target.serviceDetailGv4 = finder.castView(finder.findRequiredView(source, R.id.serviceDetail_gv4, "field 'serviceDetailGv4'"), R.id.serviceDetail_gv4, "field 'serviceDetailGv4'");
    view = finder.findRequiredView(source, R.id.tvSureSkill, "field 'tvSureSkill' and method 'onViewClicked'");
    target.tvSureSkill = finder.castView(view, R.id.tvSureSkill, "field 'tvSureSkill'");
    unbinder.tvSureSkillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_ivCertify, "field 'registIvCertify' and method 'onViewClicked'");
    target.registIvCertify = finder.castView(view, R.id.regist_ivCertify, "field 'registIvCertify'");
    unbinder.registIvCertifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends MySkillActivity> implements Unbinder {
    private T target;

    View itemTopIvBackView;

    View tvSureSkillView;

    View registIvCertifyView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared through the stored view references, not through the target's fields,
     * which are nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.itemTopTv = null;
      itemTopIvBackView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.tv_big_category_name_1 = null;
      target.serviceDetailGv1 = null;
      target.tv_big_category_name_2 = null;
      target.serviceDetailGv2 = null;
      target.tv_big_category_name_3 = null;
      target.serviceDetailGv3 = null;
      target.tv_big_category_name_4 = null;
      target.serviceDetailGv4 = null;
      tvSureSkillView.setOnClickListener(null);
      target.tvSureSkill = null;
      registIvCertifyView.setOnClickListener(null);
      target.registIvCertify = null;
    }

    /**
     * Copying target into a local and clearing this.target afterwards makes a second call throw
     * IllegalStateException instead of clearing fields again.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
