/*
 * Displays a user profile passed in the launching intent and lets the user change the avatar,
 * name, sex and email. Each edit goes to the view model as a QUpdateUserBean carrying only the
 * changed value, while the matching text view is updated at once. The view model's live data feeds
 * back the saved user, the uploaded avatar path and a waiting state that shows or hides a loading
 * dialog. Leaving the screen is blocked while the held user has an empty name.
 */
package com.brirerel.jetpack.arch.user.userinfo

import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.brirerel.jetpack.base.bean.user.QUpdateUserBean
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.callback.OnRequestPermissionCB
import com.brirerel.jetpack.base.callback.UserInfoEditOnClickCB
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine
import com.brirerel.jetpack.base.view.dialog.TakePhotoDialog
import com.brirerel.jetpack.base.view.dialog.UserInfoEditDialog
import com.brirerel.jetpack.demo.databinding.ActivityUserInfoEditBinding
import com.brirerel.tbs.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

class UserInfoEditActivity : BaseKTVMActivity<UserInfoEditViewModel, ActivityUserInfoEditBinding>() {

  companion object {
    /**
     * Intent extra key under which the caller puts a serializable UserBean; the screen reads it
     * once in init.
     */
    const val KEY_USER_BEAN = "key_user_bean"
  }

  /** -------------数据---------------- */
  private var userBean: UserBean? = null
  /**
   * Created on the first ShowWaiting event and reused for every later show and dismiss.
   */
  private val dialog by lazy { DialogUtil.loadingDialog(this, null) }

  override fun getViewModelClass(): Class<UserInfoEditViewModel> = UserInfoEditViewModel::class.java
  override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_user_info_edit

  override fun init() {
    // The cast is nullable, so a missing extra leaves userBean null rather than throwing.
    userBean = intent.getSerializableExtra(KEY_USER_BEAN) as UserBean?
  }

  override fun initView() {
    initTitle()
    initContent()

    // For a bean whose name is null or "", a reminder toast appears one second after setup; a null
    // bean shows nothing.
    if (userBean != null) {
      if (userBean?.name.isNullOrEmpty()) {
        Handler().postDelayed({
          ToastUtils.showLong(getString(R.string.str_user_name_cant_empty))
        }, 1000)
      }
    }
  }


  /** -------------------- initView ------------------------- */
  private fun initContent() {
    mBinding.rlAccountHeaderPicture.setOnClickListener {
      showDialogTakePhoto()
    }

    mBinding.rlPhone.setOnClickListener {
      ToastUtils.showShort("手机号不能修改")
    }

    mBinding.rlUsername.setOnClickListener {
      userBean?.let { bean ->
        UserInfoEditDialog.show(this, userInfoEditDialogClickListener, UserInfoEditDialog.TYPE_NAME, bean.name)
      }
    }

    mBinding.rlSex.setOnClickListener {
      showSexDialog()
    }

    mBinding.rlEmail.setOnClickListener {
      userBean?.let { bean ->
        UserInfoEditDialog.show(this, userInfoEditDialogClickListener, UserInfoEditDialog.TYPE_EMAIL, bean.email)
      }
    }
  }

