/*
 * Lists the videos in the device's external MediaStore in a ListActivity, each row showing the
 * title and, when one exists, a thumbnail. loadVideos queries the video table once, then for every
 * row runs a second query on the thumbnail table keyed by the video's _ID, collecting VideoItem
 * objects that VideoAdapter renders through a view-holder pattern.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AdvancedVideoDemo extends ListActivity {

    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_advanced);
        loadVideos();

    }

    private void loadVideos() {
        String[] thumbColumns = {
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };

        String[] mediaColumns = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE
        };

        // managedQuery ties the cursor to the activity's lifecycle; a null selection returns every
        // video row in default order.
        cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);

        ArrayList<VideoItem> videos = new ArrayList<VideoItem>();

        // moveToFirst returns false on an empty result, so no rows are read and the adapter gets
        // an empty list.
        if (cursor.moveToFirst()) {
            do {
                VideoItem video = new VideoItem();
                video.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                video.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));

                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                // One thumbnail query runs per video, so three videos make four queries in total.
                // The id is passed as a string selection argument rather than concatenated into
                // the where clause.
                Cursor thumbnails = managedQuery(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                        new String[]{id + ""},
                        null);

                // If no thumbnail row exists, thumbnailPath stays null, which getView treats as no
                // image.
                if (thumbnails.moveToFirst()) {
                    video.thumbnailPath = thumbnails.getString(thumbnails.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                }

                videos.add(video);

            } while (cursor.moveToNext());
        }

        VideoAdapter videoAdapter = new VideoAdapter(this, videos);
        getListView().setAdapter(videoAdapter);
    }

    static class VideoAdapter extends BaseAdapter {

        private Context context;
        private List<VideoItem> videos;

        public VideoAdapter(Context context, List<VideoItem> videos) {
            this.context = context;
            this.videos = videos;
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int i) {
            return videos.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids stay stable only while the list is not
            // changed.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VideoViewHolder viewHolder;
            View rowView = view;
            // A null convertView means a new row must be inflated and its child views cached in a
            // holder stored as the tag; recycled rows reuse that holder and skip findViewById.
            if (view == null) {
                viewHolder = new VideoViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(R.layout.video_item, null);
                viewHolder.thumbnail = (ImageView) rowView.findViewById(R.id.thumb_image);
                viewHolder.titleView = (TextView) rowView.findViewById(R.id.video_title);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (VideoViewHolder) view.getTag();
            }

            viewHolder.titleView.setText(videos.get(i).title);
            if (videos.get(i).thumbnailPath != null) {
                viewHolder.thumbnail.setImageURI(Uri.parse(videos.get(i).thumbnailPath));
            } else {
                // Clearing the image matters for recycled rows, which would otherwise keep the
                // thumbnail of the video shown there before.
                viewHolder.thumbnail.setImageDrawable(null);
            }
            return rowView;
        }

        class VideoViewHolder {
            ImageView thumbnail;
            TextView titleView;
        }
    }

    static class VideoItem {
        String title;
        String path;
        String thumbnailPath;
        String mimeType;
    }
}
