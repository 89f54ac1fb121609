/*
 * Collects a provider's service types, up to five qualification photos and a fee description, then
 * submits them to the presenter as one multipart request. The presenter loads the service
 * categories into `list` through `getServiceSuccess`. The expandable adapter then calls back into
 * `addService` and `delete`, which keep `serviceList` and each parent row's counter in step.
 * Photos come from the gallery through `onActivityResult` into `qulList`, whose last entry is the
 * add-button drawable. `next` validates all three inputs and builds the request, and
 * `setServiceSuccess` clears the picture cache and moves on to the success screen.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.qs.service96345.R
import com.qs.service96345.base.BaseActivity
import com.qs.service96345.extension.start
import com.qs.service96345.extension.toast
import com.qs.service96345.model.bean.ExpandItem
import com.qs.service96345.model.bean.ExpandOrderType
import com.qs.service96345.model.bean.ServiceType
import com.qs.service96345.presenter.RegisterServiceMessagePresenter
import com.qs.service96345.ui.adapter.FileAdapter
import com.qs.service96345.ui.adapter.PersonExpandableItemAdapter
import com.qs.service96345.utils.ParkUtil
import com.qs.service96345.view.RegisterServiceMsgView
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 *
 *   Desc:
 *      注册完善消息
 */
class PersonRegisterActivity: BaseActivity<RegisterServiceMessagePresenter>(),RegisterServiceMsgView {

    @BindView(R.id.rv_list)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.rv_qul)
    lateinit var rvQul: RecyclerView
    @BindView(R.id.et_content)
    lateinit var etContent: EditText

    /**
     * Flat adapter data in which each parent `ExpandItem` is followed by its `ExpandOrderType`
     * children.
     */
    private val list = ArrayList<MultiItemEntity>(30)
    /**
     * 上传的服务类型
     */
    private val serviceList = ArrayList<Int>()
    /**
     * Photo paths first and the add-button drawable id last, so a size of 6 means five photos are
     * already chosen.
     */
    private val qulList = ArrayList<Any>(6)

    private lateinit var adapter: PersonExpandableItemAdapter
    private lateinit var qulAdapter:FileAdapter
    private var mUserServerTypes = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_person_register
    }

    override fun initPresenter() {
        mPresenter = RegisterServiceMessagePresenter(mContext)
    }

    override fun initData() {
        adapter = PersonExpandableItemAdapter(list, this)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        qulAdapter = FileAdapter(qulList)
        qulAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Removes the tapped entry by its adapter position.
                qulList.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        })
        qulAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Only a tap on the last entry, the add button, opens the gallery.
                if (qulList.size - position == 1){
                    if (qulList.size == 6){
                        "最多上传5张资质照片".toast()
                    }else {
                        // Asks only for the free slots: with two photos chosen the size is 3, so
                        // up to 3 more may be picked, which brings the total to five.
                        addPic(6 - qulList.size)
                    }
                }
            }

        })

        // Added before any photo, so this button sits at the end of the list until photos are
        // inserted in front of it.
        qulList.add(R.drawable.ic_register_add)

        rvQul.adapter = qulAdapter
        rvQul.layoutManager = manager
        mPresenter.getServiceType()
    }

    override fun getServiceSuccess(data: ServiceType) {
        // Rebuilds the rows from scratch, one parent row per category followed by its order types.
        this.list.clear()
        for (i in 0 until data.orderTypeParents.size){
            val item = ExpandItem(data.orderTypeParents[i].orderTypeParentName)
            for (j in 0 until data.orderTypeParents[i].orderTypes.size){
                item.addSubItem(ExpandOrderType(data.orderTypeParents[i].orderTypes[j]))
            }
            this.list.add(item)
        }
        adapter.setNewData(this.list)

    }

    override fun setServiceSuccess() {
        PictureFileUtils.deleteCacheDirFile(mContext)
        start(this, RegisterSuccessActivity::class.java)
        finish()
    }


    /**
     * 添加服务
     */
    fun addService(id: Int, position: Int) {
        serviceList.add(id)
        var mPosition = 0

        for (i in position - 1 downTo 0){
            if (list[i] !is ExpandItem) continue
            mPosition = i
            val item = list[mPosition] as ExpandItem
            item.count = item.count + 1
            list.removeAt(mPosition)
            list.add(mPosition,item)
            break
        }
        adapter.notifyItemChanged(mPosition)
    }

    /**
     * 删除
     */
    fun delete(id: Int, position: Int){
        // With nothing selected, the method returns before any parent counter is decremented.
        if (serviceList.size < 1){
            return
        }
        // Only the last matching occurrence of `id` is removed, so one delete undoes one add.
        for (i in serviceList.size - 1 downTo 0){
            val integer = serviceList[i]
            if (integer == id){
                serviceList.removeAt(i)
                break
            }
        }
        var mPosition = 0
        
       // Uses the same upward search for the parent row as `addService`, but decrements its
       // counter.
       for (i in position - 1 downTo 0){
            if (list[i] !is ExpandItem) continue
            mPosition = i
            val item = list[mPosition] as ExpandItem
            item.count = item.count - 1
            list.removeAt(mPosition)
            list.add(mPosition,item)
            break
        }
        adapter.notifyItemChanged(mPosition)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
            val list: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Only compressed results are kept. Each one goes in at index 0, which keeps the add
            // button last but reverses the order in which photos were picked.
            for (i in 0 until list.size){
                if (list[i].isCompressed){
                    qulList.add(0,list[i].compressPath)
                }
            }

            qulAdapter.notifyDataSetChanged()
        }
    }

    @OnClick(R.id.btn_next)
    fun onClick(v: View){
        when (v.id) {
            R.id.btn_next -> next()
        }
    }


    /**
     * 添加照片
     */
    private fun addPic(num:Int){
        PictureSelector
            .create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(num)
            .imageSpanCount(3)
            .isCamera(true)
            .imageFormat(".png")// 拍照保存图片格式后缀
            .sizeMultiplier(0.5f)
            .cropCompressQuality(70)
            .compress(true)
            .minimumCompressSize(100)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun next(){
        // An empty selection gives "", so types unchecked since the last try are not kept.
        mUserServerTypes = ParkUtil.listToString(serviceList)
        if (mUserServerTypes == "" || qulList.size < 2 || etContent.text.isEmpty()){
            "请完善信息".toast()
            return
        }

        val params = HashMap<String, RequestBody>()

        var requestBody : RequestBody = RequestBody.create(MediaType.parse("text/plain"), etContent.text.toString())
        params["moneyDes"] = requestBody

        requestBody = RequestBody.create(MediaType.parse("text/plain"), mUserServerTypes)
        params["serverTypes"] = requestBody

        // 最后一项是添加按钮，不上传；key 中带上文件名，作为 multipart 的文件部分
        for (i in 0..qulList.size - 2) {
            val file = File(qulList[i].toString())
            requestBody = RequestBody.create(MediaType.parse("image/png"), file)
            // The filename is put inside the part name so that it reaches the multipart header.
            // For the first photo `a.png` the key is `file1"; filename = "a.png`.
            params["file" + (i + 1) + "\"; filename = \"" + file.name] = requestBody
        }

        mPresenter.setServiceMessage(token,params)
    }

}
