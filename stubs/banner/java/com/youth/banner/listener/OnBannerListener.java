/*
 * Stand-in for Banner's OnBannerListener (com.youth.banner.listener), a library no registry
 * serves.
 */
package com.youth.banner.listener;

/**
 * Told when a banner page is tapped; position is the index in the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
