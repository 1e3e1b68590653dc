/*
 * Adds nothing to AppConstant; its inherited members are reachable through Util.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory;

import com.ixnevex.mobile.healthuser.common.config.AppConstant;

public class Util extends AppConstant {
}
