/*
 * Binds the one check-box field of MySkillModifyAdapter.ViewHolder from a source view and returns
 * an unbinder that clears it again. bind casts its untyped target and delegates to bindViews.
 * ViewUnbinder holds the holder until unbind nulls the field and drops the reference.
 */
package com.lorrera.master20.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MySkillModifyAdapter$ViewHolder$$ViewBinder<T extends MySkillModifyAdapter.ViewHolder>
        implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required: a layout without publish_service_text raises an error naming
    // publishServiceText.
    view = finder.findRequiredView(source, R.id.publish_service_text, "field 'publishServiceText'");
    target.publishServiceText = finder.castView(view, R.id.publish_service_text, "field 'publishServiceText'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  protected static class ViewUnbinder<T extends MySkillModifyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.publishServiceText = null;
    }
  }
}
