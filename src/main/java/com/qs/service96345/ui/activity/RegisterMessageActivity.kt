/*
 * Collects a service provider's registration details and submits them through
 * RegisterMessagePresenter as a map of named request bodies. Those details are name, sex, person
 * or company type, shop name, district/street/community from a three-level picker, service
 * address, star level, and front and back ID card photos. Tapping the community field asks the
 * presenter for address data, and getAddressSuccess turns it into parallel name lists and opens
 * the picker, whose confirmation stores the chosen ids and indices. Photo taps record the tapped
 * view in mChooseView, and onActivityResult uses it to decide which side receives the compressed
 * image path. When setMessageSuccess is called, the screen opens the person or company
 * registration screen according to mUserType and finishes.
 */
package com.qs.service96345.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.bigkoo.pickerview.OptionsPickerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.qs.service96345.R
import com.qs.service96345.base.BaseActivity
import com.qs.service96345.extension.start
import com.qs.service96345.extension.toast
import com.qs.service96345.model.bean.AddressBean
import com.qs.service96345.model.bean.AddressData
import com.qs.service96345.presenter.RegisterMessagePresenter
import com.qs.service96345.utils.GlideImageLoader
import com.qs.service96345.view.RegisterMsgView
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * des: 注册信息详细信息界面
 */
class RegisterMessageActivity : BaseActivity<RegisterMessagePresenter>(), RegisterMsgView {

    /**
     * 选择照片加载view
     */
    private var mChooseView: View? = null

    /**
     * 等级
     */
    private var mUserLevel: Int = 0
    /**
     * 类型
     */
    private var mUserType: Int = 0

    /**
     * Last confirmed picker indices for district, street and community; showPickerView passes them
     * to setSelectOptions so a reopened picker starts on the previous choice, and all start at 0.
     */
    private var options1: Int = 0

    private var options2: Int = 0
    private var options3: Int = 0

    /**
     * 服务人员的姓名
     */
    @BindView(R.id.et_name)
    lateinit var etName: EditText

    override fun getLayoutId(): Int = R.layout.activity_register_message


    /**
     * 性别
     */
    @BindView(R.id.rg_sex)
    lateinit var rgSex: RadioGroup

    /**
     * 是否是公司
     */
    @BindView(R.id.rg_type)
    lateinit var rgType: RadioGroup

    /**
     * 商铺名称
     */
    @BindView(R.id.et_company_name)
    lateinit var etCompanyName: TextView

    /**
     * 社区
     */
    @BindView(R.id.tv_community)
    lateinit var tvCommunity: TextView

    /**
     * 服务地址
     */
    @BindView(R.id.et_address)
    lateinit var etAddress: EditText

    /**
     * 服务级别
     */
    @BindView(R.id.tv_level)
    lateinit var tvLevel: TextView

    /**
     * 身份证正面
     */
    @BindView(R.id.iv_card_1)
    lateinit var ivCard1: ImageView

    /**
     * 身份证反面
     */
    @BindView(R.id.iv_card_2)
    lateinit var ivCard2: ImageView

    /**
     * Parallel picker columns rebuilt by getAddressSuccess: options2Items[i] holds the street
     * names of district i, and options3Items[i][c] holds the community names of street c in
     * district i.
     */
    private var options1Items: List<AddressBean>? = ArrayList()
    private val options2Items = ArrayList<MutableList<String>>()
    private val options3Items = ArrayList<MutableList<MutableList<String>>>()

    /**
     * 区id
     */
    private var districtId = "0"

    /**
     * 街道id
     */
    private var streetId = "0"

    /**
     * 社区id
     */
    private var communityId = "0"

    /**
     * 是否已经选择了地址
     */
    private var isSelectedAddress: Boolean = false

    /**
     * 地址
     */
    private var mAddress = ""
    /**
     * 身份证正面
     */
    private var mIdCardFront = ""
    /**
     * 身份证反面
     */
    private var mIdCardBack = ""

    /**
     * 男：1
     * 女：0
     */
    private var mUserSex: Int = 1


