// Small stand-in for the MagicIndicator library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark drawn under the titles. Implementations are Views that fill the navigator.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Gives the titles' positions, one per index, after each layout of the navigator.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
