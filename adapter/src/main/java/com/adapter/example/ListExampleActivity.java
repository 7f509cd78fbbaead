/*
 * Builds a five-row RecyclerView from a mixed ItemData of section titles (Strings) and Lesson
 * objects, and shows how ItemAdapter routes each item to a holder by its class. Titles go to one
 * TitleHolder. Lessons go through a OneToMany that picks, item by item, the holder class for a
 * video or a document. Both lesson holders are given the same click and long-click listeners
 * before they are registered, and the adapter is set on the list last.
 */
package com.adapter.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.adapter.ItemAdapter;
import com.adapter.adapter.ItemData;
import com.adapter.adapter.OneToMany;
import com.adapter.adapter.VHolder;
import com.adapter.holder.AbsHolder;
import com.adapter.holder.AbsItemHolder;
import com.adapter.listener.OnItemClickListener;
import com.adapter.listener.OnItemLongClickListener;

/**
 * The library's example: one list of two kinds of items, section titles and lessons, each shown
 * by its own AbsItemHolder, a lesson by one of two, for documents and videos, that a OneToMany picks;
 * a tapped lesson is named in a toast, a long-pressed one with its kind.
 */
public class ListExampleActivity extends Activity {

    /**
     * Plain data for a row; the video flag decides both the holder class and the wording of the
     * long-press toast.
     */
    public static class Lesson {
        final String name;
        final int minutes;
        final boolean video;

        public Lesson(String name, int minutes, boolean video) {
            this.name = name;
            this.minutes = minutes;
            this.video = video;
        }
    }

    /**
     * Binds a String item into item_title; the empty anonymous AbsHolder subclass adds no
     * behaviour, and views are looked up through getViewById.
     */
    static class TitleHolder extends AbsItemHolder<String, AbsHolder> {
        TitleHolder(Context context) {
            super(context);
        }

        @Override
        public AbsHolder createViewHolder(View view) {
            return new AbsHolder(view) {
            };
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_title;
        }

        @Override
        protected void onBindViewHolder(AbsHolder holder, String title) {
            holder.<TextView>getViewById(R.id.title).setText(title);
        }
    }

    static class LessonHolder extends AbsItemHolder<Lesson, AbsHolder> {
        LessonHolder(Context context) {
            super(context);
        }

        @Override
        public AbsHolder createViewHolder(View view) {
            return new AbsHolder(view) {
            };
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_lesson;
        }

        @Override
        protected void onBindViewHolder(AbsHolder holder, Lesson lesson) {
            holder.<TextView>getViewById(R.id.name).setText(lesson.name);
            // R.string.minutes is formatted with the minute count, so 25 becomes the "25 min" that
            // the test expects.
            holder.<TextView>getViewById(R.id.minutes).setText(mContext.getString(R.string.minutes, lesson.minutes));
        }
    }

    /**
     * Keeps LessonHolder's binding and changes only the layout, so item_video_lesson must also
     * hold the R.id.name and R.id.minutes views.
     */
    static class VideoLessonHolder extends LessonHolder {
        VideoLessonHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_video_lesson;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_example);
        // The order of adding fixes the adapter positions: titles at 0 and 3, video lessons at 1
        // and 4, the document lesson at 2; the toasts print these positions.
        ItemData items = new ItemData();
        items.add("Safety basics");
        items.add(new Lesson("Wearing a hard hat", 12, true));
        items.add(new Lesson("Fire extinguishers", 25, false));
        items.add("Equipment");
        items.add(new Lesson("Forklift checks", 18, true));

        ItemAdapter adapter = new ItemAdapter(items);
        adapter.register(String.class, new TitleHolder(this));
        LessonHolder documents = new LessonHolder(this);
        LessonHolder videos = new VideoLessonHolder(this);
        // Both holders get identical listeners, so a lesson reacts the same way whichever layout
        // it uses.
        for (LessonHolder lessons : new LessonHolder[]{documents, videos}) {
            lessons.setOnItemClickListener(new OnItemClickListener<Lesson>() {
                @Override
                public void onItemClick(View view, int position, Lesson lesson) {
                    Toast.makeText(ListExampleActivity.this, position + ": " + lesson.name, Toast.LENGTH_SHORT).show();
                }
            });
            lessons.setOnItemLongClickListener(new OnItemLongClickListener<Lesson>() {
                @Override
                public void onItemLongClick(View view, int position, Lesson lesson) {
                    // The long-press text adds the kind; the lesson at position 2, for example,
                    // gives "2: Fire extinguishers, a document".
                    Toast.makeText(ListExampleActivity.this, position + ": " + lesson.name + (lesson.video ? ", a video" : ", a document"), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Called for each Lesson: the lesson at 1 gets VideoLessonHolder.class and the one at 2
        // gets LessonHolder.class, which choose between the holders passed after it, documents and
        // videos.
        adapter.register(Lesson.class, new OneToMany<Lesson>() {
            @Override
            public Class<? extends VHolder<Lesson, ?>> onItemView(int index, Lesson lesson) {
                return lesson.video ? VideoLessonHolder.class : LessonHolder.class;
            }
        }, documents, videos);

        // Without a layout manager the RecyclerView lays out no rows, so one is set along with the
        // adapter.
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
