/*
 * Lets the user type a file name and URL into a dialog, hands the URL to the shared
 * DownloadManager, and shows the queued task in a list. onCreate wires the button and then posts a
 * delayed message. The handler fetches the manager from DownLoadService and only then attaches
 * DownloadListAdapter to the list view. The dialog's positive button passes the URL to the manager
 * and adds a matching DownloadTask to the adapter.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.deprected_package.adapter.DownloadListAdapter;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;
import cn.com.brirerel.mooc.util.Md5Utils;

@Deprecated
public class FileDownlodActivity extends Activity {

    private Button downloadButton;

    /**
     * Both input fields are reassigned on every button click to the views of the newest dialog, so
     * the positive button reads that dialog's text.
     */
    private EditText fileNameInput;

    private EditText fileUrlInput;

    private ListView listView;

    private DownloadListAdapter downloadAdapter;

    /**
     * Set by the handler about 50 ms after onCreate and null until then, as is downloadAdapter.
     */
    private DownloadManager downloadManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_test);
        downloadButton = (Button) findViewById(R.id.button);
        listView = (ListView) findViewById(R.id.listView);
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh dialog layout is inflated on each click, so earlier input is not carried
                // over.
                final View dialogView = LayoutInflater.from(FileDownlodActivity.this).inflate(R.layout.dialog_layout, null);
                fileNameInput = ((EditText) dialogView.findViewById(R.id.file_name));
                fileUrlInput = ((EditText) dialogView.findViewById(R.id.file_url));


                new AlertDialog.Builder(FileDownlodActivity.this)
                        .setView(dialogView)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both fields must be non-empty, or the dialog just closes
                                        // and nothing is queued; text made only of spaces still
                                        // counts as non-empty.
                                        if(!"".equals(fileNameInput.getText().toString()) && !"".equals(fileUrlInput.getText().toString())) {
                                            DownloadTask downloadTask = new DownloadTask();

                                            downloadTask.setFileName(fileNameInput.getText().toString());

                                            downloadTask.setTaskId(fileNameInput.getText().toString());
                                            // The task shown in the adapter is marked resumable,
                                            // as the handler also does for the manager.
                                            downloadTask.setResumable(true);
                                            // The manager is given the URL typed in the dialog.
                                            String fileUrl = fileUrlInput.getText().toString();
                                            downloadManager.addTask(
                                                    fileUrl, null
                                            );
                                            // This replaces the id taken from the file name, so
                                            // the list entry is keyed by the MD5 of the typed URL.
                                            downloadTask.setTaskId(Md5Utils.md5(fileUrl));
                                            downloadAdapter.addTask(downloadTask);
                                        }
                                    }
                                })
                        .setNegativeButton(FileDownlodActivity.this.getResources().getString(R.string.str_cancel), null)
                        .show();
            }
        });

        // Defers the manager setup by 50 ms after the view is built; the handler does not inspect
        // the message code 1.
        handler.sendEmptyMessageDelayed(1, 50);
    }

    /**
     * Creates the manager and adapter on the main thread; if either step throws, the trace is
     * printed and the list stays without an adapter.
     */
    @Deprecated
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                downloadManager = DownLoadService.getDownloadManager(FileDownlodActivity.this);
                downloadManager.setResumable(true);
                downloadAdapter = new DownloadListAdapter(FileDownlodActivity.this,
                        downloadManager);
                listView.setAdapter(downloadAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
}
