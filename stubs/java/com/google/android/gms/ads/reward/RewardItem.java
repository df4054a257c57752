// Stand-in for AdMob's RewardItem.
package com.google.android.gms.ads.reward;

/**
 * Empty; AdMob's RewardItem gives getType and getAmount.
 */
public interface RewardItem {
}
