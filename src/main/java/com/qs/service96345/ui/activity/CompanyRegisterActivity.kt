/*
 * Registers a company as a service provider by loading service categories into an expandable list,
 * collecting the chosen category ids, qualification photos, shop photos and a text description,
 * and uploading them as one multipart map. initData wires the two photo grids and asks the
 * presenter for categories, whose answer arrives in getServiceSuccess. addService and delete are
 * public; they keep serviceList and each header's count in step with the user's choices. Both
 * photo lists keep an add-button drawable id as their last entry, and picked photos are inserted
 * in front of it. onActivityResult routes gallery results by request code, next validates and
 * submits, and setServiceSuccess clears the picker cache and moves on.
 */
package com.qs.service96345.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.EditText

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.PictureFileUtils
import com.qs.service96345.R
import com.qs.service96345.base.BaseActivity
import com.qs.service96345.extension.start
import com.qs.service96345.extension.toast
import com.qs.service96345.model.bean.ExpandItem
import com.qs.service96345.model.bean.ExpandOrderType
import com.qs.service96345.model.bean.ServiceType
import com.qs.service96345.presenter.RegisterServiceMessagePresenter
import com.qs.service96345.ui.adapter.ExpandableItemAdapter
import com.qs.service96345.ui.adapter.FileAdapter
import com.qs.service96345.utils.ParkUtil
import com.qs.service96345.view.RegisterServiceMsgView

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

class CompanyRegisterActivity : BaseActivity<RegisterServiceMessagePresenter>(), RegisterServiceMsgView {