    /**
     * The fields change only when a radio check changes, so until the user touches a group
     * mUserSex stays 1 and mUserType stays 0.
     */
    override fun initData() {
        rgSex.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_boy -> mUserSex = 1
                R.id.rb_girl -> mUserSex = 0
            }
        }

        rgType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_company -> mUserType = 1
                R.id.rb_person -> mUserType = 0
            }
        }
    }

    override fun initPresenter() {
        mPresenter = RegisterMessagePresenter(mContext)
    }

    /**
     * One ButterKnife click handler serves six views and dispatches on the view id.
     */
    @OnClick(value = [R.id.btn_next, R.id.tv_service, R.id.iv_card_1, R.id.iv_card_2, R.id.tv_community, R.id.tv_level])
    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> next()
            R.id.tv_level -> levelDialog()
            R.id.tv_community -> mPresenter.getAddress()

            // The gallery opens asynchronously, so mChooseView is set before any result can arrive
            // and onActivityResult reads it to choose the front or back card.
            R.id.iv_card_1 -> {
                choosePic()
                mChooseView = v
            }
            R.id.iv_card_2 -> {
                choosePic()
                mChooseView = v
            }
            R.id.tv_service -> startWebActivity("https://service.example/upload/protocol.html")

        }
    }

    /**
     * 注册成功
     */
    override fun setMessageSuccess() {
        // Type 0 (individual) continues to the person registration screen; any other value
        // continues to the company one.
        if (mUserType == 0) {
            //个人
            start(this, PersonRegisterActivity::class.java)
        } else {
            start(this, CompanyRegisterActivity::class.java)
        }
        // Finishing removes this screen, so going back from the next screen skips it.
        finish()
    }

    /**
     * 获取地址成功
     */
    override fun getAddressSuccess(data: AddressData) {
        options1Items = data.areaResultList
        // Both lists are cleared before refilling, so repeated address loads do not append
        // duplicate districts.
        options2Items.clear()
        options3Items.clear()
        val size = data.areaResultList!!.size
        for (i in 0 until size) {
            val streetNames = ArrayList<String>()
            val communityNamesByStreet = ArrayList<MutableList<String>>()
            val size1 = data.areaResultList[i].streetList!!.size
            for (c in 0 until size1) {
                streetNames.add(options1Items!![i].streetList!![c].name)
                val communityNames = ArrayList<String>()
                // A street whose community list is null or empty gets one blank entry, keeping one
                // inner list per street so indices stay aligned; for example a district with
                // streets S1 (communities A, B) and S2 (none) yields streets [S1, S2] and
                // communities [[A, B], [""]].
                if (data.areaResultList[i].streetList!![c].communtityList != null) {
                    if (data.areaResultList[i].streetList!![c].communtityList?.size == 0 || data.areaResultList[i].streetList!![c].communtityList == null) {
                        communityNames.add("")
                    } else {
                        for (d in 0 until data.areaResultList[i].streetList!![c].communtityList!!.size) {
                            communityNames.add(data.areaResultList[i].streetList!![c].communtityList!![d].name)
                        }
                    }
                } else {
                    communityNames.add("")
                }
                communityNamesByStreet.add(communityNames)
            }
            options2Items.add(streetNames)
            options3Items.add(communityNamesByStreet)
        }
        showPickerView(data)
    }

    /**
     * 显示城市选择器
     */
    private fun showPickerView(data: AddressData) {
        // Runs on confirmation; mAddress joins district text, street name and community name with
        // no separator, so choosing S2 above gives the district text followed by "S2" and nothing
        // else.
        val pvOptions = OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, _ ->
            mAddress = options1Items!![options1].pickerViewText + options2Items[options1][options2] + options3Items[options1][options2][options3]
            this.options1 = options1
            this.options2 = options2
            this.options3 = options3
            isSelectedAddress = true
            tvCommunity.text = mAddress
            // The indices refer to the same positions in data that getAddressSuccess used to build
            // the columns, so ids are read straight from data.
            districtId = data.areaResultList!![options1].id
            streetId = data.areaResultList!![options1].streetList!![options2].id
            // The blank placeholder community maps to id "0", the same value communityId starts
            // with.
            if (data.areaResultList!![options1].streetList!![options2].communtityList == null || data.areaResultList!![options1].streetList!![options2].communtityList?.size == 0) {
                communityId = "0"
            } else {
                communityId = data.areaResultList!![options1].streetList!![options2].communtityList!![options3].id
            }

        })
                .setTitleText("城市选择")
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20).build()

        // The three lists must have matching nesting, which getAddressSuccess guarantees with its
        // placeholder entries.
        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器

        //恢复三级分别选中的下标
        pvOptions.setSelectOptions(options1, options2, options3)
        pvOptions.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result of the picture selector request is handled; cancellation leaves
        // the stored paths unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val list: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // maxSelectNum(1) limits the result to one item; a result not marked compressed is
            // ignored and the earlier path is kept.
            if (list[0].isCompressed) {
                // Any view other than the front card is treated as the back card.
                if (mChooseView!!.id == R.id.iv_card_1) {
                    mIdCardFront = list[0].compressPath
                    GlideImageLoader.loadImage(mContext, mIdCardFront, ivCard1)
                } else {
                    mIdCardBack = list[0].compressPath
                    GlideImageLoader.loadImage(mContext, mIdCardBack, ivCard2)
                }
            }
        }
    }


    private fun choosePic() {
        // Allows one image from the gallery or camera, with compression turned on, and returns
        // through onActivityResult with CHOOSE_REQUEST.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .imageFormat(".png")
                .sizeMultiplier(0.5f)
                .cropCompressQuality(70)
                .compress(true)
                .minimumCompressSize(100)//（注意：单位：kb）
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * 选择几星服务的dialog
     */
    private var alertDialog: AlertDialog? = null

    /**
     * A new dialog is built on each tap; the reference is kept so the item callback can dismiss it
     * and onDestroy can close it if it is still showing.
     */
    private fun levelDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(true)

        val items = arrayOf("1星", "2星", "3星", "4星", "5星")

        // The checked item is the stored level less one, so the dialog reopens on the previous
        // choice. which runs from 0 for "1星" to 4 for "5星".
        builder.setSingleChoiceItems(items, mUserLevel - 1) { _, which ->
            alertDialog!!.dismiss()
            // The stored level is the star count, 0 until one is chosen. For example, "3星" is
            // stored and sent as 3.
            mUserLevel = which + 1
            tvLevel.text = items[which]
        }
        alertDialog = builder.create()
        alertDialog!!.show()
    }

    /**
     * 下一步
     */
    private fun next() {
        // Required before submitting are a confirmed address, a chosen level, both card photos, a
        // non-empty community label, a name and a service address; the shop name is not checked.
        if (mAddress != "" && mUserLevel != 0 && mIdCardBack != "" && mIdCardFront != "" && tvCommunity.text.isNotEmpty() && etName.text.isNotEmpty() && etAddress.text.isNotEmpty()) {
            // Each entry maps a form field name to a plain-text body, and the photos are added as
            // image bodies under file1 and file2.
            val map = HashMap<String, RequestBody>()
            var body = RequestBody.create(MediaType.parse("text/plain"), etName.text.toString())
            map["serversName"] = body

            body = RequestBody.create(MediaType.parse("text/plain"), mUserSex.toString())
            map["serversSex"] = body

            // District, street and community ids come from the last picker confirmation;
            // communityId is "0" for a street without communities.
            body = RequestBody.create(MediaType.parse("text/plain"), districtId)
            map["serversDictinctId"] = body

            body = RequestBody.create(MediaType.parse("text/plain"), communityId)
            map["serversCommunityId"] = body

            body = RequestBody.create(MediaType.parse("text/plain"), streetId)
            map["serversStreetId"] = body

            body = RequestBody.create(MediaType.parse("text/plain"), etAddress.text.toString())
            map["serversAddressValue"] = body

            body = RequestBody.create(MediaType.parse("text/plain"), mUserType.toString())
            map["serversType"] = body

            // The shop name is sent for individuals too, even when it is blank.
            body = RequestBody.create(MediaType.parse("text/plain"), etCompanyName.text.toString())
            map["serversCompany"] = body

            body = RequestBody.create(MediaType.parse("text/plain"), mUserLevel.toString())
            map["serversLevel"] = body

            //图片
            if (mIdCardFront != "") {
                // The outer condition already requires both photo paths, so both image parts are
                // always added. The key closes the quoted field name and appends a filename
                // attribute, so a header that writes the key inside quotes carries the photo's
                // file name.
                val file = File(mIdCardFront)
                body = RequestBody.create(MediaType.parse("image/png"), file)
                map["file1\"; filename = \"${file.name}"] = body
            }
            if (mIdCardBack != "") {
                val file = File(mIdCardBack)
                body = RequestBody.create(MediaType.parse("image/png"), file)
                map["file2\"; filename = \"${file.name}"] = body
            }
            mPresenter.setUserMessage(token, map)
        } else {
            "请完善信息".toast()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the picture selector's cache directory, where compressed copies of the photos can
        // be kept.
        PictureFileUtils.deleteCacheDirFile(mContext)
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
        }
    }
}
