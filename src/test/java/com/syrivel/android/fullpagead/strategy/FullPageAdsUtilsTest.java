/*
 * Checks that FullPageAdsUtils.getRandomFullPageAd picks ads in proportion to their weights and
 * never picks one whose weight is zero.
 */
package com.syrivel.android.fullpagead.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrivel.android.fullpagead.FullPageAd;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FullPageAdsUtilsTest {

    @Test
    public void anAdIsPickedInProportionToItsWeightAndNeverWithWeightZero() {
        List<FullPageAd> weighted = Arrays.asList(ad(3), ad(1));
        int first = 0;
        for (int i = 0; i < 4000; i++) {
            if (FullPageAdsUtils.getRandomFullPageAd(weighted) == weighted.get(0)) {
                first++;
            }
        }
        // Weights 3 and 1 give the first ad 3/4 of 4000 picks, 3000 expected; the window of 2800
        // to 3200 allows for chance.
        assertTrue(String.valueOf(first), first > 2800 && first < 3200);

        List<FullPageAd> oneWeighted = Arrays.asList(ad(0), ad(2), ad(0));
        for (int i = 0; i < 200; i++) {
            // Only the ad of weight 2 can be picked, so all 200 draws must return it.
            assertEquals(oneWeighted.get(1), FullPageAdsUtils.getRandomFullPageAd(oneWeighted));
        }
    }

    private static FullPageAd ad(int weight) {
        FullPageAd ad = new FullPageAd();
        ad.setDisplayWeight(weight);
        return ad;
    }
}