    @BindView(R.id.rv_list)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.rv_qul)
    lateinit var rvQul: RecyclerView
    @BindView(R.id.rv_shop)
    lateinit var rvShop: RecyclerView
    @BindView(R.id.et_content)
    lateinit var etContent: EditText
    private lateinit var adapter: ExpandableItemAdapter
    private lateinit var qulAdapter: FileAdapter
    private lateinit var shopAdapter: FileAdapter

    private val list: ArrayList<MultiItemEntity> = ArrayList(60)
    /**
     * Holds Any because the last entry is an Int drawable id used as the add button, while the
     * entries before it are String file paths; size 6 means 5 photos plus that button.
     */
    private val qulList: ArrayList<Any> = ArrayList(6)
    /**
     * Same layout as qulList, with size 4 meaning 3 shop photos plus the add button.
     */
    private val shopList: ArrayList<Any> = ArrayList(4)
    /**
     * Chosen category ids, which may repeat; delete removes only one occurrence per call.
     */
    private val serviceList: ArrayList<Int> = ArrayList()

    override fun setServiceSuccess() {
        // Clears the picker's cache, which holds the compressed copies that next uploaded, before
        // leaving for the success screen.
        PictureFileUtils.deleteCacheDirFile(mContext)
        this.start(RegisterSuccessActivity::class.java)
        finish()
    }

    override fun initPresenter() {
        mPresenter = RegisterServiceMessagePresenter(mContext)
    }

    override fun initData() {
        adapter = ExpandableItemAdapter(list, this)
        recyclerView.adapter = adapter
        //不滚动
        recyclerView.isNestedScrollingEnabled = false

        //资质图片
        var manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        qulAdapter = FileAdapter(qulList)
        qulAdapter.setOnItemChildClickListener { adapter, _, position ->
            qulList.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        qulAdapter.setOnItemClickListener { _, _, position ->
            if (qulList.size - position == 1) {
                if (qulList.size == 6) {
                    "最多上传5张资质照片".toast()
                } else {
                    // The free slots are 6 - size. For example, with 2 photos (size 3) up to 3
                    // more can be picked. CHOOSE_REQUEST routes the result back to qulList.
                    addPic(6 - qulList.size, PictureConfig.CHOOSE_REQUEST)
                }
            }
        }
        qulList.add(R.drawable.ic_register_add)
        rvQul.adapter = qulAdapter
        rvQul.layoutManager = manager

        //店面信息
        manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        shopAdapter = FileAdapter(shopList)
        shopAdapter.setOnItemChildClickListener { adapter, _, position ->
            shopList.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        shopList.add(R.drawable.ic_register_add)
        shopAdapter.setOnItemClickListener { _, _, position ->
            if (shopList.size - position == 1) {
                if (shopList.size == 4) {
                    "最多上传3张店面照片".toast()
                } else {
                    // 166 is the request code that onActivityResult maps to shopList; with one
                    // photo (size 2), up to 2 more can be picked.
                    addPic(4 - shopList.size, 166)
                }
            }
        }
        rvShop.adapter = shopAdapter
        rvShop.layoutManager = manager

        // The categories arrive later through getServiceSuccess.
        mPresenter.getServiceType()
    }

    override fun getServiceSuccess(data: ServiceType) {
        // Rebuilds the list as one ExpandItem header per parent type, and each header carries its
        // order types as sub items.
        list.clear()
        for (i in 0 until data.orderTypeParents.size) {
            val expand = ExpandItem(data.orderTypeParents[i].orderTypeParentName)
            for (j in 0 until data.orderTypeParents[i].orderTypes.size) {
                expand.addSubItem(ExpandOrderType(data.orderTypeParents[i].orderTypes[j]))
            }
            list.add(expand)
        }
        adapter.setNewData(list)
    }

    fun addService(id: Int, position: Int) {
        serviceList.add(id)
        //往上查找所属分类，查到就+1
        var i = position - 1
        // Walks back from the row above position to the nearest ExpandItem; for a sub item at 4
        // under a header at 1, rows 3 and 2 are skipped and the count at 1 is raised.
        while (i >= 0) {
            //类型不是Item
            if (list[i] !is ExpandItem) {
                i--
                continue
            }
            val item = list[i] as ExpandItem
            item.count++
            list.removeAt(i)
            list.add(i, item)
            break
        }
        // If no header is found, i ends at -1, so row 0 is refreshed instead.
        if (i < 0) i = 0
        adapter.notifyItemChanged(i)
    }

    fun delete(id: Int, position: Int) {
        // With nothing selected, the header count is also left untouched.
        if (serviceList.size < 1) return
        // Scans from the end so the most recent occurrence of id is removed; an id that is not
        // present leaves serviceList unchanged.
        for (temp in serviceList.size - 1 downTo 0) {
            if (serviceList[temp] == id) {
                serviceList.removeAt(temp)
                break
            }
        }
        var i = position - 1
        while (i >= 0) {
            //类型不是Item
            if (list[i] !is ExpandItem) {
                i--
                continue
            }
            val item = list[i] as ExpandItem
            // Mirrors addService, but lowers the nearest header's count.
            item.count--
            list.removeAt(i)
            list.add(i, item)
            break
        }
        if (i < 0) i = 0
        adapter.notifyItemChanged(i)
    }

    override fun getLayoutId(): Int = R.layout.activity_company_register

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                166 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Keeps only results flagged as compressed and puts each at index 0 so the add
                    // button stays last; picking A then B gives [B, A, button].
                    for (i in 0 until selectList.size) {
                        if (selectList[i].isCompressed) {
                            shopList.add(0, selectList[i].compressPath)
                        }
                    }
                    shopAdapter.notifyDataSetChanged()
                }
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (i in 0 until selectList.size) {
                        if (selectList[i].isCompressed) {
                            qulList.add(0, selectList[i].compressPath)
                        }
                    }
                    qulAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun addPic(size: Int, code: Int) {
        // Opens the image gallery with the camera enabled, caps the selection at size and
        // compresses the picks, which is why onActivityResult reads compressPath.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(size)
                .imageSpanCount(3)
                .isCamera(true)
                .imageFormat(".png")
                .sizeMultiplier(0.5f)
                .cropCompressQuality(70)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(code)
    }

    private var mUserServerTypes = ""
    private fun next() {
        mUserServerTypes = ParkUtil.listToString(serviceList)
        // A size below 2 means the list holds only the add button and no photo of that kind.
        if (mUserServerTypes == "" || qulList.size < 2 || shopList.size < 2 || etContent.text.isEmpty()) {
            "请完善信息".toast()
            return
        }

        val map = HashMap<String, RequestBody>()
        val moneyDes = RequestBody.create(MediaType.parse("text/plain"), etContent.text.toString())
        val serverTypes = RequestBody.create(MediaType.parse("text/plain"), mUserServerTypes)
        map["moneyDes"] = moneyDes
        map["serverTypes"] = serverTypes

        //资质图片
        for (i in 0..qulList.size - 2) {
            val file = File(qulList[i].toString())
            val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
            // The key closes the part name and appends a filename, so each part is sent as a file;
            // qualification photos are numbered from file1, so two photos give file1 and file2.
            map["file" + (i + 1) + "\"; filename = \"" + file.name] = requestFile
        }
        //店铺图片
        for (i in 0..shopList.size - 2) {
            val file = File(shopList[i].toString())
            val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
            // Shop photos start at file6, after the at most five qualification slots, so up to
            // three shop photos become file6 to file8.
            map["file" + (i + 6) + "\"; filename = \"" + file.name] = requestFile
        }
        mPresenter.setServiceMessage(token, map)
    }

    @OnClick(R.id.btn_next)
    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> next()
        }
    }

}
