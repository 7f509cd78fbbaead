/*
 * Opens a document path in the way its type allows. Office, PDF and text paths are wrapped in a
 * DocInfo. That DocInfo goes to the caller's DocPreviewCB, or, with no callback, to
 * DocPreviewActivity started for a result. Image paths open in PictureSelector's full-screen
 * preview. Anything else goes to an ACTION_VIEW intent, with a toast when it can't be opened.
 */
package com.brirerel.tbs.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brirerel.jetpack.base.util.FileMimeTypeUtil;
import com.brirerel.jetpack.base.util.pictureselector.GlideEngine;
import com.brirerel.tbs.R;
import com.brirerel.tbs.doc.DocInfo;
import com.brirerel.tbs.doc.DocPreviewActivity;
import com.brirerel.tbs.doc.DocPreviewBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DocPreviewUtil {

    /**
     * Request code passed to startActivityForResult when DocPreviewActivity is launched, so the
     * calling activity can match the returned result.
     */
    public static final int REQUEST_CODE_DOC_PREVIEW = 901;

    public static void docPreview(DocPreviewBean docPreviewBean, Activity activity, DocPreviewCB docPreviewCB) {
        // A null bean or an empty path stops here with a toast, and nothing is opened.
        if (docPreviewBean == null || TextUtils.isEmpty(docPreviewBean.getPath())) {
            ToastUtils.showShort("无法正确打开");
            return;
        }
        String path = docPreviewBean.getPath();
        // Matches on the lowercased ending alone, with no dot required, so "Report.PDF" and any
        // path ending in "txt" both take the document branch.
        if (path.toLowerCase().endsWith("pdf")
                || path.toLowerCase().endsWith("doc")
                || path.toLowerCase().endsWith("docx")
                || path.toLowerCase().endsWith("xls")
                || path.toLowerCase().endsWith("xlsx")
                || path.toLowerCase().endsWith("ppt")
                || path.toLowerCase().endsWith("pptx")
                || path.toLowerCase().endsWith("txt")) {
            String title = docPreviewBean.getTitle();
            String id = docPreviewBean.getId();
            // An empty id is replaced with a random UUID, so every DocInfo gets a material id and
            // a distinct file name.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            // Builds the file name from title, id and the path's extension: title "Plan", id "7"
            // and "a.docx" give "Plan7.docx"; a null title becomes the text "null".
            String name = title + id + "." + FileUtils.getFileExtension(path);

            DocInfo docInfo = new DocInfo();
            docInfo.setMaterialId(id);
            docInfo.setTitle(title);
            docInfo.setName(name);
            DocInfo.CurrentVersion currentVersion = new DocInfo.CurrentVersion();
            currentVersion.setUrl(path);
            docInfo.setCurrent_version(currentVersion);

            // A callback takes the DocInfo instead of the built-in activity; the activity is only
            // started when no callback is given.
            if (docPreviewCB != null) {
                docPreviewCB.docPreview(docInfo);
            } else {
                Intent intent = new Intent(activity, DocPreviewActivity.class);
                intent.putExtra("key_doc_info", docInfo);
                activity.startActivityForResult(intent, REQUEST_CODE_DOC_PREVIEW);
            }
        } else {
            // Images are previewed from a one-item list, and openExternalPreview starts at index
            // 0, that single item.
            if (FileMimeTypeUtil.isSuffixOfImage(path)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                List<LocalMedia> localMediaList = new ArrayList<>();
                localMediaList.add(localMedia);

                PictureSelector.create(activity)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(0, localMediaList);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(path);
                    intent.setData(uri);
                    // Prefers the stock browser component; if that app is absent, the intent is sent
                    // again without a component, and the catch shows the toast if nothing handles it.
                    intent.setClassName("com.android.browser",
                            "com.android.browser.BrowserActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException notFound) {
                        // Clearing the component turns the intent implicit, so the system picks
                        // any app that handles the VIEW action for this URI.
                        intent.setComponent(null);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("无法正确打开");
                }
            }
        }
    }

}
