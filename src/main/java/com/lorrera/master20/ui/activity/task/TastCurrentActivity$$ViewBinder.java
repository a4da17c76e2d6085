/*
 * Binds the activity's layout views and click handlers at runtime. bind casts the target and hands
 * it to inflateViews, which looks up each required view in source, casts it into the matching
 * activity field and, for the three clickable views, stores the view in the unbinder and attaches
 * a debounced listener that calls one of the activity's onViewClicked overloads. The returned
 * ViewUnbinder holds those views and the target, so that unbind can later detach the listeners and
 * null the fields, and it can do this once.
 */
package com.lorrera.master20.ui.activity.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class TastCurrentActivity$$ViewBinder<T extends TastCurrentActivity> implements ViewBinder {
    /**
     * The description strings passed to findRequiredView and castView name the field and method,
     * and ButterKnife puts them in the exception it throws when an id is missing from source or
     * the view has the wrong type.
     */
    public Unbinder inflateViews(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.itemTop_tv = (TextView) finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTop_tv'"),
                R.id.itemTop_tv, "field 'itemTop_tv'");
        View view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
        target.itemTopIvBack = (ImageView) finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
        // The view is kept in the unbinder so that unbindViews can remove this listener later
        // without reading it back through the activity field, which it nulls.
        unbinder.view2131230885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back icon calls the no-argument overload, which finishes the activity. The
                // other two views call the View overload, which switches on the clicked view's id.
                target.onViewClicked();
            }
        });
        View moreTaskView = finder.findRequiredView(source, R.id.realTime_tvMoreTask,
                "field 'realTimeTvMoreTask' and method 'onViewClicked'");
        target.realTimeTvMoreTask = (TextView) finder.castView(moreTaskView, R.id.realTime_tvMoreTask, "field 'realTimeTvMoreTask'");
        unbinder.view2131231068 = moreTaskView;
        moreTaskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.realTimeTvWorking = (TextView) finder.castView(finder.findRequiredView(source, R.id.realTime_tvWorking,
                "field 'realTimeTvWorking'"), R.id.realTime_tvWorking, "field 'realTimeTvWorking'");
        View offWorkView = finder.findRequiredView(source, R.id.realTime_tvOffWork,
                "field 'realTimeTvOffWork' and method 'onViewClicked'");
        target.realTimeTvOffWork = (TextView) finder.castView(offWorkView, R.id.realTime_tvOffWork, "field 'realTimeTvOffWork'");
        unbinder.view2131231069 = offWorkView;
        offWorkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout,
                "field 'mRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerview_task_current,
                "field 'mRecyclerView'"), R.id.recyclerview_task_current, "field 'mRecyclerView'");
        return unbinder;
    }

    /**
     * inflateViews gets its unbinder from here, so the unbinder keeps the same target that the
     * listeners below capture.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // This is an unchecked cast. A target that is not a TastCurrentActivity fails here with
        // ClassCastException before any view is looked up.
        return inflateViews(finder, (T) target, source);
    }

    protected static class ViewUnbinder<T extends TastCurrentActivity> implements Unbinder {
        View view2131230885;
        View view2131231068;
        View view2131231069;
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Listeners are cleared through the stored views, and the activity fields are set to null
         * so they no longer point at the views.
         */
        protected void unbindViews(T target) {
            target.itemTop_tv = null;
            this.view2131230885.setOnClickListener(null);
            target.itemTopIvBack = null;
            this.view2131231068.setOnClickListener(null);
            target.realTimeTvMoreTask = null;
            target.realTimeTvWorking = null;
            this.view2131231069.setOnClickListener(null);
            target.realTimeTvOffWork = null;
            target.mRefreshLayout = null;
            target.mRecyclerView = null;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first successful unbind, so a second call throws instead
            // of clearing listeners again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.unbindViews(this.target);
            this.target = null;
        }
    }
}
