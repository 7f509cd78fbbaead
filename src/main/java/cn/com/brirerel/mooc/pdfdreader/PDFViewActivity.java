/*
 * Shows a course-material PDF from a local file path passed in the intent and ties the reading
 * session to study-time syncing. onCreate and onNewIntent both read the MaterialBean and the path
 * extras, then call loadPdf, which tells PDFView to open at currentPage and report page changes
 * and load completion back to this activity. onResume starts SyncManager for the material, and
 * onPause saves the study time, flushes and stops it, so material must be set before the first
 * resume. loadComplete logs the document metadata and the bookmark tree.
 */
package cn.com.brirerel.mooc.pdfdreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.openlibrary.pdf.pdfviewer.PDFView;
import cn.com.brirerel.openlibrary.pdf.pdfviewer.listener.OnLoadCompleteListener;
import cn.com.brirerel.openlibrary.pdf.pdfviewer.listener.OnPageChangeListener;

import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class PDFViewActivity extends Activity
        implements OnLoadCompleteListener, OnPageChangeListener {

    private static final String TAG = PDFViewActivity.class.getSimpleName();
    Uri fileUri;
    PDFView pdfView;
    MaterialBean material;
    /**
     * Zero-based page updated by onPageChanged and passed as the default page to loadPdf, so a
     * reload from onNewIntent or onResult opens at the last page shown.
     */
    Integer currentPage = 0;


    public static final String SAMPLE_FILE = "sample.pdf";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final int PERMISSION_CODE = 42042;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);
        pdfView = (PDFView) findViewById(R.id.pdfView);

        // Expects an intent built like newInstance, carrying both the material and the path
        // extras.
        material = (MaterialBean) getIntent().getExtras().getSerializable("material");
        // The key spelling "material_resouce" must match the one written in newInstance.
        String resource = getIntent().getStringExtra("material_resouce");
        loadPdf(Uri.fromFile(new File(resource)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Records the current time as study time for this course and material each time the screen
        // pauses.
        CourseDao.saveStudyTime(HJApplication.getAppContext(), material.courseID, material.materialID, System.currentTimeMillis());
        // Flushes and then stops, the reverse of the start-then-resume order in onResume.
        SyncManager.flush();
        SyncManager.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SyncManager.start(material);
        SyncManager.resume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent calls below read the new extras.
        setIntent(intent);
        material = (MaterialBean) getIntent().getExtras().getSerializable("material");
        String resource = getIntent().getStringExtra("material_resouce");
        loadPdf(Uri.fromFile(new File(resource)));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a non-activity context such as
     * the application context.
     */
    public static Intent newInstance(Context context, MaterialBean url, String resource) {
        Intent intent = new Intent(context, PDFViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("material", url);
        intent.putExtra("material_resouce", resource);
        return intent;
    }

    private void loadPdf(Uri asset) {
        // Any exception from building or loading the document is printed and swallowed, so a bad
        // path leaves the view without a document instead of crashing.
        try {
            pdfView.fromUri(asset)
                    .defaultPage(currentPage)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .swipeHorizontal(false)
                    .load();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResult(int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            fileUri = data.getData();
            loadPdf(fileUri);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        // page is zero-based, so it is shown plus one: page 0 of 12 gives " 1 / 12".
        setTitle(String.format(" %s / %s", page + 1, pageCount));
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                if(cursor != null)
                    cursor.close();
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Logs each bookmark with its title and page, then recurses into its children with one more
     * dash: top-level entries get "-", their children "--", and so on.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE && grantResults.length > 0) {
            int i = grantResults[0];
        }
    }

}
