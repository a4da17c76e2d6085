/*
 * Binds the deposit refund screen's views into MarginReturnActivity's fields and sends taps on the
 * back and confirm buttons to onViewClicked. bindViews looks up each required view by id, casts it
 * to its field's type and keeps the two clickable views on the returned ReturnBindings. bind only
 * delegates to bindViews, and createUnbinder builds that holder first. ReturnBindings later nulls
 * the fields and clears the listeners, once only.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MarginReturnActivity$$ViewBinder<T extends MarginReturnActivity>
  implements ViewBinder<T>
{
  public Unbinder bindViews(Finder finder, final T target, Object source)
  {
    // The holder is created before any lookup so each clickable view can be recorded on it as it
    // is bound.
    ReturnBindings<T> bindings = createUnbinder(target);
    target.itemTopTv = ((TextView)finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'"));
    // If the layout lacks this id, findRequiredView fails with the given description; the same
    // View becomes both the field and the click source.
    View backButton = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = ((ImageView)finder.castView(backButton, R.id.itemTop_ivBack, "field 'itemTopIvBack'"));
    bindings.backView = backButton;
    backButton.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.depositMoney = ((TextView)finder.castView(finder.findRequiredView(source, R.id.deposit_money, "field 'depositMoney'"), R.id.deposit_money, "field 'depositMoney'"));
    // The confirm button is bound like the back button: stored for unbind and given a debouncing
    // listener that collapses rapid repeated taps.
    View sureButton = finder.findRequiredView(source, R.id.depost_sure, "field 'depostSure' and method 'onViewClicked'");
    target.depostSure = ((Button)finder.castView(sureButton, R.id.depost_sure, "field 'depostSure'"));
    bindings.sureView = sureButton;
    sureButton.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.linLayout1 = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.linLayout_1, "field 'linLayout1'"), R.id.linLayout_1, "field 'linLayout1'"));
    target.linLayout2 = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.linLayout_2, "field 'linLayout2'"), R.id.linLayout_2, "field 'linLayout2'"));
    return bindings;
  }
  
  protected ReturnBindings<T> createUnbinder(T target)
  {
    return new ReturnBindings<>(target);
  }
  
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return bindViews(finder, target, source);
  }
  
  /**
   * Holds the activity until unbind, plus the two views whose listeners must be removed.
   */
  protected static class ReturnBindings<T extends MarginReturnActivity>
    implements Unbinder
  {
    View backView;
    private T target;
    View sureView;
    
    protected ReturnBindings(T target)
    {
      this.target = target;
    }
    
    /**
     * Mirrors bindViews field for field and clears both listeners, so the views no longer call
     * into the activity; new bindings need a matching line here.
     */
    protected void releaseViews(T target)
    {
      target.itemTopTv = null;
      this.backView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.depositMoney = null;
      this.sureView.setOnClickListener(null);
      target.depostSure = null;
      target.linLayout1 = null;
      target.linLayout2 = null;
    }
    
    /**
     * Nulling target after release makes a second unbind throw instead of running releaseViews
     * again.
     */
    public final void unbind()
    {
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
  }
}
