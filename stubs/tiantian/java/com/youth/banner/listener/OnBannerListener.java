package com.youth.banner.listener;

// Stand-in for youth banner 1.4: only the members this app calls.

public interface OnBannerListener {
    void OnBannerClick(int position);
}
