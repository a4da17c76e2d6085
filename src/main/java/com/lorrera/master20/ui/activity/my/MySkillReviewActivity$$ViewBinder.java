/*
 * Binds four views of MySkillReviewActivity's layout into its fields and clears them again on
 * unbind. bindViews looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. It then returns an unbinder that holds the target until unbind nulls
 * every field and drops the reference, so a second unbind call throws.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MySkillReviewActivity$$ViewBinder<T extends MySkillReviewActivity> implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'tv_top_title'");
    target.tv_top_title = finder.castView(view, R.id.itemTop_tv, "field 'tv_top_title'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.itemTop_ivBack, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.btn_submit_again, "field 'btn_submit_again'");
    target.btn_submit_again = finder.castView(view, R.id.btn_submit_again, "field 'btn_submit_again'");
    view = finder.findRequiredView(source, R.id.tv_skill_hint, "field 'tv_skill_hint'");
    target.tv_skill_hint = finder.castView(view, R.id.tv_skill_hint, "field 'tv_skill_hint'");
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast assumes the caller passes a MySkillReviewActivity; bind only forwards to
    // bindViews.
    return bindViews(finder, (T) target, source);
  }

  protected static class ViewUnbinder<T extends MySkillReviewActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulling the fields lets the activity's views be released once the bindings are no longer
     * needed.
     */
    protected void clearFields(T target) {
      target.tv_top_title = null;
      target.iv_back = null;
      target.btn_submit_again = null;
      target.tv_skill_hint = null;

    }
  }
}
