/*
 * Pages through a list of images for full-screen preview. Each page holds a zoomable PhotoView, a
 * back button, rotate-left and rotate-right buttons, a button that swaps the bitmap, and an
 * "n/total" counter. Each image comes from either a local file or a URL, depending on the item's
 * from flag. Rotation angles are stored on the ImgBean so that repeated clicks build on the last
 * angle.
 */
package com.cyvetor.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ImgBean;
import com.cyvetor.android.utils.ImageHandler;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MyPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImgBean> mData;

    public MyPagerAdapter(Context context, List<ImgBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the inflated view that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated for every page. destroyItem removes it from the container, and
        // nothing is reused.
        View view = View.inflate(mContext, R.layout.item_preview, null);
        ImageView back = (ImageView) view.findViewById(R.id.back);
        // The back button requires the context to be an Activity, or the cast throws.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
        TextView tv_position = (TextView) view.findViewById(R.id.tv_position);
        PhotoView img = (PhotoView) view.findViewById(R.id.photoView);
        ImageView left = (ImageView) view.findViewById(R.id.left);
        ImageView right = (ImageView) view.findViewById(R.id.right);
        ImageView jx = (ImageView) view.findViewById(R.id.jx);
        ImgBean item = mData.get(position);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click rotates a further -90 degrees and wraps at -360, so the angle goes 0,
                // -90, -180, -270, 0. Starting from 90, one left click gives 0.
                int angle = item.getAngle();
                angle -= 90;
                if (angle == -360)
                    angle = 0;
                // Setting the pivot at the view's centre makes the image turn in place. Before
                // layout, width and height are 0.
                img.setPivotX(img.getWidth() / 2);//设置pivotX轴心点x坐标
                img.setPivotY(img.getHeight() / 2);//设置pivotY轴心点y坐标
                img.setRotation(angle);
                item.setAngle(angle);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror of the left button: 0, 90, 180, 270, then 360 wraps to 0.
                int angle = item.getAngle();
                angle += 90;
                if (angle == 360)
                    angle = 0;
                img.setPivotX(img.getWidth() / 2);
                img.setPivotY(img.getHeight() / 2);
                img.setRotation(angle);
                item.setAngle(angle);
            }
        });
        jx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current drawable must be a BitmapDrawable, which rules out clicking before
                // an image has loaded. The displayed bitmap is replaced by the one ImageHandler
                // returns.
                Bitmap newbit = ImageHandler.reverseBitmap(((BitmapDrawable) img.getDrawable()).getBitmap(), 0);
                img.setImageBitmap(newbit);
            }
        });
        // The counter is 1-based, so position 0 of 5 reads "1/5".
        tv_position.setText((position + 1) + "/" + mData.size());
        // A from value of "1" loads a local file path and "2" loads a URL. Any other value leaves
        // the image empty.
        if (item.getFrom().equals("1"))
            Glide.with(mContext).load(new File(item.getPath())).into(img);
        else if (item.getFrom().equals("2")) {
            Glide.with(mContext).load(item.getUrl()).into(img);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
