/*
 * Looks up every view RecruitmentDetailActivity declares as a field in its layout and assigns each
 * to that field by id, then clears them all again in unbind. Each lookup also checks the view's
 * type, so the layout must supply every id with a compatible widget. No click listeners are
 * attached here, so any taps on these views have to be wired by the activity itself. Once unbind
 * has run, the binding keeps no reference to the activity, and a second call throws.
 */
package com.garnoren.recruitment.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garnoren.recruitment.R;

public class RecruitmentDetailActivity_ViewBinding implements Unbinder {
  private RecruitmentDetailActivity target;

  @UiThread
  public RecruitmentDetailActivity_ViewBinding(RecruitmentDetailActivity target, View source) {
    this.target = target;

    // Lookups run in declaration order, and the first id missing from the layout throws before any
    // later field is set.
    target.bg_iv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bg_iv'", ImageView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.job_title_tv = Utils.findRequiredViewAsType(source, R.id.job_title_tv, "field 'job_title_tv'", TextView.class);
    target.job_price_tv = Utils.findRequiredViewAsType(source, R.id.job_price_tv, "field 'job_price_tv'", TextView.class);
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.job_type_tv = Utils.findRequiredViewAsType(source, R.id.job_type_tv, "field 'job_type_tv'", TextView.class);
    target.job_company_tv = Utils.findRequiredViewAsType(source, R.id.job_company_tv, "field 'job_company_tv'", TextView.class);
    // The field names, including spellings such as company_discription_tv, are tied to identically
    // named layout ids, so renaming one side alone makes the lookup fail.
    target.company_discription_tv = Utils.findRequiredViewAsType(source, R.id.company_discription_tv, "field 'company_discription_tv'", TextView.class);
    target.salary_type_tv = Utils.findRequiredViewAsType(source, R.id.salary_type_tv, "field 'salary_type_tv'", TextView.class);
    target.salary_time_tv = Utils.findRequiredViewAsType(source, R.id.salary_time_tv, "field 'salary_time_tv'", TextView.class);
    target.accommodation_type_tv = Utils.findRequiredViewAsType(source, R.id.accommodation_type_tv, "field 'accommodation_type_tv'", TextView.class);
    target.job_post_tv = Utils.findRequiredViewAsType(source, R.id.job_post_tv, "field 'job_post_tv'", TextView.class);
    target.job_claim_tv = Utils.findRequiredViewAsType(source, R.id.job_claim_tv, "field 'job_claim_tv'", TextView.class);
    target.area_quota_tv = Utils.findRequiredViewAsType(source, R.id.area_quota_tv, "field 'area_quota_tv'", TextView.class);
    target.age_limit_tv = Utils.findRequiredViewAsType(source, R.id.age_limit_tv, "field 'age_limit_tv'", TextView.class);
    target.sex_limit_tv = Utils.findRequiredViewAsType(source, R.id.sex_limit_tv, "field 'sex_limit_tv'", TextView.class);
    target.male_female_ratio_tv = Utils.findRequiredViewAsType(source, R.id.male_female_ratio_tv, "field 'male_female_ratio_tv'", TextView.class);
    target.work_schedule_tv = Utils.findRequiredViewAsType(source, R.id.work_schedule_tv, "field 'work_schedule_tv'", TextView.class);
    target.working_environment_tv = Utils.findRequiredViewAsType(source, R.id.working_environment_tv, "field 'working_environment_tv'", TextView.class);
    target.medical_examination_tv = Utils.findRequiredViewAsType(source, R.id.medical_examination_tv, "field 'medical_examination_tv'", TextView.class);
    target.insurance_fee_tv = Utils.findRequiredViewAsType(source, R.id.insurance_fee_tv, "field 'insurance_fee_tv'", TextView.class);
    target.onboarding_preparation_tv = Utils.findRequiredViewAsType(source, R.id.onboarding_preparation_tv, "field 'onboarding_preparation_tv'", TextView.class);
    target.about_resignation_tv = Utils.findRequiredViewAsType(source, R.id.about_resignation_tv, "field 'about_resignation_tv'", TextView.class);
    target.other_discription_tv = Utils.findRequiredViewAsType(source, R.id.other_discription_tv, "field 'other_discription_tv'", TextView.class);
    // The map widget is bound like the others; only its lookup is typed as MapView, so the layout
    // element must be that class or a subclass.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.target_address_tv = Utils.findRequiredViewAsType(source, R.id.target_address_tv, "field 'target_address_tv'", TextView.class);
    target.complaint_ll = Utils.findRequiredViewAsType(source, R.id.complaint_ll, "field 'complaint_ll'", LinearLayout.class);
    target.proportion = Utils.findRequiredViewAsType(source, R.id.proportion, "field 'proportion'", LinearLayout.class);
    target.advisory_ll = Utils.findRequiredViewAsType(source, R.id.advisory_ll, "field 'advisory_ll'", LinearLayout.class);
    target.share_ll = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'share_ll'", LinearLayout.class);
    target.registered_count_tv = Utils.findRequiredViewAsType(source, R.id.registered_count_tv, "field 'registered_count_tv'", TextView.class);
    target.register_now_ll = Utils.findRequiredViewAsType(source, R.id.register_now_ll, "field 'register_now_ll'", LinearLayout.class);
    target.cahnge_bg_ll = Utils.findRequiredViewAsType(source, R.id.cahnge_bg_ll, "field 'cahnge_bg_ll'", LinearLayout.class);
    // Bound as a NestedScrollView, so the layout's scroll container has to be that type rather
    // than a plain ScrollView.
    target.nest_view = Utils.findRequiredViewAsType(source, R.id.nest_view, "field 'nest_view'", NestedScrollView.class);
    // The three icon-and-label pairs use inconsistent id styles (icon_1 with icon1_text, then
    // icon2 with icon2_tv), and each must match its layout id exactly.
    target.icon_1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon_1'", ImageView.class);
    target.icon1_text = Utils.findRequiredViewAsType(source, R.id.icon1_text, "field 'icon1_text'", TextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon2_tv = Utils.findRequiredViewAsType(source, R.id.icon2_tv, "field 'icon2_tv'", TextView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.icon3_tv = Utils.findRequiredViewAsType(source, R.id.icon3_tv, "field 'icon3_tv'", TextView.class);
    target.sign_now_tv = Utils.findRequiredViewAsType(source, R.id.sign_now_tv, "field 'sign_now_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.company_discription_layout = Utils.findRequiredViewAsType(source, R.id.company_discription_layout, "field 'company_discription_layout'", RelativeLayout.class);
    target.more_tv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'more_tv'", TextView.class);
    // The RecyclerView is only located here; its adapter and layout manager are not set in this
    // class.
    target.image_rv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'image_rv'", RecyclerView.class);
    // Last lookup; an exception anywhere above leaves this and later fields unassigned.
    target.shijing_ll = Utils.findRequiredViewAsType(source, R.id.shijing_ll, "field 'shijing_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitmentDetailActivity target = this.target;
    // target is cleared right after this check, which is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; code that touches these
    // fields after unbind will see null.
    target.bg_iv = null;
    target.back_iv = null;
    target.job_title_tv = null;
    target.job_price_tv = null;
    target.address_tv = null;
    target.job_type_tv = null;
    target.job_company_tv = null;
    target.company_discription_tv = null;
    target.salary_type_tv = null;
    target.salary_time_tv = null;
    target.accommodation_type_tv = null;
    target.job_post_tv = null;
    target.job_claim_tv = null;
    target.area_quota_tv = null;
    target.age_limit_tv = null;
    target.sex_limit_tv = null;
    target.male_female_ratio_tv = null;
    target.work_schedule_tv = null;
    target.working_environment_tv = null;
    target.medical_examination_tv = null;
    target.insurance_fee_tv = null;
    target.onboarding_preparation_tv = null;
    target.about_resignation_tv = null;
    target.other_discription_tv = null;
    // The map view's reference is dropped here as well; this class does not call any lifecycle
    // method on the map.
    target.bmapView = null;
    target.target_address_tv = null;
    target.complaint_ll = null;
    target.proportion = null;
    target.advisory_ll = null;
    target.share_ll = null;
    target.registered_count_tv = null;
    target.register_now_ll = null;
    target.cahnge_bg_ll = null;
    target.nest_view = null;
    target.icon_1 = null;
    target.icon1_text = null;
    target.icon2 = null;
    target.icon2_tv = null;
    target.icon3 = null;
    target.icon3_tv = null;
    target.sign_now_tv = null;
    target.title_tv = null;
    target.company_discription_layout = null;
    target.more_tv = null;
    target.image_rv = null;
    // Every field assigned in the constructor is cleared here, and a field added to one list must
    // be added to the other.
    target.shijing_ll = null;
  }
}
