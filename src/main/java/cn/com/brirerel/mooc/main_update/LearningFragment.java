package cn.com.brirerel.mooc.main_update;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.brirerel.mooc.R;

/**
 * 学习: the learning tab, plain; HjMainActivity tells it when the user leaves it.
 */
public class LearningFragment extends Fragment {
    public static LearningFragment newInstance() {
        LearningFragment fragment = new LearningFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learning, container, false);
    }

    /**
     * Called when the user leaves this tab. The page runs nothing of its own in the background,
     * so there is nothing to stop.
     */
    public void onTabLeave() {
    }
}
