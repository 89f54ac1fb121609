// Stand-in for the Banner 1.4 library, which the registry does not serve: only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
