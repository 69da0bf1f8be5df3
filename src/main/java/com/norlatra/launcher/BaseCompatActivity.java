/*
 * A base activity that lays a toolbar over whatever layout setContentView installs. After the
 * normal content is set, it inflates base_compat_activity, adds it at the top, moves the first
 * child of the same parent down by the toolbar's height, and installs the toolbar as the support
 * action bar. The toolbar's home button acts like back.
 */
package com.norlatra.launcher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.foldlauncher.launcher.R;

public class BaseCompatActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The content must be set first so the toolbar is added after it and draws on top.
        super.setContentView(layoutResID);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        // The decor view is passed only to supply layout params; false keeps the view unattached
        // until addContentView.
        View toolbarParent = inflater.inflate(R.layout.base_compat_activity, contentView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(toolbarParent, params);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // The minimum height is used because the toolbar has not been measured yet, so its real
        // height would still be 0.
        int height = mToolbar.getMinimumHeight(); //获取到Toolbar的高度

        contentView = (ViewGroup) toolbarParent.getParent();
        // Child 0 of the toolbar's parent is the layout set by super.setContentView, because that
        // was added before the toolbar.
        View child = contentView.getChildAt(0);
        if (child != null) {
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            // Only margin-capable params are offset; with other params the content stays under the
            // toolbar.
            if (childParams != null && childParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) childParams).topMargin += height; //为子视图在原有基础上加上一定的间距，高度为Toolbar的高度
                child.setLayoutParams(childParams);
            }
        }

        setSupportActionBar(mToolbar);
    }

    @Override
    public void setContentView(View view) {
        // Same steps as the layout-id overload; changes to one must be copied to the other.
        super.setContentView(view);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        View toolbarParent = inflater.inflate(R.layout.base_compat_activity, contentView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(toolbarParent, params);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        int height = mToolbar.getMinimumHeight(); //获取到Toolbar的高度

        contentView = (ViewGroup) toolbarParent.getParent();
        View child = contentView.getChildAt(0);
        if (child != null) {
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            if (childParams != null && childParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) childParams).topMargin += height; //为子视图在原有基础上加上一定的间距，高度为Toolbar的高度
                child.setLayoutParams(childParams);
            }
        }

        setSupportActionBar(mToolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        
        if (menuItem.getItemId() == android.R.id.home) {
            // Back is handled, but the item still goes to the superclass, and its result is
            // returned.
            onBackPressed();
        }
        
        return super.onOptionsItemSelected(menuItem);
    }
}
