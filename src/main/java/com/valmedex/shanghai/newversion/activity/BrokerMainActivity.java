/*
 * Hosts the broker's main screen, with three bottom radio tabs that swap fragments inside one
 * container. The home tab shows one of four role-specific fragments, chosen from the stored
 * "loginRole" value. The rent and "my" tabs each show a fixed fragment. selectFragment creates
 * each fragment lazily, adds it under its class simple name as the tag, and records it in a set.
 * hideFragment then hides every other member of that set in the same transaction. initData
 * reattaches fragments the system restored by tag before the first selection, so a rebuilt screen
 * reuses them instead of adding duplicates. The back key asks for confirmation before finishing.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.base.BaseActivity;
import com.valmedex.shanghai.newversion.fragment.BrokerFragment;
import com.valmedex.shanghai.newversion.fragment.ForRentFragment;
import com.valmedex.shanghai.newversion.fragment.HouseDirectorFragment;
import com.valmedex.shanghai.newversion.fragment.MyFragment;
import com.valmedex.shanghai.newversion.fragment.RegionalManagerFragment;
import com.valmedex.shanghai.newversion.fragment.ShopManagerFragment;
import com.valmedex.shanghai.newversion.utils.DialogUtils;
import com.valmedex.shanghai.newversion.utils.SpUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Describe: 经纪人主页面
 */
