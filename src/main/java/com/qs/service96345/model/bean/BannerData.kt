/*
 * One page of banners with paging counts; the defaults give an empty page.
 */
package com.qs.service96345.model.bean

data class BannerData(val pageIndex : Int = 0, val totalCount: Int = 0, val totalPage: Int = 0, val list: List<BannerBean> = listOf())
