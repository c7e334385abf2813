/*
 * Holds a job-detail response: a state string, a message and a list of job records. Each record
 * (DataBean) is a flat set of text fields plus two int fields. Every accessor only reads or writes
 * its own field, with no trimming, defaults or checks, so nulls and empty strings pass through
 * unchanged.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

public class JobDetailModel {

    /**
     * Kept as text, so callers must compare it with equals rather than numerically. It stays null
     * until set.
     */
    private String state;
    private String msg;
    /**
     * Null until setData is called, so readers must handle both a missing list and an empty one.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is. Passing null clears the records.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be created without an enclosing JobDetailModel instance.
     */
    public static class DataBean {

        /**
         * Along with invite_typeId, one of only two int fields. If never set it reads 0, which
         * cannot be told apart from a real 0.
         */
        private int id;
        private String job_type_name;
        private String salary_mode_id;
        private String mode_name;
        /**
         * Kept as text while invite_typeId is an int, so comparisons on this id need equals, not
         * ==.
         */
        private String job_typeId;
        private String imglink;
        private String is_admindown;
        private String strsrc;
        private int invite_typeId;
        /**
         * Stored as text like the other price fields, so any arithmetic on it needs parsing and
         * handling of null or non-numeric values.
         */
        private String job_price;
        private String salary_giveout;
        private String job_state;
        private String job_tel;
        private String job_title;
        private String age_ask;
        private String work_surr;
        private String other_cont;
        private String work_ask;
        private String area_limited;
        private String s_name;
        private String entry_setout;
        private String com_name;
        private String sex_ratio;
        private String about_leave;
        private String com_intro;
        private String put_condition;
        private String address;
        /**
         * Coordinates are kept as strings. Code that places them on a map must parse both lat and
         * lng and cope with null or malformed text.
         */
        private String lat;
        private String lng;
        private String detail_add;
        private String sex_yaoqiu;
        private String work_post;
        private String medical_price;
        private String insurance_price;
        private String work_time;
        private String rest_time;
        private String job_check;

        /**
         * From here on, each getter returns its field and each setter assigns it, in no particular
         * order relative to the field list. None of them validate or convert anything.
         */
        public String getImglink() {
            return imglink;
        }

        public void setImglink(String imglink) {
            this.imglink = imglink;
        }

        public String getStrsrc() {
            return strsrc;
        }

        public void setStrsrc(String strsrc) {
            this.strsrc = strsrc;
        }

        public String getIs_admindown() {
            return is_admindown;
        }

        public void setIs_admindown(String is_admindown) {
            this.is_admindown = is_admindown;
        }

        public String getDetail_add() {
            return detail_add;
        }

        public void setDetail_add(String detail_add) {
            this.detail_add = detail_add;
        }

        public String getRest_time() {
            return rest_time;
        }

        public void setRest_time(String rest_time) {
            this.rest_time = rest_time;
        }

        public String getJob_state() {
            return job_state;
        }

        public void setJob_state(String job_state) {
            this.job_state = job_state;
        }

        public String getJob_typeId() {
            return job_typeId;
        }

        public void setJob_typeId(String job_typeId) {
            this.job_typeId = job_typeId;
        }

        public String getJob_check() {
            return job_check;
        }

        public void setJob_check(String job_check) {
            this.job_check = job_check;
        }

        public String getJob_tel() {
            return job_tel;
        }

        public void setJob_tel(String job_tel) {
            this.job_tel = job_tel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        public String getJob_price() {
            return job_price;
        }

        public void setJob_price(String job_price) {
            this.job_price = job_price;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getJob_type_name() {
            return job_type_name;
        }

        public void setJob_type_name(String job_type_name) {
            this.job_type_name = job_type_name;
        }

        public String getMode_name() {
            return mode_name;
        }

        public void setMode_name(String mode_name) {
            this.mode_name = mode_name;
        }

        public String getSalary_giveout() {
            return salary_giveout;
        }

        public void setSalary_giveout(String salary_giveout) {
            this.salary_giveout = salary_giveout;
        }

        public String getPut_condition() {
            return put_condition;
        }

        public void setPut_condition(String put_condition) {
            this.put_condition = put_condition;
        }

        public String getWork_post() {
            return work_post;
        }

        public void setWork_post(String work_post) {
            this.work_post = work_post;
        }

        public String getWork_ask() {
            return work_ask;
        }

        public void setWork_ask(String work_ask) {
            this.work_ask = work_ask;
        }

        public String getArea_limited() {
            return area_limited;
        }

        public void setArea_limited(String area_limited) {
            this.area_limited = area_limited;
        }

        public String getAge_ask() {
            return age_ask;
        }

        public void setAge_ask(String age_ask) {
            this.age_ask = age_ask;
        }

        public String getSex_ratio() {
            return sex_ratio;
        }

        public void setSex_ratio(String sex_ratio) {
            this.sex_ratio = sex_ratio;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public String getWork_surr() {
            return work_surr;
        }

        public void setWork_surr(String work_surr) {
            this.work_surr = work_surr;
        }

        public String getMedical_price() {
            return medical_price;
        }

        public void setMedical_price(String medical_price) {
            this.medical_price = medical_price;
        }

        public String getInsurance_price() {
            return insurance_price;
        }

        public void setInsurance_price(String insurance_price) {
            this.insurance_price = insurance_price;
        }

        public String getEntry_setout() {
            return entry_setout;
        }

        public void setEntry_setout(String entry_setout) {
            this.entry_setout = entry_setout;
        }

        public String getAbout_leave() {
            return about_leave;
        }

        public void setAbout_leave(String about_leave) {
            this.about_leave = about_leave;
        }

        public String getOther_cont() {
            return other_cont;
        }

        public void setOther_cont(String other_cont) {
            this.other_cont = other_cont;
        }

        public String getCom_name() {
            return com_name;
        }

        public void setCom_name(String com_name) {
            this.com_name = com_name;
        }

        public String getCom_intro() {
            return com_intro;
        }

        public void setCom_intro(String com_intro) {
            this.com_intro = com_intro;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSex_yaoqiu() {
            return sex_yaoqiu;
        }

        public void setSex_yaoqiu(String sex_yaoqiu) {
            this.sex_yaoqiu = sex_yaoqiu;
        }

        /**
         * The int counterpart to the string ids above. It defaults to 0 when absent.
         */
        public int getInvite_typeId() {
            return invite_typeId;
        }

        public void setInvite_typeId(int invite_typeId) {
            this.invite_typeId = invite_typeId;
        }

        public String getSalary_mode_id() {
            return salary_mode_id;
        }

        public void setSalary_mode_id(String salary_mode_id) {
            this.salary_mode_id = salary_mode_id;
        }


    }
}
