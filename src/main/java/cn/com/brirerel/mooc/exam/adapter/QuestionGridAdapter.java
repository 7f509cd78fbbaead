/*
 * Draws the answer card as a grid of square, numbered cells read straight from the shared static
 * list AnswerCardData.cards. The count and each cell come from that list on every call, so it must
 * be filled before the grid is shown. The cell at the index passed to the constructor gets black
 * text on a light grey background.
 */
package cn.com.brirerel.mooc.exam.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.brirerel.mooc.exam.model.AnswerCardData;
import cn.com.brirerel.mooc.exam.model.QuestionCardBean;

/**
 * The answer card: one numbered cell per question of AnswerCardData.cards; the current question
 * is framed, answered ones are blue, wrong ones red.
 */
public class QuestionGridAdapter extends BaseAdapter {

    private final int currentIndex;

    public QuestionGridAdapter(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        return AnswerCardData.cards.size();
    }

    @Override
    public QuestionCardBean getItem(int position) {
        return AnswerCardData.cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Cells are 40dp square, converted to pixels by the screen density; for example, 40 × 2.0
        // gives 80 pixels on a density-2 screen.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setGravity(Gravity.CENTER);
        cell.setText(String.valueOf(position + 1));
        QuestionCardBean card = getItem(position);
        // Red wins over blue: a wrong question is red even though it also has an answer, and grey
        // means unanswered. Text and background colour are both set on every call, so a reused
        // cell keeps nothing from its last question.
        int color = Color.GRAY;
        if (card.isError) {
            color = Color.RED;
        } else if (!TextUtils.isEmpty(card.userAnswer)) {
            color = Color.parseColor("#4BB9F3");
        }
        cell.setTextColor(position == currentIndex ? Color.BLACK : color);
        cell.setBackgroundColor(position == currentIndex ? Color.parseColor("#E0E0E0") : Color.TRANSPARENT);
        return cell;
    }
}
