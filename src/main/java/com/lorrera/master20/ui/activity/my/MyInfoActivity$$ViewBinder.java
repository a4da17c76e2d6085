/*
 * Connects each annotated view field of a MyInfoActivity to the view with the matching resource
 * id, and clears them again later. bind looks up every id under source through the Finder, casts
 * each view to its field's type and assigns it on target. It returns the unbinder made by
 * createUnbinder, which holds target. Calling unbind on that object nulls the same seventeen
 * fields and drops its reference, so a second call throws IllegalStateException.
 */
package com.lorrera.master20.ui.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.example.administrator.ylserviceapp.R;

@SuppressWarnings("all")
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and returned only after all seventeen assignments,
    // so a failed lookup throws before the caller receives anything.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Each assignment finds the required view by id within source, then castView converts it to
    // the declared field type; the quoted text names the field in the error Butter Knife raises
    // when the view is missing or has the wrong type.
    target.itemTopTv = finder.castView(finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"),
        R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopIvBack = finder.castView(finder.findRequiredView(source, R.id.itemTop_ivBack,
        "field 'itemTopIvBack'"), R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    target.myPortrait = finder.castView(finder.findRequiredView(source,
        R.id.personal_details_head_portrait, "field 'myPortrait'"), R.id.personal_details_head_portrait,
        "field 'myPortrait'");
    target.iv_user_info_head = finder.castView(finder.findRequiredView(source, R.id.iv_user_info_head,
        "field 'iv_user_info_head'"), R.id.iv_user_info_head, "field 'iv_user_info_head'");
    target.myNickName = finder.castView(finder.findRequiredView(source, R.id.personal_details_nickname,
        "field 'myNickName'"), R.id.personal_details_nickname, "field 'myNickName'");
    target.nickNameEdit = finder.castView(finder.findRequiredView(source, R.id.status_nickname,
        "field 'nickNameEdit'"), R.id.status_nickname, "field 'nickNameEdit'");
    target.nameLly = finder.castView(finder.findRequiredView(source, R.id.personal_details_name,
        "field 'nameLly'"), R.id.personal_details_name, "field 'nameLly'");
    target.nameEdit = finder.castView(finder.findRequiredView(source, R.id.status_name, "field 'nameEdit'"),
        R.id.status_name, "field 'nameEdit'");
    target.peopleIdLly = finder.castView(finder.findRequiredView(source,
        R.id.personal_details_id_number, "field 'peopleIdLly'"), R.id.personal_details_id_number,
        "field 'peopleIdLly'");
    target.idTv = finder.castView(finder.findRequiredView(source, R.id.status_id_number, ""),
        R.id.status_id_number, "");
    target.homeAddressLly = finder.castView(finder.findRequiredView(source,
        R.id.personal_details_home_address, "field 'homeAddressLly'"), R.id.personal_details_home_address,
        "field 'homeAddressLly'");
    target.addressTv = finder.castView(finder.findRequiredView(source, R.id.status_home_address,
        "field 'addressTv'"), R.id.status_home_address, "field 'addressTv'");
    target.et_user_current_address = finder.castView(finder.findRequiredView(source,
        R.id.et_user_current_address, "field 'et_user_current_address'"), R.id.et_user_current_address,
        "field 'et_user_current_address'");
    target.tv_user_sex = finder.castView(finder.findRequiredView(source, R.id.tv_user_sex,
        "field 'tv_user_sex'"), R.id.tv_user_sex, "field 'tv_user_sex'");
    // upview is declared as a plain View, so its lookup has no cast step.
    target.upview = finder.findRequiredView(source, R.id.upview, "");
    target.submitBtn = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'"),
        R.id.btn_submit, "field 'submitBtn'");
    target.personalDetailsHomeSkill = finder.castView(finder.findRequiredView(source,
        R.id.personal_details_home_skill, "field 'personalDetailsHomeSkill'"), R.id.personal_details_home_skill,
        "field 'personalDetailsHomeSkill'");
    return unbinder;
  }

  /**
   * bind returns whatever this method creates, so a subclass can override it to supply its own
   * unbinder for the same target.
   */
  protected com.lorrera.master20.ui.activity.my.MyInfoActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(
      T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the activity between bind and unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class ViewUnbinder<T extends MyInfoActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Resets every field that bind assigned, in the same order, so the activity keeps no view
     * references after unbinding.
     */
    protected void clearFields(T target) {
      target.itemTopTv = null;
      target.itemTopIvBack = null;
      target.myPortrait = null;
      target.iv_user_info_head = null;
      target.myNickName = null;
      target.nickNameEdit = null;
      target.nameLly = null;
      target.nameEdit = null;
      target.peopleIdLly = null;
      target.idTv = null;
      target.homeAddressLly = null;
      target.addressTv = null;
      target.et_user_current_address = null;
      target.tv_user_sex = null;
      target.upview = null;
      target.submitBtn = null;
      target.personalDetailsHomeSkill = null;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so any repeated call fails here instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference means this unbinder no longer keeps the activity reachable once the
      // bindings are cleared.
      target = null;
    }
  }
}
