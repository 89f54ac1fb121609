/*
 * Supplies the four pages and tab views of a bottom-tab pager: a native index page, two
 * WebFragments loading H5 addresses built by ApiConfig, and a personal page. tabTitles drives both
 * getCount and getPageTitle. getTabView builds a custom tab view from the same position-indexed
 * lists, so titles, icons and getItem cases must stay in the same order.
 */
package com.qs.service96345.ui.adapter

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.qs.service96345.App
import com.qs.service96345.R
import com.qs.service96345.model.http.ApiConfig
import com.qs.service96345.ui.fragment.IndexFragment
import com.qs.service96345.ui.fragment.MyFragment
import com.qs.service96345.ui.fragment.WebFragment

/**
 * Fragment适配器
 */
class FragAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * getCount returns this list's size, so adding a title adds a page, and that page also needs
     * an icon in img and a case in getItem.
     */
    private val tabTitles = listOf("首页","请求","资讯","我的")
    /**
     * This list is indexed by the same position as tabTitles; if it is shorter, getTabView throws
     * for the extra tabs.
     */
    private val img = listOf(R.drawable.selector_index,R.drawable.selector_request,R.drawable.selector_message,R.drawable.selector_my)

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when it has no stored fragment for the position,
        // and any position beyond 3 falls back to a new IndexFragment.
        return  when(position){
            0 -> IndexFragment()
            1 -> WebFragment.newInstance(ApiConfig.getH5Url(ApiConfig.URL_REQUEST))
            2 -> WebFragment.newInstance(ApiConfig.getH5Url(ApiConfig.URL_INFORMATION))
            3 -> MyFragment()
            else -> IndexFragment()
        }
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    /**
     * 创建tab的视图（标题和图标）
     */
    fun getTabView(position: Int, tab: TabLayout): View {
        val v = LayoutInflater.from(App.get()).inflate(R.layout.main_tab, null)
        val tv = v.findViewById<TextView>(R.id.tv_title)
        val icon = v.findViewById<ImageView>(R.id.iv_icon)
        tv.text = tabTitles[position]
        // Copying the TabLayout's colour state list lets the custom title change colour with the
        // tab's selected state, as the standard tab text would.
        tv.setTextColor(tab.tabTextColors)
        icon.setImageResource(img[position])
        return v
    }

}
