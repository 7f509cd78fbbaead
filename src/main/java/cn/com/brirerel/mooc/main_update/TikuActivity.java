/*
 * Hosts a single TikuFragment in the container layout. It reuses one the fragment manager already
 * holds, such as after recreation, and adds it through FragmentUtil.
 */
package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.FragmentUtil;

public class TikuActivity extends BaseActivity
{

    TikuFragment fragment;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tiku);
        context = this;

        // A fragment already in the container is reused; a new one is created only when none is
        // found.
        fragment = (TikuFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment == null)
        {
            Bundle arguments = new Bundle();

            fragment = TikuFragment.newInstance();
        }
        FragmentUtil.addFragmentToActivity(this.getSupportFragmentManager(), fragment, R.id.fl_fragment_container);
    }

    /**
     * Builds the launch intent with no extras.
     */
    public static Intent newInstance(Activity baseActivity)
    {
        Intent intent = new Intent(baseActivity, TikuActivity.class);

        return intent;
    }

}
