/*
 * Binds TaskHistoryActivity's annotated views: each required view is looked up in the source, cast
 * to its field type and assigned to the target. The back view is also kept on the returned
 * ActivityBinding and given a click listener that calls onViewClicked. ActivityBinding.unbind
 * later clears those fields and that listener.
 */
package com.lorrera.master20.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TaskHistoryActivity$$ViewBinder<T extends TaskHistoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the back view can be recorded on it while binding; unbindViews needs that
    // reference to remove the listener.
    ActivityBinding<T> viewBinding = createUnbinder(target);
    target.itemTopTv = finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    viewBinding.backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so finish is not
    // triggered repeatedly by rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.taskListLv = finder.castView(finder.findRequiredView(source, R.id.taskList_Lv, "field 'taskListLv'"), R.id.taskList_Lv, "field 'taskListLv'");
    return viewBinding;
  }

  protected ActivityBinding<T> createUnbinder(T target) {
    return new ActivityBinding<T>(target);
  }

  protected static class ActivityBinding<T extends TaskHistoryActivity> implements Unbinder {
    private T target;

    View backView;

    protected ActivityBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding is single-use: target is nulled after the first call, so a second call throws
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.itemTopTv = null;
      // backView was set during bind, so it is non-null whenever unbind runs on a binding returned
      // by bind.
      backView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.taskListLv = null;
    }
  }
}
