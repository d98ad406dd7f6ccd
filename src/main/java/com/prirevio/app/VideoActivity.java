/*
 * Shows a bundled HTML video index in a WebView and turns taps on its links into app navigation.
 * MyWebViewClient looks at each URL: links to the site named by weblink either open one of ten
 * video activities, return to MainActivity or load in place, while store, social, phone and SMS
 * links go to other apps. Any other URL or a load error restarts this activity with an offline
 * toast. A floating action menu and the options menu offer home, share, developer page, policy
 * page and an exit dialog, all reading the string fields filled in onCreate.
 */
package com.prirevio.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

public class VideoActivity extends AppCompatActivity {

    /**
     * Shown only when shouldOverrideUrlLoading hands a URL to the WebView, and hidden again in
     * onPageFinished after any page finishes.
     */
    ProgressBar progressBar;
    private WebView webView;

    //declaring other Strings.
    String app_name, sharemessage, applink, policylink, weblink, thedeveloper, externallink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity);

        //Intialise the String.
        thedeveloper=getString(R.string.appdeveloper);
        // These values are read from resources once per creation; weblink and externallink become
        // URL prefixes in shouldOverrideUrlLoading, and the others feed the share, rate and browse
        // intents.
        sharemessage =getString(R.string.sharemessage);
        applink=getString(R.string.applink);
        policylink=getString(R.string.policylink);
        app_name=getString(R.string.app_name);
        weblink=getString(R.string.weblink);
        externallink=getString(R.string.externallink);


        //OneSignal Push Notification
        OneSignal.startInit(this).init();



        // Banner Ad


        // Create an ad request to load the ad.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar1);
        // The client is installed before the loadUrl at the end of onCreate, so every link tapped
        // in the page goes through shouldOverrideUrlLoading.
        webView.setWebViewClient(new MyWebViewClient());


        findViewById(R.id.fab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MainActivity is started without finish(), so this activity stays on the back
                // stack.
                Intent n=new Intent(VideoActivity.this, MainActivity.class);
                startActivity(n);
            }
        });

        findViewById(R.id.fab_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting a fresh VideoActivity and finishing this one reloads the index page
                // from scratch, which drops the WebView history.
                Intent n=new Intent(VideoActivity.this, VideoActivity.class);
                startActivity(n);
                finish();
            }
        });

        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetextfunction();



            }
        });


        findViewById(R.id.fab_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //call one dialog to appear.
                Dialog d=new Dialog(VideoActivity.this);
                //Allocate intent to where it has to go.
                Intent myintent =new Intent(Intent.ACTION_VIEW, Uri.parse(thedeveloper));
                //Now call start Activity from the activity.
                startActivity(myintent);
                d.dismiss();//This should dimiss once this code is executed.
            }
        });




        final FrameLayout frameLayout = findViewById(R.id.frame_layout);
        // setAlpha takes 0 to 255, so 0 makes the overlay's background invisible while the menu is
        // collapsed, and 240 in onMenuExpanded makes it nearly opaque.
        frameLayout.getBackground().setAlpha(0);
        final FloatingActionsMenu fabMenu = findViewById(R.id.fab_menu);

        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                frameLayout.getBackground().setAlpha(240);

                // The listener returns true, so touches on the overlay are consumed. Calling
                // collapse() then leads to onMenuCollapsed, which hides the overlay again.
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        fabMenu.collapse();
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                frameLayout.getBackground().setAlpha(0);

                // Removes the listener set in onMenuExpanded, so a touch collapses the menu only
                // while the menu is open.
                frameLayout.setOnTouchListener(null);
            }
        });

        //enable Zoom
        webView.getSettings().setSupportZoom(true);
        //enable JS
        webView.getSettings().setJavaScriptEnabled(true);
        //Enabling Cache
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        // The app cache is stored in this app's private cache directory, with the 5 MB limit set
        // just above.
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // This replaces the LOAD_DEFAULT mode set two lines up. Cached copies are used whenever
        // they exist, even if stale, and the network is used only on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl("file:///android_asset/videos/index.html");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }



    //Webclient to handle critical feautures like url redirects and handling error page for offline mode
    private class MyWebViewClient extends WebViewClient
    {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


            // Runs for every finished page, including the first asset page, so the bar is hidden
            // whether or not it was made visible.
            progressBar.setVisibility(View.GONE);

        }

        /**
         * Sorts the URL by prefix into four outcomes: in-site, external app, or restart. It always
         * returns true, so the WebView never follows a link by itself, and the only loads are the
         * explicit view.loadUrl calls below.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //Resolving url redirect issue if internal or external open via external or external via internal
            if (url.startsWith("http://www."  + weblink) || url.startsWith("file:///android_asset/") || url.startsWith("https://www."  + weblink) || url.startsWith("www."  + weblink) || url.startsWith("http://"  + weblink) || url.startsWith("https://"  + weblink))
            {
                if (url.startsWith("http://www."  + weblink + "/videos") || url.startsWith("http://www." + weblink + "/index.html") || url.startsWith("http://" + weblink + "/index.html")|| url.startsWith("https://www."  + weblink + "/index.html") || url.startsWith("https://"  + weblink + "/index.html")) {

                    if (url.startsWith("http://www." + weblink + "/videos")) {

                        if (url.startsWith("http://www." + weblink + "/videos/vid1.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity1.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid2.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity2.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid3.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity3.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid4.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity4.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid5.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity5.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid6.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity6.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid7.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity7.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid8.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity8.class);
                            startActivity(n);
                            finish();
                        }
                        // A /videos URL that matches none of vid1 to vid10 starts nothing. Since
                        // true is still returned, the current page stays as it is.
                        if (url.startsWith("http://www." + weblink + "/videos/vid9.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity9.class);
                            startActivity(n);
                            finish();
                        } if (url.startsWith("http://www." + weblink + "/videos/vid10.html")) {
                            Intent n = new Intent(VideoActivity.this, VidActivity10.class);
                            startActivity(n);
                            finish();
                        }                                    }
                    else  {



                        // An /index.html page of the site, in any of the listed scheme and www
                        // forms, goes back to MainActivity instead of loading in the WebView.
                        Intent n=new Intent(VideoActivity.this, MainActivity.class);
                        startActivity(n);
                        finish();
                    }

                }else{

                    // Remaining in-site URLs, including asset pages, load in this WebView, and the
                    // bar is shown until onPageFinished.
                    progressBar.setVisibility(View.VISIBLE);
                    view.loadUrl(url);

                }}
            else if (url.startsWith("https://play.google.com") || url.startsWith("https://www.facebook") || url.startsWith("https://chat.whatsapp") || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("http://www." + externallink + "/externalpages")) {
                // Play Store, Facebook, WhatsApp chat, tel:, sms: and externallink pages are
                // passed as ACTION_VIEW to whichever app handles that URI, and this activity stays
                // open.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }else {
                // Any URL outside both lists restarts this activity on the index page and shows
                // the offline message.
                Intent n=new Intent(VideoActivity.this, VideoActivity.class);
                startActivity(n);
                finish();
                toastfunction();
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Any load error is handled like an unknown URL: the activity restarts on the bundled
            // index page and shows the offline toast.
            Intent n=new Intent(VideoActivity.this, VideoActivity.class);
            startActivity(n);
            finish();
            toastfunction();
        }
    }
    //Back function that works on clicking back button the webpage will be called back.

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. Only when there is no earlier page does it leave
        // for MainActivity and finish this activity.
        if(webView.canGoBack()) {
            webView.goBack();

        }
        else {

            Intent n=new Intent(VideoActivity.this, MainActivity.class);
            startActivity(n);

            finish();
        }
    }




    //Toast function for offline mode
    public void toastfunction(){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,
                findViewById(R.id.custom_toast_container));
        TextView text = layout.findViewById(R.id.text);
        text.setText("Internet Connection required to access this content");
        // The toast is built on the application context, which is not tied to this activity, so it
        // can still show after the finish() that comes before each call.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }



    //Exit Function for button click
    public void exitfunction(){
        // The dialog is built entirely in code. Each button closes it after acting, and only the
        // Exit button also finishes the activity.
        Dialog d=new Dialog(VideoActivity.this);
        d.setTitle("If you love this App!");
        LinearLayout l=new LinearLayout(VideoActivity.this);
        l.setOrientation(LinearLayout.VERTICAL);
        TableLayout table=new TableLayout(VideoActivity.this);
        TableRow row=new TableRow(VideoActivity.this);


        // The Rate and Update buttons both open applink. More Apps opens the developer link.
        Button btn1=new Button(VideoActivity.this);
        btn1.setText("Rate 5 Star");
        btn1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent rate =new Intent(Intent.ACTION_VIEW, Uri.parse(applink));
                startActivity(rate);
                d.dismiss();
            }
        });




        row.addView(btn1);
        Button btn2=new Button(VideoActivity.this);
        btn2.setText("Update");
        btn2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent rate =new Intent(Intent.ACTION_VIEW, Uri.parse(applink));
                startActivity(rate);
                d.dismiss();
            }
        });

        row.addView(btn2);

        Button btn3=new Button(VideoActivity.this);
        btn3.setText("More Apps");
        btn3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent rate =new Intent(Intent.ACTION_VIEW, Uri.parse(thedeveloper));
                startActivity(rate);
                d.dismiss();
            }
        });





        row.addView(btn3);
        table.addView(row);
        l.addView(table);
        TextView tx1=new TextView(VideoActivity.this);
        tx1.setText("Share this amazing app with friends and family. Thanks for your support");
        tx1.setPadding(4, 0, 4, 10);
        l.addView(tx1);


        Button bt=new Button(VideoActivity.this);
        bt.setText("Exit");
        bt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Exit closes the dialog and finishes only this activity.
                d.dismiss();
                finish();
            }
        });
        l.addView(bt);

        d.setContentView(l);
        d.show();
    }



    //Function for share Intent

    private void sharetextfunction(){
        // A plain-text ACTION_SEND whose subject is the app name and whose body is the share
        // message, sent through a chooser so the user picks the target app.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // This flag marks the activity that receives the share to be cleared from the task when
        // the task is reset.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, app_name);
        share.putExtra(Intent.EXTRA_TEXT, sharemessage);
        startActivity(Intent.createChooser(share, "Share this app"));
    }


    //Call the various function for call to various page
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each known menu id is handled here and reports true. Unknown ids go to the
            // superclass.
            case R.id.action_one:
                Actone();
                return true;
            case R.id.action_two:
                Acttwo();
                return true;
            case R.id.action_three:
                Actthree();
                return true;
            case R.id.action_four:
                Actfour();
                return true;
            case R.id.action_five:
                Actfive();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // onclick event for menu click
    private void Actone(){
        // Same as the home button, except that this activity is finished, so back from
        // MainActivity does not return here.
        Intent n=new Intent(VideoActivity.this, MainActivity.class);
        startActivity(n);

        finish();
    }

    private  void Acttwo(){
        sharetextfunction();
    }

    private void Actthree(){
        // Opens the developer link in whichever app handles the URI; this activity stays open.
        Intent myintent =new Intent(Intent.ACTION_VIEW, Uri.parse(thedeveloper));
        startActivity(myintent);
    }

    private void Actfour(){
        // Opens the policy link the same way as Actthree, leaving this activity on the stack.
        Intent myintent =new Intent(Intent.ACTION_VIEW, Uri.parse(policylink));
        startActivity(myintent);
    }

    private void Actfive(){
        //call the function to present a menu dialog
        exitfunction();
    }

}
