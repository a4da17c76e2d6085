/*
 * Binds the income screen's views for the ButterKnife runtime: each required view is looked up by
 * id and stored in a field of the activity, and four clickable ones get a click listener that
 * forwards to the activity's onViewClicked. bindViews returns an unbinder that keeps those four
 * views so their listeners can be removed later. Calling unbind clears every field and listener
 * once; a second call throws.
 */
package com.lorrera.master20.ui.activity.my;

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

public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ViewBinder {

    /**
     * The lookup order follows the layout ids; a required id that is missing makes
     * findRequiredView fail right away, before any later field is set.
     */
    public Unbinder bindViews(final Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'tvTitle'"), R.id.itemTop_tv, "field 'tvTitle'");
        // The description string names both the field and the click method, so a failed lookup
        // reports both bindings that depend on this id.
        view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.itemTop_ivBack, "field 'ivBack'");
        // The unbinder keeps its own reference because unbindViews must reach the view to remove
        // its listener after the activity field is already null.
        unbinder.ivBackView = view;
        // The debouncing listener drops a rapid second click, so a quick double tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
        target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
        unbinder.tvStartDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
        target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
        unbinder.tvEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_income_search, "field 'tvMyIncomeSearch' and method 'onViewClicked'");
        target.tvMyIncomeSearch = finder.castView(view, R.id.tv_my_income_search, "field 'tvMyIncomeSearch'");
        unbinder.tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list and the refresh layout get no listener here, so the unbinder does not keep a
        // reference to them.
        target.mRecyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview_my_income, "field 'mRecyclerview'"), R.id.recyclerview_my_income, "field 'mRecyclerview'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears more fields.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Unchecked cast: the caller must pass a MyIncomeActivity, or the cast fails at the first
        // field assignment.
        return bindViews(finder, (T) target, source);
    }

    /**
     * Simple unbinder that has references to all the views.
     */
    protected static class ActivityUnbinder<T extends MyIncomeActivity> implements Unbinder {
        /**
         * Set to null after unbinding, and unbind uses that as its already-cleared flag.
         */
        private T target;

        View ivBackView;
        View tvStartDateView;
        View tvEndDateView;
        View tvSearchView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        /**
         * Each listener is removed through the saved view, then the matching activity field is set
         * to null.
         */
        protected void unbindViews(T target) {
            target.tvTitle = null;
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            tvStartDateView.setOnClickListener(null);
            target.tvStartDate = null;
            tvEndDateView.setOnClickListener(null);
            target.tvEndDate = null;
            tvSearchView.setOnClickListener(null);
            target.tvMyIncomeSearch = null;
            target.mRecyclerview = null;
            target.mRefreshLayout = null;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}