  /** -------------------- initContent ------------------------- */
  // 选择性别
  private fun showSexDialog() {
    val optionsPickerView: OptionsPickerView<String> = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
      override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        // options1 indexes sexList, so the chosen label is turned back into the stored integer via
        // getSexInt before sending.
        mViewModel.updateUserInfo(QUpdateUserBean(sex = AppKTUtils.getSexInt(AppKTUtils.sexList[options1])))
        mBinding.tvSex.text = AppKTUtils.sexList[options1]
      }
    }).build()

    optionsPickerView.setPicker(AppKTUtils.sexList)

    userBean?.let { bean ->
      bean.sex?.let {
        // The stored sex integer is used directly as the picker's starting index into sexList.
        optionsPickerView.setSelectOptions(it)
      }
    }
    optionsPickerView.show()
  }


  private fun initTitle() {
    mBinding.layoutTitle.ivBack.visibility = View.VISIBLE
    mBinding.layoutTitle.ivBack.setOnClickListener {
      doFinish()
    }
    mBinding.layoutTitle.tvTitle.text = getString(R.string.str_my_info)
  }

  override fun onBackPressed() {
    doFinish()
  }

  /**
   * For a bean with name "", back or the title arrow shows a toast and reopens the name dialog
   * instead of closing. The check reads userBean, which only changes when the view model posts an
   * updated bean, not when the name label is set locally.
   */
  private fun doFinish() {
    if (userBean == null) {
      finish()
    } else {
      if (userBean?.name.isNullOrEmpty()) {
        ToastUtils.showLong(getString(R.string.str_user_name_cant_empty))
        mBinding.rlUsername.performClick()
      } else {
        finish()
      }
    }
  }

  override fun initObserve() {
    mViewModel.run {
      // 更新数据
      updateUserInfoLiveData.observe(this@UserInfoEditActivity, Observer { bean ->
        bean?.let {
          // Null emissions are ignored, so the previous bean stays in place.
          userBean = it
        }
      })

      // 图片url
      imageFilePathLiveData.observe(this@UserInfoEditActivity, Observer { url ->
        url?.let {
          // Fires after an upload; the returned path is completed into a full URL and loaded into
          // the avatar view.
          Glide.with(this@UserInfoEditActivity).load(ApiUrlUtil.getPicUrlComplete(it))
            .placeholder(R.drawable.ic_user_pic_default).error(R.drawable.ic_user_pic_default).into(mBinding.ivAccountHeaderPicture)
        }
      })

      // 状态处理
      uIStateEvent.observe(this@UserInfoEditActivity, Observer { event ->
        when (event) {
          is UIStateEvent.ShowLoading -> {}
          is UIStateEvent.ShowSuccess -> {}
          is UIStateEvent.ShowEmpty -> {}
          is UIStateEvent.ShowError -> {}
          is UIStateEvent.ShowWaiting -> {
            // Only ShowWaiting has any effect here; a null or false flag dismisses the dialog.
            if (event.showLoading == true) {
              DialogUtil.show(this@UserInfoEditActivity, dialog)
            } else {
              DialogUtil.dismiss(this@UserInfoEditActivity, dialog)
            }
          }
        }
      })
    }
  }

  override fun initData() {
    // Fills the screen once from the intent bean; null text fields fall back to "未设置".
    userBean?.let { userBean ->
      Glide.with(this).load(ApiUrlUtil.getPicUrlComplete(userBean.avatar))
        .placeholder(R.drawable.ic_user_pic_default).error(R.drawable.ic_user_pic_default).into(mBinding.ivAccountHeaderPicture)
      mBinding.tvPhone.text = userBean.mobile ?: "未设置"
      mBinding.tvUsername.text = userBean.name ?: "未设置"
      // 0 shows 男, 1 shows 女, any other number shows 保密, and null shows 未设置.
      mBinding.tvSex.text = when (userBean.sex) {
        null -> {
          "未设置"
        }
        0 -> {
          "男"
        }
        1 -> {
          "女"
        }
        else -> {
          "保密"
        }
      }
      mBinding.tvEmail.text = userBean.email ?: "未设置"
    }
  }

  private fun showDialogTakePhoto() {
    // Hides the keyboard first so the bottom dialog is not covered by it.
    KeyboardUtils.hideSoftInput(this)
    TakePhotoDialog.show(this, takePhotoClickListener)
  }

  private fun takePhoto() {
    // Opens the camera only after the camera permissions are granted; a denial never reaches
    // onGranted.
    requestPermission(AppKTUtils.cameraPermissions, true, object : OnRequestPermissionCB {
      override fun onGranted() {
        // Takes a single image, compresses it and crops it with a circular dim layer.
        PictureSelector.create(this@UserInfoEditActivity).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
          .selectionMode(PictureConfig.SINGLE).isCompress(true).isAndroidQTransform(false).minimumCompressSize(100).isEnableCrop(true)
          .circleDimmedLayer(true).freeStyleCropEnabled(true).showCropFrame(false).showCropGrid(false).isDragFrame(true)
          .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>?) {
              // Only the first item is uploaded; a null or empty result and a cancel both leave
              // the avatar unchanged.
              if (result?.isNotEmpty() == true) {
                mViewModel.uploadImage(File(AppKTUtils.getLocalMediaPath(result[0])))
              }
            }

            override fun onCancel() {
            }
          })
      }
    })
  }

  private fun choosePic() {
    // Same flow as takePhoto, but the gallery opens after the storage permissions are granted.
    requestPermission(AppKTUtils.storagePermissions, true, object : OnRequestPermissionCB {
      override fun onGranted() {
        PictureSelector.create(this@UserInfoEditActivity).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
          .selectionMode(PictureConfig.SINGLE).isAndroidQTransform(false).isCompress(true).minimumCompressSize(100).isEnableCrop(true)
          .circleDimmedLayer(true).freeStyleCropEnabled(true).showCropFrame(false).showCropGrid(false).isDragFrame(true)
          .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>?) {
              if (result?.isNotEmpty() == true) {
                // The upload result comes back through imageFilePathLiveData, which refreshes the
                // avatar.
                mViewModel.uploadImage(File(AppKTUtils.getLocalMediaPath(result[0])))
              }
            }

            override fun onCancel() {
            }
          })
      }
    })

  }

  /** 用户信息修改对话框点击事件 */
  private val userInfoEditDialogClickListener: UserInfoEditOnClickCB<String> = object : UserInfoEditOnClickCB<String> {
    // Only the confirm button acts; any other view id closes without a change.
    override fun onClick(v: View, type: Int, str: String?) {
      if (v.id == R.id.alert_yes) {
        if (type == UserInfoEditDialog.TYPE_NAME) {
          if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort("用户名不能为空")
          } else {
            // The entered text is passed as the first constructor argument. The label changes
            // right away, before the server confirms the update.
            mViewModel.updateUserInfo(QUpdateUserBean(str))
            mBinding.tvUsername.text = str
          }
        } else if (type == UserInfoEditDialog.TYPE_EMAIL) {
          if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort("邮箱地址不能为空")
          } else {
            str?.let { checkStr ->
              if ("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}\$".toRegex().matches(checkStr)) {
                mViewModel.updateUserInfo(QUpdateUserBean(email = str))
                mBinding.tvEmail.text = str
              } else {
                ToastUtils.showShort("邮件地址格式错误")
              }
            }

          }
        }
      }
    }
  }

  /** 照相/相册 */
  private val takePhotoClickListener: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(v: View) {
      // Routes the two photo-dialog buttons; any other id is ignored.
      when (v.id) {
        R.id.tv_take_photo -> {
          takePhoto()
        }
        R.id.tv_choose_photo -> {
          choosePic()
        }
      }
    }
  }
}
