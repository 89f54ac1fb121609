/*
 * Shows and edits the signed-in server's profile: avatar, sex, name, company and a
 * district/street/community address. initData asks the presenter for the profile, and
 * getMessageSuccess copies it into the mutable fields and the screen rows. Each row click opens a
 * dialog or the gallery. Confirming stores the new value in its field first, then calls the
 * presenter with token, and the matching change*Success callback redraws the row from that field.
 * The address edit runs in a loop: the dialog's community line fetches the area tree,
 * getAddressSuccess fills the three picker lists, and the picker's confirmation reopens the dialog
 * with the new ids.
 */
package com.qs.service96345.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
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
import com.qs.service96345.extension.hide4
import com.qs.service96345.extension.toast
import com.qs.service96345.model.bean.AddressBean
import com.qs.service96345.model.bean.AddressData
import com.qs.service96345.model.bean.ServerMessage
import com.qs.service96345.model.helper.MessageEvent
import com.qs.service96345.presenter.SettingPresenter
import com.qs.service96345.utils.GlideImageLoader
import com.qs.service96345.view.SettingView
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Implements SettingView, so the presenter reports results through the getMessageSuccess,
 * getAddressSuccess and change*Success methods below.
 */
class SettingActivity : BaseActivity<SettingPresenter>(), SettingView {
    @BindView(R.id.iv_head)
    lateinit var ivHead: ImageView

