/*
 * Callback that receives the DocInfo built for a document preview, in place of the default preview
 * activity.
 */
package com.brirerel.tbs.utils;

import com.brirerel.tbs.doc.DocInfo;

public interface DocPreviewCB {
    void docPreview(DocInfo docInfo);
}
