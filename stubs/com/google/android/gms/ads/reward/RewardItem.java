// Stand-in for the ad service: no ad ever loads or shows.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
