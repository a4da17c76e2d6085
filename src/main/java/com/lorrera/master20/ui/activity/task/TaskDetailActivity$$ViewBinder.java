/*
 * Wires the views of TaskDetailActivity's layout to its fields, sends clicks from three of them to
 * onViewClicked, and undoes all of it on unbind. bind hands off to bindViews, which finds each
 * required view through the Finder, casts it to the field's type and stores it on the target. For
 * the back button, publisher phone and give-up views it also keeps the view on the unbinder, so
 * their listeners can be cleared later. The returned ActivityUnbinder holds the target until
 * unbind, which nulls every field and detaches the three listeners; a second unbind throws.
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

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ViewBinder<T> {

  /**
   * This is the ViewBinder entry point and adds nothing of its own; it returns bindViews'
   * unbinder, so a subclass that overrides bindViews changes what bind does as well.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws with the given description when the id is absent from the inflated
    // layout, so every id bound here must exist there; the description string only feeds that
    // error message.
    target.itemTopTv = finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"), R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    // For views with a click handler the raw View is kept in a local, so it can be cast for the
    // field, saved on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = finder.castView(view, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    unbinder.backButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks in quick succession and
    // forwards the view to doClick; all three listeners call the same onViewClicked, which tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceType = finder.castView(finder.findRequiredView(source, R.id.service_type, "field 'serviceType'"), R.id.service_type, "field 'serviceType'");
    target.serviceInfo = finder.castView(finder.findRequiredView(source, R.id.service_info, "field 'serviceInfo'"), R.id.service_info, "field 'serviceInfo'");
    target.serviceSex = finder.castView(finder.findRequiredView(source, R.id.service_sex, "field 'serviceSex'"), R.id.service_sex, "field 'serviceSex'");
    target.serviceLocation = finder.castView(finder.findRequiredView(source, R.id.service_location, "field 'serviceLocation'"), R.id.service_location, "field 'serviceLocation'");
    target.serviceAddress = finder.castView(finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'"), R.id.service_address, "field 'serviceAddress'");
    target.servicePrice = finder.castView(finder.findRequiredView(source, R.id.service_price, "field 'servicePrice'"), R.id.service_price, "field 'servicePrice'");
    target.serviceTime = finder.castView(finder.findRequiredView(source, R.id.service_time, "field 'serviceTime'"), R.id.service_time, "field 'serviceTime'");
    target.servicePublishTime = finder.castView(finder.findRequiredView(source, R.id.service_publish_time, "field 'servicePublishTime'"), R.id.service_publish_time, "field 'servicePublishTime'");
    target.service_receiving_time = finder.castView(finder.findRequiredView(source, R.id.service_receiving_time, "field 'service_receiving_time'"), R.id.service_receiving_time, "field 'service_receiving_time'");
    target.publishName = finder.castView(finder.findRequiredView(source, R.id.publish_name, "field 'publishName'"), R.id.publish_name, "field 'publishName'");
    view = finder.findRequiredView(source, R.id.publish_phone, "field 'publishPhone' and method 'onViewClicked'");
    target.publishPhone = finder.castView(view, R.id.publish_phone, "field 'publishPhone'");
    unbinder.publishPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceEx = finder.castView(finder.findRequiredView(source, R.id.service_ex, "field 'serviceEx'"), R.id.service_ex, "field 'serviceEx'");
    view = finder.findRequiredView(source, R.id.tv_task_info_giveup, "field 'tv_giveup' and method 'onViewClicked'");
    target.tv_giveup = finder.castView(view, R.id.tv_task_info_giveup, "field 'tv_giveup'");
    unbinder.giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for this activity. Can be overriden to customize. */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Owns the target reference between bind and unbind; the three View fields are package-private
   * so bindViews can fill them directly.
   */
  protected static class ActivityUnbinder<T extends TaskDetailActivity> implements Unbinder {
    private T target;
    View backButtonView;
    View publishPhoneView;
    View giveUpView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared through the saved views rather than through target fields, because
     * those fields are nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.itemTopTv = null;
      backButtonView.setOnClickListener(null);
      target.itemTopIvBack = null;
      target.serviceType = null;
      target.serviceInfo = null;
      target.serviceSex = null;
      target.serviceLocation = null;
      target.serviceAddress = null;
      target.servicePrice = null;
      target.serviceTime = null;
      target.servicePublishTime = null;
      target.service_receiving_time = null;
      target.publishName = null;
      publishPhoneView.setOnClickListener(null);
      target.publishPhone = null;
      target.serviceEx = null;
      giveUpView.setOnClickListener(null);
      target.tv_giveup = null;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a second call throws
      // instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
