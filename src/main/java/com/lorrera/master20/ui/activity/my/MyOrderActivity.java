/*
 * Shows an order center with three swipeable pages (all, unfinished and finished orders) under
 * three tab labels and a sliding indicator line. onCreate inflates the layout and binds the views.
 * Then initViews builds the fragment list, sizes the indicator to a third of the screen width and
 * listens to the pager. Swiping moves the indicator and recolors the labels, and tapping a label
 * switches the page. The back icon and the back button both finish with RESULT_OK.
 */
package com.lorrera.master20.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.fragment.OrderCenterAllFrag;
import com.lorrera.master20.ui.fragment.OrderCenterFinishFrag;
import com.lorrera.master20.ui.fragment.OrderCenterNoFinishFrag;
import com.lorrera.master20.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心
 * */
public class MyOrderActivity extends AppCompatActivity {
    /**
     * Returns the helper created in onCreate; it is null before onCreate runs.
     */
    public ProgressUtil getProgressUtil() {
        return progressUtil;
    }

    @BindView(R.id.orderCenter_all)
    TextView orderCenterAll;
    @BindView(R.id.orderCenter_finish)
    TextView orderCenterFinish;
    @BindView(R.id.orderCenter_notFinish)
    TextView orderCenterNotFinish;
    @BindView(R.id.orderCeterTopLayout)
    LinearLayout orderCeterTopLayout;
    @BindView(R.id.ordeCenterVp)
    ViewPager ordeCenterVp;
    @BindView(R.id.itemTop_tv)
    TextView itemTopTv;
    @BindView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;

    private OrderCenterAllFrag allFragment;
    private OrderCenterNoFinishFrag noFinishFragment;
    private OrderCenterFinishFrag finishFragment;
    /**
     * Backs the pager adapter, and its order decides which page each tab index shows.
     */
    private List<Fragment> fragments;

    /**
     * Kept so onPageScrolled can change the indicator's left margin without fetching the params
     * again.
     */
    private RelativeLayout.LayoutParams indicatorParams;
    /**需要滚动的图标*/
   private View redLine;
    // 用来表示滚动条每次要滚动多少距离
    private int tabWidth;
    private Display display;
    private ProgressUtil progressUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        progressUtil = new ProgressUtil(this);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        itemTopTv.setText(R.string.my_order);
        fragments = new ArrayList<>();
        allFragment = new OrderCenterAllFrag();
        noFinishFragment = new OrderCenterNoFinishFrag();
        finishFragment = new OrderCenterFinishFrag();
        redLine = (View)(findViewById(R.id.order_ivRedLine));
        // Added in tab order, so index 1 is the unfinished page and index 2 the finished page,
        // matching the setCurrentItem calls in onViewClicked.
        fragments.add(allFragment);
        fragments.add(noFinishFragment);
        fragments.add(finishFragment);
        // The adapter reads the fragments list, so the list must be filled before this point.
        ordeCenterVp.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));

        display = getWindowManager().getDefaultDisplay();// 为获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Integer division: on a 1080-pixel-wide screen, each tab and the indicator get 360
        // pixels.
        tabWidth = metrics.widthPixels/3;//三个分类平分屏幕宽度
         // This cast requires the indicator's parent to be a RelativeLayout.
         indicatorParams = (RelativeLayout.LayoutParams) redLine.getLayoutParams();
        indicatorParams.width = tabWidth;
        redLine.setLayoutParams(indicatorParams);

        ordeCenterVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**左右滑动的监听*/
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            /** 当页面滚动时会触发这个方法 参数1:初始位置 参数2：偏移位置  参数3：偏移量 */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Skips callbacks with zero offset, so when a page settles the margin keeps the
                // last value set during the scroll.
                if (positionOffset != 0 && positionOffsetPixels != 0){
                    // Adds a third of the scrolled pixels to the current tab's start. For example,
                    // with tabWidth 360, position 0 and positionOffsetPixels 540, leftMargin
                    // becomes 540/3 + 0 = 180.
                    indicatorParams.leftMargin= positionOffsetPixels/fragments.size()+(tabWidth*position);
                    redLine.setLayoutParams(indicatorParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Colors the selected page's label red and the other two gray; any other position
                // changes nothing.
                switch (position) {
                    case 0:
                        orderCenterAll.setTextColor(Color.rgb(255, 0, 0));
                        orderCenterFinish.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterNotFinish.setTextColor(Color.rgb(56, 56, 56));
                        break;
                    case 1:
                        orderCenterAll.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterNotFinish.setTextColor(Color.rgb(255, 0, 0));
                        orderCenterFinish.setTextColor(Color.rgb(56, 56, 56));
                        break;
                    case 2:
                        orderCenterAll.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterNotFinish.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterFinish.setTextColor(Color.rgb(255, 0, 0));
                        break;

                }
            }
        });

    }

    /**
     * Serves the prebuilt fragments from the list by index.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK the same way the back icon does.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.orderCenter_all, R.id.orderCenter_finish, R.id.orderCenter_notFinish,R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        // Tab taps recolor the labels from color resources and then move the pager. A page change
        // also fires onPageSelected, which sets the same highlight with fixed RGB values.
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.orderCenter_all:
                orderCenterAll.setTextColor(getResources().getColor(R.color.colorRed));
                orderCenterFinish.setTextColor(getResources().getColor(R.color.common_text));
                orderCenterNotFinish.setTextColor(getResources().getColor(R.color.common_text));
                ordeCenterVp.setCurrentItem(0);
                break;
            case R.id.orderCenter_finish:
                orderCenterFinish.setTextColor(getResources().getColor(R.color.colorRed));
                orderCenterAll.setTextColor(getResources().getColor(R.color.common_text));
                orderCenterNotFinish.setTextColor(getResources().getColor(R.color.common_text));
                // The finished tab maps to page 2, not 1, because of the order in which the
                // fragments were added.
                ordeCenterVp.setCurrentItem(2);
                break;
            case R.id.orderCenter_notFinish:
                orderCenterNotFinish.setTextColor(getResources().getColor(R.color.colorRed));
                orderCenterAll.setTextColor(getResources().getColor(R.color.common_text));
                orderCenterFinish.setTextColor(getResources().getColor(R.color.common_text));
                ordeCenterVp.setCurrentItem(1);

                break;
        }
    }
}
