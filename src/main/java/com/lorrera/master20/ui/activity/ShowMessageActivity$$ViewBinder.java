/*
 * Connects a ShowMessageActivity's message text and exit button to its fields, sends exit-button
 * clicks to onClick, and returns an unbinder that later undoes this. bind finds each view by id in
 * the source, casts it into the target's field, and keeps the clickable view in the unbinder. The
 * unbinder can then detach that listener and null the fields, and it allows this only once.
 */
package com.lorrera.master20.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class ShowMessageActivity$$ViewBinder<T extends ShowMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    ShowMessageViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_showmessage_message, "field 'activityShowmessageMessage'");
    target.activityShowmessageMessage = finder.castView(view, R.id.activity_showmessage_message, "field 'activityShowmessageMessage'");
    view = finder.findRequiredView(source, R.id.activity_showmessage_tuichu, "field 'activityShowmessageTuichu' and method 'onClick'");
    target.activityShowmessageTuichu = finder.castView(view, R.id.activity_showmessage_tuichu, "field 'activityShowmessageTuichu'");
    // Kept here so unbind can remove the listener from this exact view even after the target's
    // field has been nulled.
    unbinder.clickView2130837641 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the rest
    // to doClick, which calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ShowMessageViewUnbinder<T> createUnbinder(T target) {
    return new ShowMessageViewUnbinder<>(target);
  }

  protected static class ShowMessageViewUnbinder<T extends ShowMessageActivity> implements Unbinder {
    private T target;

    View clickView2130837641;

    protected ShowMessageViewUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.activityShowmessageMessage = null;
      target.activityShowmessageTuichu = null;

      // The listener is cleared after the fields are nulled, because the view is reached through
      // the unbinder's own reference.
      clickView2130837641.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }
  }
}
