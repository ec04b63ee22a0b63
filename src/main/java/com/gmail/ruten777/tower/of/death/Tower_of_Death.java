/*
 * Runs a fullscreen, title-less activity whose whole screen is one todView game view in a
 * FrameLayout. The Back key opens a three-button dialog instead of leaving: one button opens
 * WebViewActivity with extra type=pr_list, one switches the game to its help scene, and one ends
 * the process. The activity reaches the game through static fields of todView (scene, scene2,
 * thread, mpbgm); onPause clears thread and pauses the mpbgm music.
 */
package com.gmail.ruten777.tower.of.death;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import jp.co.galvetia.appc.sdk.android.WebViewActivity;

public class Tower_of_Death extends Activity {
    /**
     * Layout size shorthands; FP is used below so the game view fills the frame in both
     * directions.
     */
    private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
    private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The activity itself, used inside the anonymous dialog listener, where this would mean the
     * listener.
     */
    Context mContext = this;
    int tpx;
    int tpy;
    Handler handler = new Handler();

    private void changeText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Builds and shows a three-button dialog titled with message; all buttons report to the same
     * listener, which tells them apart by which.
     */
    private static void showYesNoDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message);
        builder.setPositiveButton("显示推荐应用程序", listener);
        builder.setNegativeButton("显示帮助", listener);
        builder.setNeutralButton("游戏结束", listener);
        builder.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key-down is handled, so each press opens one dialog and key-up goes to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    showYesNoDialog(this, "确认吗？", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == AlertDialog.BUTTON_POSITIVE) {

                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("type", "pr_list");
                                mContext.startActivity(intent);
                            } else if (which == AlertDialog.BUTTON_NEGATIVE) {
                                // Stores the current scene in scene2 before switching to help, and
                                // only when help is not already showing, so scene2 keeps the scene
                                // to return to.
                                if (todView.scene != "帮助") {
                                    todView.scene2 = todView.scene;
                                    todView.scene = "帮助";
                                }
                            } else if (which == AlertDialog.BUTTON_NEUTRAL) {
                                System.exit(0);            //强制关闭程序(强制结束后台程序)
                                finish();
                            }
                        }
                    });

                    // Returning true consumes Back, so the default finish never runs; the dialog
                    // is the only way out.
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features must be requested before setContentView, so these window calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //タイトルなし宣言
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //ステータスバーなし宣言
        getWindow().setFormat(PixelFormat.TRANSLUCENT);       //Viewアルファを使用
        FrameLayout mainLayout = new FrameLayout(this);
        setContentView(mainLayout);
        mainLayout.addView(new todView(this), new ViewGroup.LayoutParams(FP, FP));

        EditText editText = new EditText(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        todView.mpbgm.pause();

    }

    @Override
    protected void onPause() {

        todView.thread = null;
        super.onPause();
        todView.mpbgm.pause();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }
}