public class BrokerMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioButton mRbHomeFragment;
    private RadioButton mRbRentFragment;
    private RadioButton mRbMyFragment;
    /**
     * Holds every fragment added by selectFragment or restored by the fragment manager. Being a
     * set, it ignores a fragment that is added twice. hideFragment walks it to hide everything
     * except the target.
     */
    private Set<Fragment> mFragmentHashSet = new HashSet<>();
    private FragmentManager mFragmentManager;
    private BrokerFragment mBrokerFragment;
    private ForRentFragment mForRentFragment;
    private MyFragment mMyFragment;
    private ShopManagerFragment mShopManagerFragment;
    private HouseDirectorFragment mHouseDirectorFragment;
    private RegionalManagerFragment mRegionalManagerFragment;


    @Override
    protected void onRestart() {
        super.onRestart();
        // After the screen restarts, only the broker fragment is told to refresh, by calling its
        // onResume directly. The other fragments get no such call here.
        if (mBrokerFragment!=null){
            mBrokerFragment.onResume();
        }
    }
    @Override
    protected void initView() {
        RadioGroup radioGroup = findViewById(R.id.rg_all);
        //页面一个fragment的radio按钮
        mRbHomeFragment = findViewById(R.id.rb_home_fragment);
        //房源页面的radio按钮
        mRbRentFragment = findViewById(R.id.rb_rent_fragment);
        //我的页面的radio按钮
        mRbMyFragment = findViewById(R.id.rb_my_fragment);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mFragmentManager = getSupportFragmentManager();
        // 界面重建时取回系统恢复的 Fragment, 不再重复添加
        mBrokerFragment = (BrokerFragment) mFragmentManager.findFragmentByTag(BrokerFragment.class.getSimpleName());
        mHouseDirectorFragment = (HouseDirectorFragment) mFragmentManager.findFragmentByTag(HouseDirectorFragment.class.getSimpleName());
        mForRentFragment = (ForRentFragment) mFragmentManager.findFragmentByTag(ForRentFragment.class.getSimpleName());
        mMyFragment = (MyFragment) mFragmentManager.findFragmentByTag(MyFragment.class.getSimpleName());
        mShopManagerFragment = (ShopManagerFragment) mFragmentManager.findFragmentByTag(ShopManagerFragment.class.getSimpleName());
        mRegionalManagerFragment = (RegionalManagerFragment) mFragmentManager.findFragmentByTag(RegionalManagerFragment.class.getSimpleName());
        // Restored fragments are put into the set so hideFragment can hide them. Without this
        // step, a restored fragment outside the set would stay visible beside the chosen one.
        mFragmentHashSet.addAll(mFragmentManager.getFragments());
        selectRole();
        // setSelected changes the view's selected state, which is separate from the RadioGroup's
        // checked button. It marks the home tab for styling at startup.
        mRbHomeFragment.setSelected(true);
    }


    @Override
    protected void initTitle() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broker_main;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Every tab is reset first, so exactly one of the three ends up selected after the switch.
        clearSelected(false);

        switch (checkedId) {
            case R.id.rb_home_fragment:
                mRbHomeFragment.setSelected(true);
                // The home tab goes back through the role lookup, so it shows fragment 0, 1, 4 or
                // 5 depending on the login role, never a fixed one.
                selectRole();
                break;
            case R.id.rb_rent_fragment:
                mRbRentFragment.setSelected(true);
                selectFragment(2);
                break;
            case R.id.rb_my_fragment:
                mRbMyFragment.setSelected(true);
                selectFragment(3);
                break;

            default:
                break;

        }
    }

    /**
     * @param selected 全部false
     */
    private void clearSelected(boolean selected) {
        mRbHomeFragment.setSelected(selected);
        mRbRentFragment.setSelected(selected);
        mRbMyFragment.setSelected(selected);
    }

    /**
     * Index 0 is the broker fragment, 1 the house director, 2 for-rent, 3 "my", 4 shop manager and
     * 5 regional manager. For example, selecting index 2 for the first time creates a
     * ForRentFragment, adds it with the tag "ForRentFragment", hides every other known fragment
     * and shows it. Selecting index 2 again only hides the others and shows it. Any other index
     * commits an empty transaction.
     */
    private void selectFragment(int index) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                if (mBrokerFragment == null) {
                    mBrokerFragment = new BrokerFragment();
                    fragmentTransaction.add(R.id.fl_fragment, mBrokerFragment, BrokerFragment.class.getSimpleName());
                    mFragmentHashSet.add(mBrokerFragment);
                }
                hideFragment(fragmentTransaction, mBrokerFragment);
                fragmentTransaction.show(mBrokerFragment);
                break;
            case 1:

                if (mHouseDirectorFragment == null) {
                    mHouseDirectorFragment = new HouseDirectorFragment();
                    fragmentTransaction.add(R.id.fl_fragment, mHouseDirectorFragment, HouseDirectorFragment.class.getSimpleName());
                    mFragmentHashSet.add(mHouseDirectorFragment);
                }

                hideFragment(fragmentTransaction, mHouseDirectorFragment);
                fragmentTransaction.show(mHouseDirectorFragment);

                break;

            case 2:

                if (mForRentFragment == null) {
                    mForRentFragment = new ForRentFragment();
                    fragmentTransaction.add(R.id.fl_fragment, mForRentFragment, ForRentFragment.class.getSimpleName());
                    mFragmentHashSet.add(mForRentFragment);
                }

                hideFragment(fragmentTransaction, mForRentFragment);
                fragmentTransaction.show(mForRentFragment);

                break;
            case 3:

                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    fragmentTransaction.add(R.id.fl_fragment, mMyFragment, MyFragment.class.getSimpleName());
                    mFragmentHashSet.add(mMyFragment);
                }

                hideFragment(fragmentTransaction, mMyFragment);
                fragmentTransaction.show(mMyFragment);
                break;
            case 4:

                if (mShopManagerFragment == null) {
                    mShopManagerFragment = new ShopManagerFragment();
                    fragmentTransaction.add(R.id.fl_fragment, mShopManagerFragment, ShopManagerFragment.class.getSimpleName());
                    mFragmentHashSet.add(mShopManagerFragment);
                }

                hideFragment(fragmentTransaction, mShopManagerFragment);
                fragmentTransaction.show(mShopManagerFragment);
                break;
            case 5:

                if (mRegionalManagerFragment == null) {
                    mRegionalManagerFragment = new RegionalManagerFragment();
                    fragmentTransaction.add(R.id.fl_fragment, mRegionalManagerFragment, RegionalManagerFragment.class.getSimpleName());
                    mFragmentHashSet.add(mRegionalManagerFragment);
                }

                hideFragment(fragmentTransaction, mRegionalManagerFragment);
                fragmentTransaction.show(mRegionalManagerFragment);
                break;
            default:
                break;
        }
        // The add, hide and show calls are applied together in this one commit, so no frame shows
        // two fragments at once.
        fragmentTransaction.commit();
    }


    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment target) {
        // Every fragment in the set is hidden except the target, including restored fragments of
        // types this switch never creates.
        for (Fragment fragment : mFragmentHashSet) {
            //  该fragment和要显示的fragment不是同一个时隐藏
            if (!fragment.equals(target)) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    /**
     * Maps each stored role code to a fragment index. Two codes map to 1, seven codes map to 5,
     * and one code each maps to 0 and 4. Any code not listed selects nothing, and the container
     * keeps its current contents.
     */
    private void selectRole() {
        String loginRole = SpUtils.getString("loginRole", null);
        switch (loginRole) {
            case "1000400070001":
                selectFragment(0);
                break;
            case "1000400070002":
            case "1000400070004":
                selectFragment(1);
                break;
            case "1000400070003":
                selectFragment(4);
                break;
            case "1000400070005":
            case "1000400070006":
            case "1000400070007":
            case "1000400070008":
            case "1000400070009":
            case "1000400070010":
            case "1000400070013":
                selectFragment(5);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //处理按回退键的操作
            DialogUtils.getConfirmDialog(mContext, "确定退出相寓work吗?",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // finish runs only from the dialog's confirm button. The cancel button
                            // just closes the dialog.
                            finish();


                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

            return true;//不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored "last_condition" value to 0 whenever this screen is destroyed.
        SpUtils.putInt("last_condition", 0);
    }
}
