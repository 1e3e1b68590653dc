// Stand-in for MagicIndicator's IPagerIndicator, not served: a marker (a View) under the titles that follows
// the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onPageSelected(int position);
}
