/*
 * Looks up the video player and the web view of an AboutFrag by id in the given source, casts each
 * to its field type and stores it on the fragment. It then returns an unbinder that clears those
 * same two fields. The unbinder keeps the target only until its first unbind call, so a second
 * call throws IllegalStateException.
 */
package com.lorrera.master20.ui.fragment;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class  AboutFrag$$ViewBinder<T extends AboutFrag> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.videoplayer = (JCVideoPlayerStandard)finder.castView(finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'"), R.id.videoplayer, "field 'videoplayer'");
    target.webview = (WebView)finder.castView(finder.findRequiredView(source, R.id.webview, ""), R.id.webview, "");

    return unbinder;
  }

  /**
   * This is protected so a subclass can return its own InnerUnbinder, for example one that clears
   * extra fields in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutFrag> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.videoplayer = null;
      target.webview = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(target);

      this.target = null;
    }
  }
}