    @BindView(R.id.tv_phone)
    lateinit var tvPhone: TextView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_company)
    lateinit var tvCompany: TextView

    @BindView(R.id.tv_address)
    lateinit var tvAddress: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_sex)
    lateinit var tvSex: TextView

    /**
     * Not bound by ButterKnife; it is reassigned from each freshly inflated address dialog in
     * changeAddress. The picker callback writes to it, which works because the picker is only
     * reached from that dialog; touching it before changeAddress has run once throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvCommunity: TextView

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initPresenter() {
        mPresenter = SettingPresenter(getMContext())
    }

    override fun initData() {
        tvTitle.text = "设置"
        // The profile arrives later in getMessageSuccess; until then the edit fields keep their
        // defaults, "" for text and "0" for the address ids.
        mPresenter.getServerMessage(token)
    }

    @SuppressLint("SetTextI18n")
    override fun getMessageSuccess(data: ServerMessage) {
        mUserSex = data.servers.serversSex
        // Sex code 1 renders as 男 and any other value as 女; the same rule is repeated in
        // changeSexSuccess.
        if (mUserSex == 1) {
            tvSex.text = "男"
        } else {
            tvSex.text = "女"
        }
        mUserName = data.servers.serversName
        tvName.text = mUserName
        mUserCompany = data.servers.serversCompany
        tvCompany.text = mUserCompany
        // The server's numeric ids are kept as strings, the form changeAddress sends, so an
        // address edit that never opens the picker resends the current ids.
        districtId = data.servers.serversDictinctId.toString()
        communityId = data.servers.serversCommunityId.toString()
        streetId = data.servers.serversStreetId.toString()
        tvPhone.text = data.servers.serversPhone.hide4()
        mAddress = data.servers.serversAddressValue
        // District, street and community names are joined with no separator, the same shape the
        // picker callback builds, so the row and the dialog show one format either way.
        mCommunity = "${data.servers.serversDictinctName}${data.servers.serversStreetName}${data.servers.serversCommunityName}"
        tvAddress.text = "$mCommunity $mAddress"
        GlideImageLoader.loadHead(
            getMContext(),
            data.servers.serversPortraitUrl,
            ivHead,
            mUserSex
        )
    }

    override fun changeHeadSuccess() {
        // Loads the local compressed file rather than a server URL; imgPath is set in
        // onActivityResult just before the upload that leads here.
        GlideImageLoader.loadImage(getMContext(), imgPath, ivHead)
    }

    override fun changeSexSuccess() {
        // mUserSex was already updated when the dialog was confirmed, so this only renders it.
        if (mUserSex == 1) {
            tvSex.text = "男"
        } else {
            tvSex.text = "女"
        }
    }

    override fun changeNameSuccess() {
        // mUserName is assigned before the request is sent, so after a failed request the field
        // holds the new name, the row still shows the old one, and the next dialog prefills the
        // new name.
        tvName.text = mUserName
    }

    override fun changeCompanySuccess() {
        tvCompany.text = mUserCompany
    }

    @SuppressLint("SetTextI18n")
    override fun changeAddressSuccess() {
        tvAddress.text = "$mCommunity $mAddress"

    }

    /**
     * Area beans for the first wheel; the picker shows each through pickerViewText, and the
     * callback reads the same object for mCommunity.
     */
    private var options1Items: List<AddressBean> = ArrayList()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    private var isSelectedAddress = false
    /**
     * Builds the three parallel wheels: options2Items[i] holds the street names of area i,
     * options3Items[i][j] the community names of street j in area i. Both are cleared first, so
     * each load rebuilds them from the latest area list.
     */
    override fun getAddressSuccess(data: AddressData) {
        options1Items = data.areaResultList
        options2Items.clear()
        options3Items.clear()

        for (i in 0 until data.areaResultList.size) {//遍历区域

            val streetNames = ArrayList<String>()//该区域的街道列表（第二级）

            val communityNamesByStreet = ArrayList<ArrayList<String>>()//该区域的所有社区列表（第三级）
            for (j in 0 until data.areaResultList[i].streetList.size) {//遍历该区域的所有街道
                streetNames.add(options1Items[i].streetList[j].name)
                val communityNames = ArrayList<String>()
                if (data.areaResultList[i].streetList[j].communtityList != null) {
                    if (data.areaResultList[i].streetList[j].communtityList!!.size == 0) {
                        communityNames.add("")
                    } else {
                        for (k in 0 until data.areaResultList[i].streetList[j].communtityList!!.size) {
                            communityNames.add(
                                data.areaResultList[i].streetList[j].communtityList!![k].name
                            )//添加该街道所有社区数据
                        }
                    }

                } else {
                    communityNames.add("")

                }
                communityNamesByStreet.add(communityNames)
            }

            /**
             * 添加街道数据
             */
            options2Items.add(streetNames)

            /**
             * 添加社区数据
             */
            options3Items.add(communityNamesByStreet)
        }
        showPickerView(data)
    }

    /**
     * Last confirmed wheel indexes, passed to setSelectOptions so a reopened picker starts on the
     * previous choice.
     */
    private var options1 = 0
    private var options2 = 0
    private var options3 = 0
    private fun showPickerView(data: AddressData) {
        // 弹出选择器
        val pvOptions = OptionsPickerView.Builder(
            this,
            OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                mCommunity =
                    options1Items[options1].pickerViewText + options2Items[options1][options2] + options3Items[options1][options2][options3]
                // The qualifier is needed because the lambda parameters shadow the fields of the
                // same names.
                this@SettingActivity.options1 = options1
                this@SettingActivity.options2 = options2
                this@SettingActivity.options3 = options3
                isSelectedAddress = true
                tvCommunity.text = mCommunity
                // Ids are read from data by the wheel indexes; this matches because the wheel
                // lists were built from data.areaResultList in the same order.
                districtId = data.areaResultList[options1].id
                streetId = data.areaResultList[options1].streetList[options2].id
                if (data.areaResultList[options1].streetList[options2].communtityList == null
                    || data.areaResultList[options1].streetList[options2].communtityList!!.size == 0
                ) {
                    // A street with a null or empty community list has only the "" placeholder at
                    // index 0, so "0" is sent as its community id.
                    communityId = "0"
                } else {
                    communityId =
                        data.areaResultList[options1].streetList[options2].communtityList!![options3].id
                }

                // Reopens the address dialog, which inflates a new view and shows the new
                // mCommunity; nothing is sent until its confirm button.
                changeAddress()
            })
            .setTitleText("城市选择")
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)//滚轮文字大小
            .build()

        // The three lists must stay index-aligned: options2Items[i] and options3Items[i] belong to
        // options1Items[i], or the picker shows the wrong children.
        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器

        // 当使用data绑定数据时，每条数据包含汉字和id
        // 选中位置一定要与传入data中位置相对应，否则不保证点击确定后拿到的id属于所显示的汉字
        pvOptions.setSelectOptions(
            options1,
            options2,
            options3
        )//设置选择位置
        pvOptions.show()
    }

    private var imgPath: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST is the code changeHead passes to forResult, so other results are ignored
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调

            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的

            val selectList: MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            if (selectList.isNotEmpty()) {
                // Only a compressed result is uploaded; an uncompressed pick leaves imgPath and
                // the head unchanged. Compression is on, and a file under 100 KB comes back
                // compressed as it is, so small images are uploaded too.
                if (selectList[0].isCompressed) {
                    imgPath = selectList[0].compressPath
                    // Part map for the upload; a single entry carries the image under the part
                    // name file1.
                    val params: MutableMap<String, RequestBody> = HashMap<String, RequestBody>()
                    val file1: File = File(imgPath)
                    val requestBody =
                        RequestBody.create(
                            MediaType.parse("image/png"), file1
                        )
                    params["file1\"; filename = \"" + file1.name] =
                        requestBody
                    // On success the presenter calls changeHeadSuccess, which shows the file at
                    // imgPath.
                    mPresenter.changeHead(token,params)
                }

            }

        }
    }

    @OnClick(
        R.id.iv_back,
        R.id.ll_head,
        R.id.ll_sex,
        R.id.ll_user_name,
        R.id.ll_company,
        R.id.ll_community
    )
    fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.ll_head -> {
                changeHead()
            }
            R.id.ll_sex -> {
                changeSex()
            }
            R.id.ll_user_name -> {
                changeName()
            }
            R.id.ll_company -> {
                changeCompany()
            }
            R.id.ll_community -> {
                changeAddress()
            }
        }
    }

    private fun changeHead() {
        // Opens the gallery for one image, with a camera option, compression enabled and crop
        // quality 50; the result returns through onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .maxSelectNum(1)// 最大图片选择数量 int
            .imageSpanCount(3)// 每行显示个数 int
            .isCamera(true)// 是否显示拍照按钮 true or false
            .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
            .cropCompressQuality(50)// 裁剪压缩质量 默认100
            .compress(true)// 是否压缩 true or false
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Each dialog object is created once and kept, but every opening inflates a new view, so
     * listeners and prefilled values always come from the current fields.
     */
    private var sexDialog: Dialog? = null
    private var mUserSex: Int = 0

    private fun changeSex() {
        if (sexDialog == null) {
            sexDialog = Dialog(getMContext(), R.style.CustomDialog)
        }
        val view: View = LayoutInflater.from(getMContext())
            .inflate(R.layout.dialog_chosee_sex, null);
        sexDialog!!.setContentView(view)
        sexDialog!!.setCanceledOnTouchOutside(true);
        sexDialog!!.setCancelable(true);
        val btnSubmit = view.findViewById<Button>(R.id.btn_sure)
        val rgSex = view.findViewById<RadioGroup>(R.id.rg_sex)
        val rbGirl = view.findViewById<RadioButton>(R.id.rb_girl)
        val rbBoy = view.findViewById<RadioButton>(R.id.rb_boy)
        // Code 0 checks the girl button and anything else the boy button, so a code of 2 would
        // open with boy checked.
        if (mUserSex == 0) {
            rbGirl.isChecked = true
        } else {
            rbBoy.isChecked = true
        }
        // Starts at the current value, so confirming without touching the radios resends the same
        // code.
        var chosenSex = mUserSex
        btnSubmit.setOnClickListener {
            //确定
            if (rgSex.checkedRadioButtonId == -1) {
                "请选择性别".toast()
            } else {
                mUserSex = chosenSex
                sexDialog!!.dismiss()
                // The dialog is dismissed and mUserSex set before the request; changeSexSuccess
                // then redraws the row from mUserSex.
                mPresenter.changeSex(token, mUserSex)
            }
        }
        // The selection reaches mUserSex only on confirmation, so dismissing the dialog keeps the
        // saved value.
        rgSex.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_boy -> {
                    chosenSex = 1
                }
                R.id.rb_girl -> {
                    chosenSex = 0
                }
            }
        }
        sexDialog!!.show()
    }

    private var nameDialog: Dialog? = null
    private var mUserName: String = ""

    private fun changeName() {
        if (nameDialog == null) {
            nameDialog = Dialog(getMContext(), R.style.CustomDialog)
        }
        val view: View = LayoutInflater.from(getMContext())
            .inflate(R.layout.dialog_change_name, null);
        nameDialog!!.setContentView(view)
        nameDialog!!.setCanceledOnTouchOutside(true)
        nameDialog!!.setCancelable(true)
        val btnSubmit = view.findViewById<Button>(R.id.btn_sure)
        val etName = view.findViewById<EditText>(R.id.et_name)
        etName.setText(mUserName)
        btnSubmit.setOnClickListener {
            //确定
            if (etName.text.isEmpty()) {
                "请输入用户名".toast()
            } else {
                nameDialog!!.dismiss()
                mUserName = etName.text.toString()
                mPresenter.changeName(token, mUserName)
            }
        }
        nameDialog!!.show()
    }

    private var companyDialog: Dialog? = null
    private var mUserCompany: String = ""

    private fun changeCompany() {
        if (companyDialog == null) {
            companyDialog = Dialog(getMContext(), R.style.CustomDialog)
        }
        val view: View = LayoutInflater.from(getMContext())
            .inflate(R.layout.dialog_change_company, null);
        companyDialog!!.setContentView(view)
        companyDialog!!.setCanceledOnTouchOutside(true)
        companyDialog!!.setCancelable(true)
        val btnSubmit = view.findViewById<Button>(R.id.btn_sure)
        val etCompany = view.findViewById<EditText>(R.id.et_company)
        etCompany.setText(mUserCompany)
        btnSubmit.setOnClickListener {
            //确定
            if (etCompany.text.isEmpty()) {
                "请输入用户名".toast()
            } else {
                companyDialog!!.dismiss()
                // As with the name, the field is updated before the request, and
                // changeCompanySuccess only copies it into the row.
                mUserCompany = etCompany.text.toString()
                mPresenter.changeCompany(token, mUserCompany)
            }
        }
        companyDialog!!.show()
    }

    private var addressDialog: Dialog? = null
    private var mAddress: String = ""
    private var mCommunity: String = ""
    private var districtId: String = "0"
    private var streetId: String = "0"
    private var communityId: String = "0"

    private fun changeAddress() {
        if (addressDialog == null) {
            addressDialog = Dialog(getMContext(), R.style.CustomDialog)
        }
        val view: View = LayoutInflater.from(getMContext())
            .inflate(R.layout.dialog_change_address, null);
        addressDialog!!.setContentView(view)
        addressDialog!!.setCanceledOnTouchOutside(true);
        addressDialog!!.setCancelable(true);
        // Rebinds the shared tvCommunity to this view, so the picker callback writes into the
        // dialog that is currently built.
        tvCommunity = view.findViewById<TextView>(R.id.tv_community)
        val btnSubmit = view.findViewById<Button>(R.id.btn_sure)
        val etAddress = view.findViewById<EditText>(R.id.et_address)
        etAddress.setText(mAddress)
        tvCommunity.text = mCommunity
        tvCommunity.setOnClickListener {
            //区、街道、社区
            addressDialog!!.dismiss()
            // The dialog is dismissed before the picker appears; text typed into etAddress is not
            // kept, and the reopened dialog refills it from mAddress.
            mPresenter.getAddress()
        }
        btnSubmit.setOnClickListener {
            //确定
            if (etAddress.text.isEmpty() || tvCommunity.text.isEmpty()) {
                "请输入地址".toast()
            } else {
                addressDialog!!.dismiss()
                mAddress = etAddress.text.toString()
                // districtId, streetId and communityId hold the last picker choice, or the
                // profile's ids if the picker was not used.
                mPresenter.changeAddress(token, districtId, streetId, communityId, mAddress)
            }
        }
        addressDialog!!.show()
    }


    /**
     * Showing dialogs are dismissed so none stays attached to the window of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (addressDialog != null) {
            if (addressDialog!!.isShowing) {
                addressDialog!!.dismiss()
            }
        }
        if (companyDialog != null) {
            if (companyDialog!!.isShowing) {
                companyDialog!!.dismiss()
            }
        }
        if (sexDialog != null) {
            if (sexDialog!!.isShowing) {
                sexDialog!!.dismiss()
            }
        }
        if (nameDialog != null) {
            if (nameDialog!!.isShowing) {
                nameDialog!!.dismiss()
            }
        }

        //清空图片缓存，包括裁剪、压缩后的图片 注意:必须要在上传完成后调用 必须要获取权限
        PictureFileUtils.deleteCacheDirFile(getMContext())
        // imgPath becomes non-empty once a compressed image has been picked in this activity,
        // whether or not the upload succeeded, and that is when a "head" event goes to the default
        // EventBus.
        if (imgPath != "") {
            EventBus.getDefault().post(MessageEvent("head"))
        }
    }
}
