/*
 * Turns a list of DataModel entries into RecyclerView rows built in code, with the layout chosen
 * by each model's type, plus at most one footer row after the data. getItemCount and
 * getItemViewType both read the footer field, which is why setFooter notifies whenever it changes.
 * The footer's code also serves as that row's view type. Taps on a row go to the
 * ItemClickListener, and taps on its button go to the ItemActionListener as (view id, position).
 * Both are reported only for positions inside the data list, so the footer row never reaches a
 * listener.
 */
package cn.com.brirerel.mooc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerBean;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerCommentPark;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerDetailBean;
import cn.com.brirerel.mooc.bbs.bean.BbsShareBean;
import cn.com.brirerel.mooc.bbs.bean.BbsShareCommentPark;
import cn.com.brirerel.mooc.bbs.bean.BbsShareDetailBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.HelpBean;
import cn.com.brirerel.mooc.bean.HelpCategoryBean;
import cn.com.brirerel.mooc.bean.HelpDetailBean;
import cn.com.brirerel.mooc.bean.HelpTypeBean;
import cn.com.brirerel.mooc.bean.MessageBean;
import cn.com.brirerel.mooc.imageloader.ImageLoader;
import cn.com.brirerel.mooc.knowledge.CourseParkBean;
import cn.com.brirerel.mooc.knowledge.KnowledgeBean;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

/**
 * Adapter of the forum, help and knowledge lists: one row per DataModel, drawn from its type
 * (pictures 305, comments 306/307, shares/questions 300/301 and the user's own 308/309, notices 230,
 * help 240-243, knowledge 311-313,
 * the empty row 1120), plus an optional footer row (loading, or "all loaded").
 * Rows 308/309 carry a delete button (R.id.tv_delete), answers 307 an accept button
 * (R.id.rtv_accept) for the asker; both are reported to the ItemActionListener.
 */
