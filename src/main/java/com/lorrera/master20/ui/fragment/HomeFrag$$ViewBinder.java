/*
 * Binds the RecyclerView with id recyclerview from the source into HomeFrag's mRecyclerView and
 * returns an unbinder that sets it back to null. bind must run before the field is read, and the
 * unbinder works once: after that the held target is null and unbind throws IllegalStateException.
 */
package com.lorrera.master20.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class  HomeFrag$$ViewBinder<T extends HomeFrag> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mRecyclerView = (RecyclerView)finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFrag> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This holds the field clearing and is protected so a subclass can clear more. unbind() calls
     * it first and only then drops its own target reference.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }
  }
}
