/*
 * Binds the deposit payment screen's views into the activity's fields and sends taps on the back
 * and pay buttons to onViewClicked. bindViews looks up each required view by id and casts it to
 * its field's type. For the two clickable views it also keeps the raw View on the returned
 * PayBindings, so their listeners can be removed later. bind only delegates to bindViews, and
 * createUnbinder builds the holder before any field is set. Unbinding clears every field and
 * listener once; a second call throws.
 */
package com.lorrera.master20.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

public class MarginPayActivity$$ViewBinder<T extends MarginPayActivity>
  implements ViewBinder<T>
{
  public Unbinder bindViews(Finder finder, final T target, Object source)
  {
    // The holder is created first so each clickable view can be stored on it as soon as it is
    // bound.
    PayBindings<T> bindings = createUnbinder(target);
    target.itemTopTv = ((TextView)finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'"));
    // findRequiredView fails with this description if the layout lacks the id. The same View then
    // fills the field and gets the click listener.
    View backButton = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = ((ImageView)finder.castView(backButton, R.id.itemTop_ivBack, "field 'itemTopIvBack'"));
    bindings.backView = backButton;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single doClick, so
    // one tap cannot trigger the back action twice.
    backButton.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.submitEdtMoneyNum = ((TextView)finder.castView(finder.findRequiredView(source, R.id.submit_edtMoneyNum, "field 'submitEdtMoneyNum'"), R.id.submit_edtMoneyNum, "field 'submitEdtMoneyNum'"));
    target.submitRbAlipay = ((RadioButton)finder.castView(finder.findRequiredView(source, R.id.submit_rbAlipay, "field 'submitRbAlipay'"), R.id.submit_rbAlipay, "field 'submitRbAlipay'"));
    target.submitRbWechat = ((RadioButton)finder.castView(finder.findRequiredView(source, R.id.submit_rbWechat, "field 'submitRbWechat'"), R.id.submit_rbWechat, "field 'submitRbWechat'"));
    target.submitRg = ((RadioGroup)finder.castView(finder.findRequiredView(source, R.id.submit_rg, "field 'submitRg'"), R.id.submit_rg, "field 'submitRg'"));
    target.submitTv1 = ((TextView)finder.castView(finder.findRequiredView(source, R.id.submit_tv1, "field 'submitTv1'"), R.id.submit_tv1, "field 'submitTv1'"));
    View payButton = finder.findRequiredView(source, R.id.submit_btnTopay, "field 'submitBtnTopay' and method 'onViewClicked'");
    target.submitBtnTopay = ((Button)finder.castView(payButton, R.id.submit_btnTopay, "field 'submitBtnTopay'"));
    // The raw pay button is kept so releaseViews can detach its listener; clearing the field alone
    // would leave the listener holding the activity.
    bindings.payView = payButton;
    // Both listeners forward to the same onViewClicked, which tells the buttons apart by view id.
    payButton.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    target.tv_error_msg = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_error_msg, "field 'tv_error_msg'"), R.id.tv_error_msg, "field 'tv_error_msg'"));
    target.ll_deposite_container = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.ll_deposite_container, "field 'll_deposite_container'"), R.id.ll_deposite_container, "field 'll_deposite_container'"));
    return bindings;
  }
  
  protected PayBindings<T> createUnbinder(T target)
  {
    return new PayBindings<>(target);
  }
  
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return bindViews(finder, target, source);
  }
  
  /**
   * Holds the bound activity until unbind, plus the two views that carry click listeners.
   */
  protected static class PayBindings<T extends MarginPayActivity>
    implements Unbinder
  {
    View backView;
    private T target;
    View payView;
    
    protected PayBindings(T target)
    {
      this.target = target;
    }
    
    /**
     * Undoes bindViews one-for-one: every field it set is nulled and both listeners are cleared. A
     * field added to bindViews must also be released here.
     */
    protected void releaseViews(T target)
    {
      target.itemTopTv = null;
      this.backView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.submitEdtMoneyNum = null;
      target.submitRbAlipay = null;
      target.submitRbWechat = null;
      target.submitRg = null;
      target.submitTv1 = null;
      this.payView.setOnClickListener(null);
      target.submitBtnTopay = null;
      target.tv_error_msg = null;
      target.ll_deposite_container = null;
    }
    
    /**
     * One-shot: target is nulled after the first release, so a second call hits the check below
     * and throws instead of touching stale views.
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
