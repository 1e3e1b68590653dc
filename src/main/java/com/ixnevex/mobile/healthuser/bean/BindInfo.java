package com.ixnevex.mobile.healthuser.bean;

/**
 * A doctor binding of /Userdoctor/getUserDoctorList, the same item that GetMyDoctorList holds.
 */
public class BindInfo extends GetMyDoctorList {
}
