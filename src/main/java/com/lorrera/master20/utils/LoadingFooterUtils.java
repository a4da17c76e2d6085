/*
 * Manages a LoadingFooter placed after the rows of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. getFooterState reads the footer's state, showFooter creates
 * or updates the footer and attaches a retry listener on network errors, and setFooterState only
 * updates a footer that already exists. With any other adapter, showFooter and setFooterState do
 * nothing and getFooterState reports Normal.
 */
package com.lorrera.master20.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrera.master20.customerview.LoadingFooter;

public class LoadingFooterUtils {
    /**
     * Falls back to Normal when the adapter is missing, is not a HeaderAndFooterRecyclerViewAdapter, or its getFooterViewsCount() is not positive.
     */
    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter) {
            com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = (com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter) adapter;
            if (mHeaderAndFooterRecyclerViewAdapter.getFooterViewsCount() > 0) {
                // Whatever getFooterView() returns must be a LoadingFooter, or this cast throws
                // ClassCastException. The same holds in showFooter and setFooterState.
                LoadingFooter footerView = (LoadingFooter) mHeaderAndFooterRecyclerViewAdapter.getFooterView();
                return footerView.getState();
            }
        }
        return LoadingFooter.State.Normal;
    }

    public static void showFooter(Activity activity, RecyclerView recyclerView, int startTotal, LoadingFooter.State
            state, View.OnClickListener retryListener) {
        // A missing or finishing activity stops the method before any footer view is built from
        // its context.
        if(activity==null||activity.isFinishing()){
            return;
        }
        // A null or foreign adapter falls through and leaves the list untouched.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter) {
            com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = (com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter) adapter;
            // Returns without touching any footer while getInnerAdapter().getItemCount() is below startTotal.
            if (mHeaderAndFooterRecyclerViewAdapter.getInnerAdapter().getItemCount() < startTotal) {
                return;
            }
            if (mHeaderAndFooterRecyclerViewAdapter.getFooterViewsCount() > 0) {
                LoadingFooter footerView = (LoadingFooter) mHeaderAndFooterRecyclerViewAdapter.getFooterView();
                footerView.setState(state);
                // The retry listener is attached only for NetWorkError. For other states, an
                // existing footer keeps whatever listener it already had.
                if (state == LoadingFooter.State.NetWorkError) {
                    footerView.setOnClickListener(retryListener);
                }
            } else {
                // A footer is created only when none exists, so repeated calls reuse one footer
                // instead of stacking new ones.
                LoadingFooter footerView = new LoadingFooter(activity);
                footerView.setState(state);
                if (state == LoadingFooter.State.NetWorkError) {
                    footerView.setOnClickListener(retryListener);
                }
                mHeaderAndFooterRecyclerViewAdapter.addFooterView(footerView);
                // Footers sit after the inner items, so the last adapter position is the newly
                // added footer, and scrolling there brings it into view.
                recyclerView.scrollToPosition(mHeaderAndFooterRecyclerViewAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Unlike showFooter, this never adds a footer and needs no activity. It changes the state only
     * when a footer is already attached.
     */
    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter) {
            com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = (com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter) adapter;
            if (mHeaderAndFooterRecyclerViewAdapter.getFooterViewsCount() > 0) {
                LoadingFooter footerView = (LoadingFooter) mHeaderAndFooterRecyclerViewAdapter.getFooterView();
                footerView.setState(state);
            }
        }
    }
}
