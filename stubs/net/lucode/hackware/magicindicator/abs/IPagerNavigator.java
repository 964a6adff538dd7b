// Small stand-in for the MagicIndicator library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package net.lucode.hackware.magicindicator.abs;

/**
 * What MagicIndicator shows: a view that follows the ViewPager's page changes.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
