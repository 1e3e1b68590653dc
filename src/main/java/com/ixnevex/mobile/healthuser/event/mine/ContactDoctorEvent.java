/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.ixnevex.mobile.healthuser.event.mine;

public class ContactDoctorEvent {
}
