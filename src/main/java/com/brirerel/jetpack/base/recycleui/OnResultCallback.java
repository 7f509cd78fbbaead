package com.brirerel.jetpack.base.recycleui;

/**
 * Activity result callback interface
 *
 */
public interface OnResultCallback {
    //图片列表删除
    int TYPE_PIC_DELETE = 101;
    //动探列表编辑
    int TYPE_DYNAMIC_PENETRATION_EDIT = 102;
    //动探列表删除
    int TYPE_DYNAMIC_PENETRATION_DELETE = 103;
    //动探相机
    int TYPE_PHOTO_TAKE = 104;
    //动探增加
    int TYPE_DYNAMIC_PENETRATION_ADD = 105;
    //相机(拍摄)
    int TYPE_TAKE_PHOTO = 106;
    // 图片选择
    int TYPE_CHOOSE_PHOTO = 107;

    //视频
    // 相机(拍摄)
    int TYPE_TAKE_VIDEO = 108;
    // 视频选择
    int TYPE_CHOOSE_VIDEO = 109;

    // 取消
    int TYPE_CANCEL = 110;

    /**
     * Set apart from the 101 to 110 range that the other codes use.
     */
    int TYPE_NUMBER_APERTURE_DELETE = 1000;

    /**
     * type is one of the constants above; what object holds depends on that type.
     */
    void onResultBack(int type, Object object);
}