public class DataModelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer codes are negative, so RowHolder's viewType >= 0 test leaves footer rows without
     * tap handlers; a footer of 0 means there is no footer row.
     */
    private static final int TYPE_FOOTER_LOADING = -1;
    private static final int TYPE_FOOTER_END = -2;

    private final Context context;
    /**
     * Held by reference: getData returns the live list, and a caller that changes it must call a
     * notify method itself.
     */
    private List<DataModel> data = new ArrayList<>();
    /**
     * Holds 0, TYPE_FOOTER_LOADING or TYPE_FOOTER_END, and doubles as the footer row's view type.
     */
    private int footer;
    private ItemClickListener itemClickListener;
    private ItemActionListener itemActionListener;

    public DataModelAdapter2(Context context) {
        this.context = context;
    }

    public List<DataModel> getData() {
        return data;
    }

    public void setData(List<DataModel> data) {
        // Null becomes an empty list so getItemCount never fails; nothing is notified here, so the
        // caller refreshes the view.
        this.data = data == null ? new ArrayList<DataModel>() : data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void addLoadingFooter() {
        setFooter(TYPE_FOOTER_LOADING);
    }

    /**
     * Does exactly what addLoadingFooter does.
     */
    public void showLoadingFooter() {
        setFooter(TYPE_FOOTER_LOADING);
    }

    public void removeLoadingFooter() {
        // Clears only a loading footer; an end footer is left in place.
        if (footer == TYPE_FOOTER_LOADING) {
            setFooter(0);
        }
    }

    public void hideLoadingFooter() {
        removeLoadingFooter();
    }

    public void addEndFooter() {
        setFooter(TYPE_FOOTER_END);
    }

    private void setFooter(int footer) {
        // Notifies only on a real change, so repeated calls do not rebind the whole list.
        if (this.footer != footer) {
            this.footer = footer;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 models with a footer set give 11 rows, and the same 10 models with
        // footer 0 give 10.
        return data.size() + (footer != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 models, position 10 is past the data and returns the footer code (-1 or -2) as
        // its view type.
        return position < data.size() ? data.get(position).type : footer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder class serves every type; viewType decides which views it builds.
        return new RowHolder(context, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        // The footer row shows only its title; passing null as the second text hides the lower
        // line.
        if (position >= data.size()) {
            row.bindText(footer == TYPE_FOOTER_LOADING ? "加载中…" : "没有更多了", null);
            return;
        }
        bind(row, data.get(position));
    }

    private void bind(RowHolder row, DataModel model) {
        Object o = model.object;
        // Each case casts model.object to the bean that its type carries, so a model whose object
        // does not match its type throws ClassCastException here.
        switch (model.type) {
            case DataModel.TYPE_BBS_SHARE_PIC_LIST:
                // Picture rows may hold either of the two PicList classes; any other object passes
                // a null picture to ImageLoader.
                String pic = o instanceof BbsAskerDetailBean.PicList ? ((BbsAskerDetailBean.PicList) o).getPic()
                        : o instanceof BbsShareDetailBean.PicList ? ((BbsShareDetailBean.PicList) o).getPic() : null;
                ImageLoader.getInstance().displayImage(context, row.image, pic);
                break;
            case DataModel.TYPE_BBS_SHARE_COMMENT:
                BbsShareCommentPark.Discuss comment = (BbsShareCommentPark.Discuss) o;
                row.bindText(comment.getUserName(), comment.getContent());
                break;
            case DataModel.TYPE_BBS_ASKER_COMMENT:
                BbsAskerCommentPark.Discuss answer = (BbsAskerCommentPark.Discuss) o;
                // extra carries the flag that decides whether the viewer may accept an answer; it
                // may be null.
                BbsAskerCommentPark.Flag flag = (BbsAskerCommentPark.Flag) model.extra;
                // An accepted answer gets " ✓" after the user name.
                row.bindText(answer.getUserName() + (answer.isAccept() ? " ✓" : ""), answer.getContent());
                // Accept is offered only when the flag says isCurrentUser and isAccept_bap is
                // still false; a null flag hides the button.
                boolean canAccept = flag != null && flag.isCurrentUser && !flag.isAccept_bap;
                // The visibility is set on every bind because holders are recycled, so a button
                // shown on one answer would otherwise stay on another.
                row.action.setVisibility(canAccept ? View.VISIBLE : View.GONE);
                break;
            case DataModel.TYPE_BBS_SHARE:
            // The swipe types bind like the plain ones; they differ only in the delete button that
            // RowHolder adds when it is created.
            case DataModel.TYPE_BBS_SHARE_SWIPEITEM:
                BbsShareBean share = (BbsShareBean) o;
                row.bindText(share.getTitle(), share.getContent());
                break;
            case DataModel.TYPE_BBS_ASK:
            case DataModel.TYPE_BBS_ASK_SWIPEITEM:
                BbsAskerBean question = (BbsAskerBean) o;
                row.bindText(question.getTitle(), question.getContent());
                break;
            case DataModel.TYPE_MESSAGE:
                MessageBean notice = (MessageBean) o;
                row.bindText(notice.title, notice.content);
                break;
            case DataModel.TYPE_HELP_NEW_TITLE:
                row.bindText(((HelpTypeBean) o).getName(), null);
                break;
            case DataModel.TYPE_HELP_NEW_ITEM:
                HelpDetailBean detail = (HelpDetailBean) o;
                row.bindText(detail.getTitle(), detail.getContent());
                break;
            case DataModel.TYPE_HELP_TITLE:
                row.bindText(((HelpCategoryBean) o).name, null);
                break;
            case DataModel.TYPE_HELP_ITEM:
                HelpBean help = (HelpBean) o;
                row.bindText(help.title, help.content);
                break;
            case DataModel.TYPE_KNOWLEDGE:
                row.bindText(((KnowledgeBean) o).getName(), null);
                break;
            case DataModel.TYPE_RE_COURSE:
                CourseParkBean.CourseList course = (CourseParkBean.CourseList) o;
                row.bindText(course.getCourseName(), course.getTeacher());
                break;
            case DataModel.TYPE_RE_EXAM:
                CourseParkBean.ExamList exam = (CourseParkBean.ExamList) o;
                // The exam's total number is shown as plain text in the second line.
                row.bindText(exam.getExamName(), String.valueOf(exam.getTotalNum()));
                break;
            default:
                // Unknown types show the object's String.valueOf, or an empty title when the
                // object is null.
                row.bindText(o == null ? "" : String.valueOf(o), null);
                break;
        }
    }

    /** A row built in code: a picture row for 305, else a title, a text and an action button. */
    private class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView image;
        TextView title;
        TextView text;
        TextView action;

        RowHolder(Context context, int viewType) {
            // The item view is a LinearLayout made here, so no layout file is inflated; it needs
            // RecyclerView.LayoutParams so the list can measure it.
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            // 12 dp converted to pixels: at density 2.0 this gives 24 px, and the cast truncates
            // any fraction.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            // Picture rows wrap their width around the square image; all other rows fill the
            // parent's width.
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    viewType == DataModel.TYPE_BBS_SHARE_PIC_LIST ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == DataModel.TYPE_BBS_SHARE_PIC_LIST) {
                image = new ImageView(context);
                // Gives a 96 dp square, for example 288 px at density 3.0.
                int size = (int) (96 * context.getResources().getDisplayMetrics().density);
                layout.addView(image, new LinearLayout.LayoutParams(size, size));
            } else {
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                title = new TextView(context);
                text = new TextView(context);
                texts.addView(title);
                texts.addView(text);
                // Width 0 with weight 1 lets the two texts take all the width the action button
                // leaves.
                layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                action = new TextView(context);
                action.setPadding(padding, 0, 0, 0);
                action.setVisibility(View.GONE);
                // The button's id is what onClick reports as the action code, so these ids are
                // what the ItemActionListener receives.
                if (viewType == DataModel.TYPE_BBS_ASKER_COMMENT) {
                    action.setId(R.id.rtv_accept);
                    action.setText("采纳");
                } else if (viewType == DataModel.TYPE_BBS_SHARE_SWIPEITEM || viewType == DataModel.TYPE_BBS_ASK_SWIPEITEM) {
                    action.setId(R.id.tv_delete);
                    action.setText("删除");
                    action.setVisibility(View.VISIBLE);
                }
                // The listener is attached even when the button stays hidden; a hidden button gets
                // no taps.
                action.setOnClickListener(this);
                layout.addView(action);
            }
            // Footer types are negative, so footer rows get no tap or long-press handlers.
            if (viewType >= 0) {
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }
        }

        /**
         * title and text are null in picture rows, so this must only be called for other view
         * types. The second argument is read as HTML.
         */
        void bindText(CharSequence first, String second) {
            title.setText(first);
            text.setVisibility(TextUtils.isEmpty(second) ? View.GONE : View.VISIBLE);
            // An empty second text both hides the view and clears it, so recycled rows show no
            // stale text.
            text.setText(TextUtils.isEmpty(second) ? "" : Html.fromHtml(second));
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 while an update is pending; that case and footer positions
            // are dropped.
            int position = getAdapterPosition();
            if (position < 0 || position >= data.size()) {
                return;
            }
            // A tap on the row itself goes to the click listener; a tap on the button reports its
            // view id instead.
            if (v == itemView) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            } else if (itemActionListener != null) {
                itemActionListener.onClick(v.getId(), position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            // Returning true consumes the long press, so no click follows it; false leaves the
            // event to normal handling.
            if (itemClickListener != null && position >= 0 && position < data.size()) {
                itemClickListener.onItemLongClick(v, position);
                return true;
            }
            return false;
        }
    }
}
