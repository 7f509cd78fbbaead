/*
 * Screen that sets up the custom RatingBar view in code. It sets its star drawables, a count of 5,
 * a starting value of 2.5, half stars, clickability, image size and padding. On each rating change
 * it shows the new value in a toast.
 */
package cn.com.brirerel.mooc.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.RatingBar;

@Deprecated
public class RatingStarActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        RatingBar ratingbar = (RatingBar) findViewById(R.id.ratingbar);

        // All three drawables are set before the count and value, so the bar has an image for
        // every state it may draw.
        ratingbar.setStarEmptyDrawable(getResources().getDrawable(R.drawable.star_empty));
        ratingbar.setStarHalfDrawable(getResources().getDrawable(R.drawable.star_half));
        ratingbar.setStarFillDrawable(getResources().getDrawable(R.drawable.star_full));
        ratingbar.setStarCount(5);
        ratingbar.setStar(2.5f);
        ratingbar.setHalfStarEnabled(true);
        ratingbar.setmClickable(true);
        ratingbar.setStarImageWidth(120f);
        ratingbar.setStarImageHeight(60f);
        ratingbar.setImagePadding(35f);
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
           @Override
            public void onRatingChange(float RatingCount) {
                // Shows the raw float passed to the listener, appended to fixed text.
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), "the fill star is" + String.valueOf(RatingCount));
            }
        });
    }

    public static Intent newInstance(Activity activity){
        return new Intent(activity, RatingStarActivity.class);
    }
}
