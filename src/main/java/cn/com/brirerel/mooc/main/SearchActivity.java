/*
 * Shows a search screen: a text field whose keyboard search action pops a toast, and a list that
 * displays a fixed set of five result strings built in memory. onCreate fills the results list
 * first and only then wires the views, because the list adapter reads that list for both its row
 * count and each row's text. Rows are built by an inner adapter that reuses recycled row views and
 * keeps a holder object in each view's tag.
 */
package cn.com.brirerel.mooc.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brirerel.mooc.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Must run before initViews: setting the adapter makes the list ask for its count, which
        // reads results and would fail while that list is still null.
        initData();
        initViews();
    }

    private void initViews() {
        EditText et_search = (EditText) findViewById(R.id.et_search);
        ListView lv_search_list = (ListView) findViewById(R.id.lv_search_list);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or a hardware search key; event is null
                // for plain editor actions, hence the null check. Returning true consumes every
                // editor action, including those that show no toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    Toast.makeText(SearchActivity.this, R.string.str_search, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        lv_search_list.setAdapter(new ResultAdapter());
    }

    /**
     * Backing data for ResultAdapter; each entry becomes one row, so its size is the list's row
     * count.
     */
    private List<String> results;

    private void initData() {
        results = new ArrayList<>();
        results.add("但时间可达还是多看少动卡上的看哈数据库阿斯达卡时刻记得哈撒可见度哈数据库的好大手机卡电话卡是打开");
        results.add("但时间可达还是多看少动卡上的看哈数据库阿斯达卡时刻记得哈撒可见度哈数据库的好大手机卡电话卡是打开");
        results.add("但时间可达还是多看少动卡上的看哈数据库阿斯达卡时刻记得哈撒可见度哈数据库的好大手机卡电话卡是打开");
        results.add("但时间可达还是多看少动卡上的看哈数据库阿斯达卡时刻记得哈撒可见度哈数据库的好大手机卡电话卡是打开");
        results.add("但时间可达还是多看少动卡上的看哈数据库阿斯达卡时刻记得哈撒可见度哈数据库的好大手机卡电话卡是打开");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:        //搜索
                Toast.makeText(this, R.string.str_search, Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_search_cancel: //取消
                Toast.makeText(this, R.string.str_cancel, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds an explicit intent that callers pass to startActivity to open this screen.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    private class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means no recycled row is available, so a new row is inflated and
            // given a fresh holder stored as its tag; otherwise the holder kept in the recycled
            // view's tag is reused. The holder field is shared by the adapter and overwritten on
            // each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.item_search_list, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.resultText = (TextView) convertView.findViewById(R.id.tv_search_result);
            holder.resultText.setText(results.get(position));
            return convertView;
        }

        ViewHolder holder;
    }

    static class ViewHolder {
        TextView resultText;
    }
}
