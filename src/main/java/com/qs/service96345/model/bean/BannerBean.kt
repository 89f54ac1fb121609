/*
 * One banner entry; every field defaults to zero or an empty string.
 */
package com.qs.service96345.model.bean

data class BannerBean(val bannerId : Int = 0, val bannerName : String = "", val bannerUrl : String = "", val bannerLinkUrl : String = "")
