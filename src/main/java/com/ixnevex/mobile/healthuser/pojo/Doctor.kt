/*
 * Declares a class with no members, so an instance carries no data.
 */
package com.ixnevex.mobile.healthuser.pojo

class Doctor
