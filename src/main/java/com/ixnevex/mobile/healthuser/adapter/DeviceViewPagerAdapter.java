/*
 * Feeds a pager from a list of fragments that the caller can swap out as a whole.
 */
package com.ixnevex.mobile.healthuser.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DeviceViewPagerAdapter extends FragmentStatePagerAdapter {

  private List<Fragment> fragments;
  private Context context;

  public DeviceViewPagerAdapter(FragmentManager fm, Context mContext, List<Fragment> list) {
    super(fm);
    this.context = mContext;
    this.fragments = list;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Refills, in place, the list that was given to the constructor. A null list on either side
   * leaves the pages unchanged.
   */
  public void resetData(List<Fragment> data) {
    if (fragments != null && data != null) {
      fragments.clear();
      fragments.addAll(data);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }

  /**
   * Returning POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
   * which resetData needs for the new fragments to appear.
   */
  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }
}
