/*
 * Holds the weighted random choice that StandardPageStrategy uses to pick one ad from a non-empty
 * candidate list.
 */
package com.syrivel.android.fullpagead.strategy;

import com.syrivel.android.fullpagead.FullPageAd;

import java.util.List;
import java.util.Random;

class FullPageAdsUtils {

    // Picks an ad at random, weighted by its display weight; if all weights are zero, picks uniformly.
    public static FullPageAd getRandomFullPageAd(List<FullPageAd> fullPageAds) {
        Random random = new Random();
        int totalWeight = getTotalWeightFullPageAd(fullPageAds);
        if (totalWeight <= 0) {
            return fullPageAds.get(random.nextInt(fullPageAds.size()));
        }
        // Walks the running total of weights until it passes the draw. With weights 2, 0, 3 the
        // total is 5: a draw of 3 reaches sums 2, 2, 5 and returns index 2, and a draw of 1 stops
        // at index 0. So a zero-weight ad is never picked on this path.
        int randomFullPageAdd = random.nextInt(totalWeight);

        int sum = 0, index = 0;
        while(sum <= randomFullPageAdd){
            sum = sum + fullPageAds.get(index).getDisplayWeight();
            index++;
        }

        return fullPageAds.get(index - 1);
    }

    private static int getTotalWeightFullPageAd(List<FullPageAd> fullPageAds) {
        int totalWeight = 0;
        for(FullPageAd fullPageAd : fullPageAds){
            totalWeight += fullPageAd.getDisplayWeight();
        }
        return totalWeight;
    }
}
